package com.daldevex.storeharmony.invoke;

import java.util.List;
import java.util.Map;

/**
 * Receives the outcome of an asynchronous call. The methods are called on the HTTP client's
 * thread, not on the main thread.
 *
 * @param <T> the type the response body is read into
 */
public interface ApiCallback<T> {
    /**
     * The request failed to reach the server, or the server answered with a status outside
     * 2xx, or its body could not be read. statusCode is 0 and responseHeaders null when no
     * response arrived.
     */
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);

    void onUploadProgress(long bytesWritten, long contentLength, boolean done);

    void onDownloadProgress(long bytesRead, long contentLength, boolean done);
}
