/*
 * Lists incoming stock transfers for the default store through the shared report fragment
 * framework. PendingTransferListModel, the model class it reports, fetches the pending transfers
 * and posts them. This fragment supplies the header text, the row adapter and the binding of the
 * current selection. A tap on a row's first action button opens the transfer in
 * StockerFragmentDisplayActivity. The second button accepts the transfer on the server behind a
 * wait dialog and closes the activity on success.
 */
package com.daldevex.storeharmony.stocker.inventory.transfers;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.InventoryDelegateGroupInfo;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PendingTransferListFragment extends GeneralReportsFragment<InventoryDelegateGroupInfo> {

    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return PendingTransferListModel.class;
    }

    /**
     * The header is shown with a title and a usage hint, and both header action buttons are
     * hidden.
     */
    @Override
    public void configureTopControlComponents(Serializable arguments, LinearLayout topControlHolder, TextView topcontrolTitleText, TextView topcontrolSubTitleText, Button topcontrolAction1, Button topcontrolAction2) {

        topControlHolder.setVisibility(View.VISIBLE);
        topcontrolTitleText.setText("Incoming Transfers");
        topcontrolSubTitleText.setText("To approve a transfer, tap the item and choose Accept or View to see content");

        topcontrolAction1.setVisibility(View.GONE);
        topcontrolAction2.setVisibility(View.GONE);
    }

    @Override
    public void bindModel(GeneralDataReportModel<InventoryDelegateGroupInfo> model) {
        // The fragment itself is passed as the Observer, with the fragment rather than its view as
        // the lifecycle owner.
        model.getRecordList().observe(this, this);
    }

    @Override
    public AbstractHomeReportAdapter<InventoryDelegateGroupInfo> getRecordAdapter(List<InventoryDelegateGroupInfo> transfers) {
        return new PendingTransferListAdapter(transfers);
    }

    @Override
    public void bindSelection(GeneralDataReportModel<InventoryDelegateGroupInfo> viewModel, AbstractHomeReportAdapter<InventoryDelegateGroupInfo> adapter) {
        // Observed with the view's lifecycle owner, so updates stop once the view is destroyed;
        // each change is pushed into the adapter.
        viewModel.getSelectedItem().observe(getViewLifecycleOwner(), new Observer<InventoryDelegateGroupInfo>() {
            @Override
            public void onChanged(InventoryDelegateGroupInfo transfer) {
                adapter.setSelectedRecord(transfer);
            }

        });
    }

    @Override
    public void onClickAction(View view, GeneralDataReportModel<InventoryDelegateGroupInfo> viewModel, InventoryDelegateGroupInfo record, MotionEvent event) {
        Log.v("TRANSFERS", ""+record);
        // Opens the display activity with formid set to "transfers" and the whole record
        // serialised under "data".
        if (view.getId() == R.id.actionButton) {
            Intent intent = new Intent(getActivity(), StockerFragmentDisplayActivity.class);

            final Bundle bundle = new Bundle();

            bundle.putString("formid", "transfers");
            bundle.putSerializable("data", record);


            intent.putExtras(bundle);
            startActivity(intent);
        }

        // A separate check: a view has a single id, so at most one of the two branches runs for a
        // tap.
        if (view.getId() == R.id.actionButton2) {

            showMessageDialog("Accepting Stock Transfer...Please Wait (2 - 5 mins)");
            MyApplication myApplication = MyApplication.getInstance();
            StoreWrapper storeWrapper = myApplication.getDefStore();
            try {
                // The session token is passed both to the ProductsApi constructor and as the third
                // argument of the accept call.
                new ProductsApi(storeWrapper.getUsername(), storeWrapper.getApi_token())
                        .acceptTransferIntoStoreAsync(storeWrapper.getStoreId(), record.getTransferId(),
                                storeWrapper.getApi_token(), new SimpleApiCallback<Result>() {
                            @Override
                            public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                                Log.v("TRANSFER", "" + result.getMessage());
                                // On success the dialog is hidden and the hosting activity, if
                                // still attached, is finished.
                                hideDialog();
                                Activity activity = getActivity();
                                if (activity != null) {
                                    activity.finish();
                                }
                            }

                            @Override
                            public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {

                                // On failure the dialog is hidden, and if an activity is still
                                // attached the error is shown as a snack over the tapped view on
                                // the UI thread.
                                hideDialog();
                                Activity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable(){
                                    public void run() {
                                    DroidSystemUtils.showToastSnack("Unable to complete this transfer due to server error", view);


                                    }
                                });
                            }
                        });
            } catch (Exception e) {

                // A failure to start the request is printed and reported to the user.
                e.printStackTrace();
                hideDialog();
                DroidSystemUtils.showToastSnack("Unable to complete this transfer due to server error", view);
            }
        }
    }

    @Override
    public void updateOtherViews(ServerCallResponse<List<InventoryDelegateGroupInfo>> dataListResponse) {

    }

    /**
     * ViewModel behind the list. It is constructed with the Application, which must be a
     * MyApplication for the default-store cast to succeed.
     */
    public static final class PendingTransferListModel extends GeneralDataReportModel<InventoryDelegateGroupInfo> implements ApiCallback<Result> {

        private StoreWrapper store;
        private ProductsApi productsApi;

        public PendingTransferListModel(Application application) {
            super(application);
            // Any exception during setup is printed and leaves store and productsApi null.
            try {
                store = ((MyApplication) application).getDefStore();
                productsApi = new ProductsApi(store.getUsername(), store.getApi_token());
                // The same API token is also set as the session token on the API client.
                productsApi.getApiClient().setSessiontoken(store.getApi_token());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void loadData(Serializable arguments, AdvancedQuery advancedQuery, Map<String, Object> options) {
            try {
                productsApi.getProductTransfersAsync(store.getStoreId(), this);
            } catch (ApiException e) {
                e.printStackTrace();
                error("Unable to connect or Server error");
            }

        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            error("Unable to connect or Server error");
            Log.v("TRANSFER", "Unable to access: " + e.getMessage(), e);
        }

        @Override
        public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {

            // A successful result posts the pending transfers through postData; otherwise the
            // server's message goes to error.
            if (result.getSuccess()) {
                postData(result.getData().getPendingsTransfers());
            } else {
                error(result.getMessage());
            }
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

        }
    }
}
