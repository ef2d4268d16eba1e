/*
 * Finishes a logo upload. It receives cloud-storage callbacks and, once the file is stored, writes
 * its path into the store's logo field and sends the updated store to the server through
 * StoreSalesUserApi. It is also the ApiCallback for that update and logs a failure. Store and
 * credentials come from the StoreWrapper given to the constructor, so the update targets the store
 * that was the default when the upload began.
 */
package com.daldevex.storeharmony.stocker.profile.fragments;

import android.util.Log;

import com.daldevex.droid.utils.keep.cloud.CloudResponse;
import com.daldevex.droid.utils.keep.cloud.CloudServiceInteractionListener;
import com.daldevex.storeharmony.api.StoreSalesUserApi;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.List;
import java.util.Map;

public class StoreLogoFileUploadHandler implements CloudServiceInteractionListener, ApiCallback<Result> {

    /**
     * Built from the wrapper's username and token; if construction throws, the exception is
     * printed and the handler is still created.
     */
    private StoreSalesUserApi api;

    private final StoreWrapper wrstore;
    private final Store store;

    public StoreLogoFileUploadHandler(StoreWrapper wrstore){
        this.store = wrstore.getResult();
        this.wrstore = wrstore;
        try {
            this.api = new StoreSalesUserApi(wrstore.getUsername(), wrstore.getApi_token());
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onInteractionStarted(Object startData) {

    }

    @Override
    public void onInteractionUpdate(long maxResultSize, long progress, CloudResponse info) {
        AppExecutors appExecutors = new AppExecutors();
        appExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
            }
        });
        Log.v("UPLOADING", progress+" of "+maxResultSize );
    }

    @Override
    public void onInteractionEndedSuccessfully(String pathName) {
        Log.v("UPLOADING", pathName+"" );
        // Records the cloud path on the store, then sends the store under the wrapper's store id
        // and token. A thrown exception is logged, and the server's answer arrives in onSuccess or
        // onFailure.
        store.setLogoPath(pathName);
        try {
            api.updateAccountAsync(wrstore.getStoreId(), wrstore.getApi_token(), store, this);
        }catch(Exception e){
            Log.v("CREATE","Error Posting Update ", e);
        }
        AppExecutors appExecutors = new AppExecutors();
        appExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onInteractionFailed(int errorcode, String msg, CloudResponse info) {
        AppExecutors appExecutors = new AppExecutors();
        appExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.v("CREATE","Error: ", e);
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        // Only logs how much of the update response has been read.
        Log.v("SAVING", bytesRead+" of "+contentLength);
    }
}
