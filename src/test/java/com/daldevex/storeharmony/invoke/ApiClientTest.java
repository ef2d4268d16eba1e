/*
 * Checks ApiClient against a MockWebServer. An HTTP 500 must reach onFailure with its code and raw
 * body, and the request must carry the query pairs and Authorization header. Dates are written in
 * the client's own format but read back with their time. Each test queues answers first, then
 * issues calls that consume them in order.
 */
package com.daldevex.storeharmony.invoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The REST client's error path and its date formats, as the Api classes use them. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private final MockWebServer server = new MockWebServer();

    /**
     * Each test gets a fresh server, and setDefaultBasePath points ApiClient instances at its /api
     * path.
     */
    @Before
    public void start() throws Exception {
        server.start();
        ApiClient.setDefaultBasePath(server.url("/api").toString());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void serverErrorReachesOnFailureWithTheResponseBody() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"message\":\"store closed\"}"));
        ApiClient client = new ApiClient().setUsername("u1").setPassword("sess1");
        // The one-element array lets the anonymous callback hand the exception out, and the latch
        // holds the test until the asynchronous call ends.
        final ApiException[] failure = new ApiException[1];
        final CountDownLatch done = new CountDownLatch(1);
        client.executeAsync(client.buildCall("GET", "/store/info", null, "storeId", "S1", "token", "sess1"),
                AdvancedQuery.class, new SimpleApiCallback<AdvancedQuery>() {
                    @Override
                    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                        failure[0] = e;
                        done.countDown();
                    }
                });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(500, failure[0].getCode());
        assertEquals("{\"message\":\"store closed\"}", failure[0].getResponseBody());
        RecordedRequest request = server.takeRequest();
        // The key/value pairs given to buildCall are appended as a query string in the order
        // given, under the base path's /api prefix.
        assertEquals("/api/store/info?storeId=S1&token=sess1", request.getPath());
        // The header is built from setUsername and setPassword in the Basic scheme.
        assertEquals("Basic dTE6c2VzczE=", request.getHeader("Authorization"));
    }

    @Test
    public void datesGoOutInTheFormatTheCallerSetAndComeBackInEither() throws Exception {
        AdvancedQuery query = new AdvancedQuery();
        // Calendar months count from zero, so month 2 is written as 03.
        query.setStartdate(new GregorianCalendar(2026, 2, 4, 5, 6, 7).getTime());
        // The two queued answers are taken in order by the two execute calls, which run
        // synchronously.
        server.enqueue(new MockResponse().setBody("{\"startdate\":\"2026-03-04 05:06:07\"}"));
        server.enqueue(new MockResponse().setBody("{}"));

        ApiClient storeClient = new ApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd"));
        AdvancedQuery echoed = storeClient.execute(storeClient.buildCall("POST", "/reports/sales", query), AdvancedQuery.class);
        // The store client's date-only format drops the time on the way out.
        assertTrue(server.takeRequest().getBody().readUtf8().contains("\"startdate\":\"2026-03-04\""));
        // read back with its time although this client writes dates without one
        Gson orderGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        // The echoed answer keeps its time although this client writes dates without one, so the
        // longer form must also parse.
        assertTrue(orderGson.toJson(echoed).contains("\"startdate\":\"2026-03-04 05:06:07\""));

        ApiClient orderClient = new ApiClient();
        // Replacing the Gson changes the date format, so this request carries the full time.
        orderClient.getJSON().setGson(orderGson);
        orderClient.execute(orderClient.buildCall("POST", "/sales/direct", query), AdvancedQuery.class);
        assertTrue(server.takeRequest().getBody().readUtf8().contains("\"startdate\":\"2026-03-04 05:06:07\""));
    }
}
