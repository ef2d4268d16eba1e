/*
 * Gives API callbacks default behaviour so subclasses need only implement onSuccess. Failures are
 * logged, and upload and download progress events are ignored.
 */
package com.daldevex.storeharmony.stocker.abstraction;

import android.util.Log;

import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;

import java.util.List;
import java.util.Map;

public abstract class AbstractResultCallback<T> implements ApiCallback<T> {

    /**
     * Logs the exception with its stack trace under one fixed tag. The status code and headers are
     * not examined.
     */
    @Override
    public void onFailure(ApiException ex, int statusCode, Map<String, List<String>> headers) {
        //Base error will summarize the bad news
        Log.v("ABSTRACT ERR", "General Error", ex);
        //More advanced error handling should go here
    }

    public abstract void onSuccess(T result, int statusCode, Map<String, List<String>> headers);

    /**
     * Empty, so progress updates are dropped unless a subclass overrides this.
     */
    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
