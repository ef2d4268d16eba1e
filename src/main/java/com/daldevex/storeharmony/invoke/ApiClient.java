package com.daldevex.storeharmony.invoke;

import com.google.gson.JsonParseException;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Credentials;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.joda.time.DateTime;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * The HTTP side of the Api classes: one OkHttp client, the credentials and the date formats of
 * one Api instance. Each Api instance builds its own ApiClient, so no state is shared between them.
 *
 * On the wire: HTTP Basic auth from setUsername/setPassword, the header "sessiontoken" when
 * setSessiontoken was called, the header "api_key" when an api key was set; scalar arguments
 * as query parameters; bodies as JSON.
 */
public class ApiClient {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static String defaultBasePath = "http://127.0.0.1:8080/api";

    private String basePath = defaultBasePath;
    private final OkHttpClient httpClient = new OkHttpClient();
    private final JSON json = new JSON(this);
    private String username;
    private String password;
    private String sessiontoken;
    private String apiKey;
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private DateFormat datetimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /** The server address every ApiClient built afterwards starts with. */
    public static void setDefaultBasePath(String basePath) {
        defaultBasePath = basePath;
    }

    public String getBasePath() {
        return basePath;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public JSON getJSON() {
        return json;
    }

    public ApiClient setUsername(String username) {
        this.username = username;
        return this;
    }

    public ApiClient setPassword(String password) {
        this.password = password;
        return this;
    }

    public ApiClient setSessiontoken(String sessiontoken) {
        this.sessiontoken = sessiontoken;
        return this;
    }

    public ApiClient setApiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public ApiClient setConnectTimeout(int connectionTimeout) {
        httpClient.setConnectTimeout(connectionTimeout, TimeUnit.MILLISECONDS);
        return this;
    }

    /** The format java.util.Date values are written with, in bodies and query parameters. */
    public ApiClient setDateFormat(DateFormat dateFormat) {
        this.dateFormat = dateFormat;
        return this;
    }

    /** The format joda DateTime values are written with. */
    public ApiClient setDatetimeFormat(DateFormat datetimeFormat) {
        this.datetimeFormat = datetimeFormat;
        return this;
    }

    public synchronized String formatDate(Date date) {
        return dateFormat.format(date);
    }

    public synchronized String formatDatetime(Date date) {
        return datetimeFormat.format(date);
    }

    /**
     * Reads a date written in either of the client's formats, or as a plain yyyy-MM-dd date.
     */
    public synchronized Date parseDate(String str) {
        for (DateFormat format : new DateFormat[]{datetimeFormat, dateFormat, new SimpleDateFormat("yyyy-MM-dd")}) {
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(str, position);
            if (date != null && position.getIndex() == str.length()) {
                return date;
            }
        }
        throw new JsonParseException("Unparseable date: " + str);
    }

    public String parameterToString(Object param) {
        if (param instanceof Date) {
            return formatDate((Date) param);
        } else if (param instanceof DateTime) {
            return formatDatetime(((DateTime) param).toDate());
        } else if (param instanceof Collection) {
            StringBuilder b = new StringBuilder();
            for (Object o : (Collection<?>) param) {
                if (b.length() > 0) {
                    b.append(",");
                }
                b.append(String.valueOf(o));
            }
            return b.toString();
        }
        return String.valueOf(param);
    }

    /** Encodes a value for use as one path segment. */
    public String escapeString(String str) {
        try {
            return URLEncoder.encode(str, "utf8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * Builds the call for basePath + path. query holds name/value pairs; a null value is left
     * out. A null body sends no body (an empty one on POST).
     */
    public Call buildCall(String method, String path, Object body, Object... query) throws ApiException {
        HttpUrl url = HttpUrl.parse(basePath + path);
        if (url == null) {
            throw new ApiException("Invalid URL: " + basePath + path);
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        for (int i = 0; i + 1 < query.length; i += 2) {
            if (query[i + 1] != null) {
                urlBuilder.addQueryParameter((String) query[i], parameterToString(query[i + 1]));
            }
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build());
        if (username != null || password != null) {
            request.header("Authorization", Credentials.basic(username == null ? "" : username, password == null ? "" : password));
        }
        if (sessiontoken != null) {
            request.header("sessiontoken", sessiontoken);
        }
        if (apiKey != null) {
            request.header("api_key", apiKey);
        }
        RequestBody requestBody = null;
        if (body != null) {
            requestBody = RequestBody.create(JSON_TYPE, json.serialize(body));
        } else if ("POST".equals(method)) {
            requestBody = RequestBody.create(null, new byte[0]);
        }
        return httpClient.newCall(request.method(method, requestBody).build());
    }

    public <T> T execute(Call call, Type returnType) throws ApiException {
        try {
            return handleResponse(call.execute(), returnType);
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }

    /**
     * Queues the call. The callback is called on OkHttp's thread: onSuccess for a 2xx answer whose
     * body reads into returnType, onFailure otherwise.
     */
    public <T> void executeAsync(Call call, final Type returnType, final ApiCallback<T> callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callback.onFailure(new ApiException(e), 0, null);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                T result;
                try {
                    result = handleResponse(response, returnType);
                } catch (ApiException e) {
                    callback.onFailure(e, response.code(), response.headers().toMultimap());
                    return;
                }
                callback.onSuccess(result, response.code(), response.headers().toMultimap());
            }
        });
    }

    private <T> T handleResponse(Response response, Type returnType) throws ApiException {
        String body;
        try {
            body = response.body() == null ? null : response.body().string();
        } catch (IOException e) {
            throw new ApiException(e.getMessage(), e, response.code(), response.headers().toMultimap(), null);
        }
        if (!response.isSuccessful()) {
            throw new ApiException(response.message(), null, response.code(), response.headers().toMultimap(), body);
        }
        if (body == null || body.isEmpty()) {
            return null;
        }
        try {
            return json.deserialize(body, returnType);
        } catch (JsonParseException e) {
            throw new ApiException(e.getMessage(), e, response.code(), response.headers().toMultimap(), body);
        }
    }
}
