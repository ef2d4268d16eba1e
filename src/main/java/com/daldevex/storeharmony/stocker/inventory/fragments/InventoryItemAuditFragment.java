/*
 * Shows the audit log of one product as a report list. The product arrives in the fragment
 * arguments as the Serializable "param1"; it fills the header message and is reused by the reload
 * button. ItemAuditReportModel fetches the log with ProductsApi.getProductAuditAsync. It posts
 * each state to its record-list LiveData as a ServerCallResponse tagged "list": first an empty
 * successful list, then either the log or an empty failed list. The fragment observes that list,
 * and it also forwards the model's selected item to the adapter.
 */
package com.daldevex.storeharmony.stocker.inventory.fragments;

import android.app.Application;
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
import com.daldevex.storeharmony.api.model.ItemAuditReport;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.inventory.adapters.ItemAuditReportAdapter;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InventoryItemAuditFragment extends GeneralReportsFragment<ItemAuditReport> implements View.OnClickListener {



    /**
     * Names ItemAuditReportModel as the report's view model; its constructor takes the
     * Application.
     */
    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return ItemAuditReportModel.class;
    }

    @Override
    public void bindModel(GeneralDataReportModel<ItemAuditReport> viewModel) {

        // This fragment acts as both lifecycle owner and observer, so updates follow the
        // fragment's lifecycle rather than its view's, unlike bindSelection.
        viewModel.getRecordList().observe(this,this);
    }

    @Override
    public void configureTopControlComponents(Serializable arg, LinearLayout layoutInventoryControls, TextView txtHomeMessageHeader, TextView txtHomeMessage, Button btnHomeButton1, Button btnHomeButton2) {

        // With no arguments or no product, the top controls are left as they were.
        Bundle args = this.getArguments();
        if (args != null) {
            Product product = (Product) args.getSerializable("param1");

            if (product != null) {

                layoutInventoryControls.setVisibility(View.VISIBLE);
                txtHomeMessageHeader.setVisibility(View.GONE);
                enableButtonControls();

                btnHomeButton1.setVisibility(View.VISIBLE);
                btnHomeButton1.setText("Reload Audit Report");
                btnHomeButton1.setOnClickListener(this);

                // Only one button is used, so the homeButton2 branch in onClick does nothing.
                btnHomeButton2.setVisibility(View.GONE);
                // For example, item "Milk" with barcode "123" gives "Milk Audit Log. Barcode:
                // 123".
                txtHomeMessage.setText(product.getItemName() +
                        " Audit Log. Barcode: " +
                        product.getItemBarcode());
            }

        }
    }

    @Override
    public AbstractHomeReportAdapter<ItemAuditReport> getRecordAdapter(List<ItemAuditReport> dataList) {
        return new ItemAuditReportAdapter(dataList);
    }

    /**
     * This is an override to link the adapter view selection to the model view selection
     */
    @Override
    public void bindSelection(GeneralDataReportModel<ItemAuditReport> dataReportModel, AbstractHomeReportAdapter<ItemAuditReport> recordAdapter) {

        // Observing with getViewLifecycleOwner drops this observer when the view is destroyed;
        // each new selection becomes the adapter's highlighted record.
        dataReportModel.getSelectedItem().observe(getViewLifecycleOwner(), new Observer<ItemAuditReport>() {
                    @Override
                    public void onChanged(ItemAuditReport itemAuditReport) {
                        recordAdapter.setSelectedRecord(itemAuditReport);
                    }
                }
        );

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.homeButton1:
                // Reload reads the product from the arguments again, with the same null checks as
                // the setup.
                Bundle args = this.getArguments();
                if (args != null) {
                    Product product = (Product) args.getSerializable("param1");
                    // An empty query and map are enough, since loadData reads only the product.
                    if (product != null) {
                        ((ItemAuditReportModel) getListModel()).loadData(product, new AdvancedQuery(), new HashMap<String, Object>());
                    }

                }

                break;

            case R.id.homeButton2:

                break;


            default:
                break;
        }
    }

    /**
     * Called when Card item has been clicked
     */
    @Override
    public void onClickAction(View view, GeneralDataReportModel<ItemAuditReport> dataReportModel, ItemAuditReport record, MotionEvent event) {
    }


    /**
     * Static, so it keeps no reference to the fragment. As its own ApiCallback it receives the
     * audit request's result directly.
     */
    public static final class ItemAuditReportModel extends GeneralDataReportModel<ItemAuditReport> implements ApiCallback<Result> {


        /**
         * Both fields are set once in the constructor from the application's default store and are
         * shared by every load.
         */
        private StoreWrapper store;
        private ProductsApi productsApi;

        public ItemAuditReportModel(Application application) {
            super(application);

            // If the cast or the store lookup throws, the stack trace is printed and the fields
            // keep whatever was assigned before the exception.
            try {

                MyApplication appInstance = (MyApplication) application;

                store = appInstance.getDefStore();
                productsApi = new ProductsApi(store.getUsername(), store.getApi_token());

            } catch (Exception ew) {
                ew.printStackTrace();

            }

        }


        @Override
        public void loadData(Serializable param, AdvancedQuery query, Map<String, Object> other) {

            // clear the list while the audit log is being fetched
            ServerCallResponse<List<ItemAuditReport>> li = new ServerCallResponse<>();
            // postValue may be called from any thread, so the same call works here and from the
            // network callbacks.
            li.setData(new ArrayList<ItemAuditReport>());
            li.setSuccessful(true);
            li.setActivityCode("list");
            getRecordList().postValue(li);

            // The param must be a Product, otherwise the cast throws.
            Product product = (Product) param;

            try {
                Log.v("PRODUCT", "Looking up " + product.getItemId());
                // Passing this routes the response to onSuccess or onFailure below.
                productsApi.getProductAuditAsync(store.getStoreId(), product.getItemId(), this);

            } catch (ApiException e) {
                e.printStackTrace();
                // An exception while sending is turned into the same failed response an
                // asynchronous failure produces.
                onFailure(e, e.getCode(), e.getResponseHeaders());
            }

        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            Log.v("PRODUCT", statusCode + "", e);

            ServerCallResponse<List<ItemAuditReport>> li = new ServerCallResponse<>();
            li.setData(new ArrayList<ItemAuditReport>());
            li.setSuccessful(false);
            li.setActivityCode("list");
            // The message is fixed and does not depend on the status code.
            li.setReturnMessage("General or Internal error. Check your connection");
            getRecordList().postValue(li);

        }

        @Override
        public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {

            // A response marked unsuccessful posts an empty failed list without a return message,
            // unlike onFailure.
            if (result.getSuccess()) {
                // The log entries come from the result data's item audit log list.
                List<ItemAuditReport> itemAuditReports = result.getData().getItemAuditLogs();

                Log.v("PRODUCT", "Loaded: " + itemAuditReports);
                ServerCallResponse<List<ItemAuditReport>> li = new ServerCallResponse<>();
                li.setData(itemAuditReports);
                li.setSuccessful(true);
                li.setActivityCode("list");
                getRecordList().postValue(li);
            } else {
                ServerCallResponse<List<ItemAuditReport>> li = new ServerCallResponse<>();
                li.setData(new ArrayList<ItemAuditReport>());
                li.setSuccessful(false);
                li.setActivityCode("list");
                getRecordList().postValue(li);

            }


        }


        /**
         * Both progress callbacks are required by ApiCallback and are left empty.
         */
        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

        }
    }
}
