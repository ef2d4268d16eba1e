/*
 * Runs a local HTTP server that answers with a JSON body cut off inside a string, points
 * CloudServiceCalls at it and uploads a small file, expecting the failure callback rather than
 * success. A CompletableFuture carries whichever end callback fires back to the test thread.
 */
package com.daldevex.droid.utils.keep.cloud;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** An upload to the cloud file store, as a logo or banner is sent. */
public class CloudServiceCallsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** An answer cut short is told to the listener as a failure. */
    @Test
    public void aTruncatedAnswerIsAFailure() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress to
        // build the host.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Reads the upload in full before replying, so the exchange is not closed while the
            // client is still sending.
            exchange.getRequestBody().readAllBytes();
            byte[] body = "{\"cloudId\": \"4f2a".getBytes(StandardCharsets.UTF_8);
            // The declared length matches the truncated body, so the transfer itself completes and
            // only its content is incomplete.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            CloudServiceCalls.setServerHost("http://127.0.0.1:" + server.getAddress().getPort() + "/api");
            File logo = folder.newFile("logo.png");
            Files.write(logo.toPath(), new byte[]{1, 2, 3});
            CompletableFuture<String> end = new CompletableFuture<>();
            new CloudServiceCalls("https://cloud.example/service/", "app", "").storeFileinCloudAsync(logo, new CloudServiceInteractionListener() {
                @Override
                public void onInteractionStarted(Object initiator) {
                }

                @Override
                public void onInteractionUpdate(long total, long done, CloudResponse response) {
                }

                @Override
                public void onInteractionEndedSuccessfully(String cloudId) {
                    end.complete("stored as " + cloudId);
                }

                @Override
                public void onInteractionFailed(int code, String message, CloudResponse response) {
                    end.complete("failed");
                }
            });
            // Waits up to 10 seconds; if neither end callback fires, get throws TimeoutException
            // and the test fails.
            assertEquals("failed", end.get(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }
}
