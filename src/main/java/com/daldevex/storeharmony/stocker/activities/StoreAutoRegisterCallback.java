/*
 * Reports on a text view the outcome of loading one store's details. On success it wraps the
 * returned store with the id given to the constructor and hands the wrapper to MyApplication
 * through setDefStoreForUpdate. A network failure and a result whose success flag is false each
 * show their own error text, posted with runOnUiThread because the callback may run off the main
 * thread.
 */
package com.daldevex.storeharmony.stocker.activities;

import android.widget.TextView;

import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.abstraction.BaseActivity;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.List;
import java.util.Map;

public class StoreAutoRegisterCallback implements ApiCallback<Result> {

    private BaseActivity context;
    private String storeId;
    private TextView infoview;


    /**
     * The wrapper is given this caller-supplied id as is, not an id read from the response.
     */
    public StoreAutoRegisterCallback(BaseActivity ctx, String storeId, TextView infoview){

        this.storeId = storeId;
        this.infoview = infoview;
        this.context = ctx;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                infoview.setText("ERROR. Unable to find store connection! Check internet or Contact Support");
            }
        });
    }

    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {

        // An unsuccessful result is reported in the status text.
        if(result.getSuccess()){

            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    infoview.setText("Store loading complete!...Opening store...");
                }
            });


            StoreWrapper storeInstance = new StoreWrapper();
            // getData must be non-null on success, since the store is read from it without a
            // check.
            Store store = result.getData().getStoreResult();



            storeInstance.setStoreId(storeId);

            storeInstance.setResult(store);
            //Update the storeregistration


            MyApplication mainApp = MyApplication.getInstance();

            // The status text is posted before this call, but it is applied later on the UI
            // thread, so it can appear after the store has been handed over.
            mainApp.setDefStoreForUpdate(storeInstance);
        } else {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    infoview.setText("ERROR. Unable to load store! Contact Support");
                }
            });
        }
    }

    @Override
    public void onDownloadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }
}
