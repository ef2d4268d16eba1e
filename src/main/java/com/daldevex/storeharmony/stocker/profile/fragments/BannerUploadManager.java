/*
 * Tracks a banner image upload for a store on a progress bar and a text label, then saves the
 * uploaded image's remote path to the store account through the API. The cloud-upload callbacks
 * come first: start shows both widgets, each update sets the bar and the percentage text, and a
 * failure hides the bar. When the upload ends, the path becomes the store's only banner and an
 * asynchronous account update is sent with this object as its callback. onSuccess or onFailure
 * then closes the flow by hiding the widgets and showing a message. Every view change is posted to
 * the main-thread executor, since Android views may only be touched on the UI thread.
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
import com.daldevex.storeharmony.api.model.ProductBanner;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BannerUploadManager implements CloudServiceInteractionListener, ApiCallback<Result> {

    /**
     * Progress bar used through both stages; it is also the anchor view for the closing snack
     * messages.
     */
    private final ProgressBar adapter;
    private final HarmonyGlobalContext contextParams;
    /**
     * Store whose banner list is replaced and which is then sent whole in the account update.
     */
    private final Store product;
    private final TextView percentageTextView;

    public BannerUploadManager(HarmonyGlobalContext contextParams, ProgressBar adapter, Store product, TextView percentageTextView) {
        this.adapter = adapter;
        this.contextParams = contextParams;
        this.product = product;
        this.percentageTextView = percentageTextView;
    }

    /**
     * Rounds the share up to a whole percent before formatting: for 3 of 7 parts, 3/7*100 = 42.86
     * becomes 43, then "%.." is appended. Because this is double arithmetic, a root of zero gives
     * NaN or infinity rather than throwing.
     */
    public String getPercentage(long uploaded, long root) {
        double percentage = (Math.ceil(((double) uploaded / (double) root) * 100));
        return CommonMathsCalc.formatDoubleNumberForDisplay(percentage) + "%..";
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
                adapter.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onInteractionEndedSuccessfully(String remoteLocationPath) {
        Log.v("UPLOADING", "" + remoteLocationPath);
        // Credentials for the update come from the global context's default store as it stands
        // when the upload finishes.
        StoreWrapper defaultStore = contextParams.getDefaultStore();
        ProductBanner pb = new ProductBanner();
        // The new path goes into a fresh one-entry list, so any banners the store held before are
        // replaced rather than added to.
        pb.setBannerUrl(remoteLocationPath);
        List<ProductBanner> list = new ArrayList<>();
        list.add(pb);
        product.setBanners(list);

        StoreSalesUserApi api = null;
        try {
            // This object is passed as the callback, so the server's answer lands in onSuccess or
            // onFailure below. An exception here is printed and reported through onFailure, and
            // the saving state below is then not shown.
            api = new StoreSalesUserApi(defaultStore.getUsername(), defaultStore.getApi_token());
            api.updateAccountAsync(product.getId(), defaultStore.getApi_token(), product, this);
        } catch (Exception e) {
            e.printStackTrace();
            // Reuses the API failure path with no exception, status or headers, so the user sees
            // the same error message and hidden widgets.
            onFailure(null, 0, null);
            return;
        }

        AppExecutors appExecutors = new AppExecutors();
        appExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                percentageTextView.setText("Saving Updates...");
                // Indeterminate mode shows activity without a value while the account update runs;
                // a later upload update turns it back off.
                adapter.setIndeterminate(true);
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
                // Max and progress share the part scale, so the bar fills by parts; the narrowing
                // casts need counts that fit in an int.
                adapter.setMax((int) totalParts);
                adapter.setProgress((int) partNo);
                // With 3 of 7 parts, the label reads the formatted 43, then "%.. complete..".
                percentageTextView.setText(getPercentage(partNo, totalParts) + " complete..");
            }
        });
        Log.v("UPLOADING", partNo + " of " + totalParts);
    }

    @Override
    public void onDownloadProgress(long bytesIn, long totalBytes, boolean done) {
        // Only logs; no progress is shown for the download of the API response.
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
                DroidSystemUtils.showToastSnack("Error uploading this banner", adapter);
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
                DroidSystemUtils.showToastSnack("Banner uploaded. Refresh your site", adapter);
                adapter.setVisibility(View.GONE);
            }
        });
        Log.v("CREATE", "Success: " + result.getData());
    }


}
