package com.daldevex.storeharmony.invoke;

import java.util.List;
import java.util.Map;

/**
 * An ApiCallback that does nothing, for callers that only override the methods they need.
 */
public class SimpleApiCallback<T> implements ApiCallback<T> {
    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
    }

    @Override
    public void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders) {
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}
