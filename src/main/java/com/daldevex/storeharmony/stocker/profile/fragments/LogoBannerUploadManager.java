/*
 * Tracks a store logo upload on a progress bar and a text label, then writes the uploaded file's
 * remote path into the store's logo field and saves the store through an asynchronous API account
 * update. Upload callbacks drive the widgets: start shows them, updates set the bar and
 * percentage, and a failure hides the bar. Once the upload ends, this object is passed as the
 * update's callback, so onSuccess or onFailure finishes the flow by hiding the widgets and showing
 * a message. All view changes go through the main-thread executor, because Android views may only
 * be changed on the UI thread.
 */
package com.daldevex.storeharmony.stocker.profile.fragments;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldevex.droid.utils.keep.cloud.CloudResponse;
import com.daldevex.droid.utils.keep.cloud.CloudServiceInteractionListener;
import com.daldevex.droid.utils.tools.CommonMathsCalc;
import com.daldevex.storeharmony.api.StoreSalesUserApi;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.List;
import java.util.Map;

public class LogoBannerUploadManager implements CloudServiceInteractionListener, ApiCallback<Result> {

    /**
     * Progress bar shared by the upload and save stages, and the anchor view for the final snack
     * messages.
     */
    private final ProgressBar adapter;
    private final HarmonyGlobalContext contextParams;
    /**
     * Store that receives the new logo path and is then sent whole as the account update body.
     */
    private final Store product;
    private final TextView percentageTextView;

    public LogoBannerUploadManager(HarmonyGlobalContext contextParams, ProgressBar adapter, Store product, TextView percentageTextView) {
        this.adapter = adapter;
        this.contextParams = contextParams;
        this.product = product;
        this.percentageTextView = percentageTextView;
    }

    @Override
    public void onInteractionStarted(Object initiator) {
        AppExecutors appExecutors = new AppExecutors();
        appExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                percentageTextView.setVisibility(View.VISIBLE);
                adapter.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onInteractionFailed(int code, String message, final CloudResponse response) {
        AppExecutors appExecutors = new AppExecutors();
        appExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // Only the bar is hidden here; the percentage label keeps whatever text it last
                // showed.
                adapter.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rounds the uploaded share up to a whole percent before formatting: 5 of 8 parts gives 62.5,
     * then 63, followed by "%..". A zero root yields NaN or infinity under double division instead
     * of an exception.
     */
    public String getPercentage(long uploaded, long root) {
        double percentage = (Math.ceil(((double) uploaded / (double) root) * 100));
        return CommonMathsCalc.formatDoubleNumberForDisplay(percentage) + "%..";
    }

    @Override
    public void onInteractionEndedSuccessfully(String remoteLocationPath) {
        Log.v("UPLOADING", "" + remoteLocationPath);
        // Username and token come from the global context's default store at the moment the upload
        // completes.
        StoreWrapper defaultStore = contextParams.getDefaultStore();
        product.setLogoPath(remoteLocationPath);
        StoreSalesUserApi api = null;
        try {
            // With this object as callback, the server's answer arrives in onSuccess or onFailure.
            // If building the API or starting the call throws, the error is printed and reported
            // through onFailure, and the saving state below is not shown.
            api = new StoreSalesUserApi(defaultStore.getUsername(), defaultStore.getApi_token());
            api.updateAccountAsync(product.getId(), defaultStore.getApi_token(), product, this);
        } catch (Exception e) {
            e.printStackTrace();
            // Reports the local failure through the same path as a server failure, with null
            // exception and headers and status 0.
            onFailure(null, 0, null);
            return;
        }
        AppExecutors appExecutors = new AppExecutors();
        appExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // Switches to indeterminate mode because the save step gives no part counts; the
                // next upload update turns it off again.
                adapter.setIndeterminate(true);
                percentageTextView.setText("Saving Updates...");
                adapter.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onInteractionUpdate(final long totalParts, final long partNo, CloudResponse response) {
        AppExecutors appExecutors = new AppExecutors();
        appExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                adapter.setVisibility(View.VISIBLE);
                adapter.setIndeterminate(false);
                // Bar max and progress use part counts; the int casts require totals that fit in
                // an int.
                adapter.setMax((int) totalParts);
                adapter.setProgress((int) partNo);
                // For 5 of 8 parts the label shows the formatted 63 followed by "%.. complete..".
                percentageTextView.setText(getPercentage(partNo, totalParts) + " complete..");
            }
        });
        Log.v("UPLOADING", partNo + " of " + totalParts);
    }

    @Override
    public void onDownloadProgress(long bytesIn, long totalBytes, boolean done) {
        // Logs response download progress only; nothing on screen changes.
        Log.v("SAVING", bytesIn + " of " + totalBytes);
    }

    @Override
    public void onUploadProgress(long bytesOut, long bytesTransferred, boolean done) {

    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.v("CREATE", "Error: ", e);
        AppExecutors appExecutors = new AppExecutors();
        appExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                percentageTextView.setText("");
                percentageTextView.setVisibility(View.GONE);
                DroidSystemUtils.showToastSnack("Error uploading this logo. Try again or check network", adapter);
                adapter.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
        AppExecutors appExecutors = new AppExecutors();
        appExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                percentageTextView.setText("");
                percentageTextView.setVisibility(View.GONE);
                DroidSystemUtils.showToastSnack("Logo uploaded. Refresh your site", adapter);
                adapter.setVisibility(View.GONE);
            }
        });
        Log.v("CREATE", "Success: " + result.getData());
    }


}
