/*
 * Lists the store's purchase orders and opens a preview of the selected one. The nested
 * PurchaseOrdersDataModel asks the inventory API for purchase orders asynchronously. It wraps
 * every reply, success or failure, in a ServerCallResponse posted to its record list LiveData,
 * which bindModel subscribes this fragment to. A separate selected-item LiveData drives the
 * adapter's highlighted record. Pressing actionButton2 starts StockerFragmentDisplayActivity with
 * form id "popreview" and the order id under "poId".
 */
package com.daldevex.storeharmony.stocker.accounting.purchases.fragments;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.Observer;

import com.daldevex.storeharmony.api.InventoryManageAPI;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.PurchaseOrder;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.accounting.purchases.adapters.PurchaseOrderListAdapter;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Fragment that displays the store's purchase orders as a list
 */
public class PurchaseOrdersListFragment extends GeneralReportsFragment<PurchaseOrder> {

    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        // Returns a class rather than an instance, so the caller of this method decides how and
        // when the model is created.
        return PurchaseOrdersDataModel.class;
    }

    @Override
    public void bindModel(GeneralDataReportModel<PurchaseOrder> dataReportModel) {
        // The fragment is both lifecycle owner and observer here, so record list updates are tied
        // to the fragment's own lifecycle rather than its view's.
        dataReportModel.getRecordList().observe(this, this);
    }

    @Override
    public AbstractHomeReportAdapter<PurchaseOrder> getRecordAdapter(List<PurchaseOrder> galleryItems) {
        return new PurchaseOrderListAdapter(galleryItems);
    }

    @Override
    public void bindSelection(GeneralDataReportModel<PurchaseOrder> dataReportModel, AbstractHomeReportAdapter<PurchaseOrder> adapter) {
        // Selection is bound to the view lifecycle, so this observer is removed when the view is
        // destroyed and added again when the view is recreated.
        dataReportModel.getSelectedItem().observe(getViewLifecycleOwner(), new Observer<PurchaseOrder>() {
            @Override
            public void onChanged(PurchaseOrder purchaseOrder) {
                adapter.setSelectedRecord(purchaseOrder);
            }
        });
    }

    @Override
    public void updateOtherViews(ServerCallResponse<List<PurchaseOrder>> listServerCallResponse) {

    }

    @Override
    public void onClickAction(View view, GeneralDataReportModel<PurchaseOrder> dataReportModel, PurchaseOrder selectedRecord, MotionEvent motionEvent) {
        int id = view.getId();
        switch (id) {
            // Only actionButton2 is handled; any other view id falls through the switch and does
            // nothing.
            case R.id.actionButton2:
                // Open the items of the selected purchase order
                Intent intent = new Intent(getContext(), StockerFragmentDisplayActivity.class);
                Bundle data = new Bundle();
                data.putString("formid", "popreview");
                data.putString("title", "Purchase Order Items");
                // The whole order is passed serialized under "data", and its id separately under
                // "poId", the key PurchaseOrderPreviewFragment reads. A record must be selected,
                // since getOrderId on a null record throws.
                data.putSerializable("data", selectedRecord);
                data.putString("poId", selectedRecord.getOrderId());
                intent.putExtras(data);
                startActivity(intent);
                break;


        }
    }

    /**
     * A view model that loads purchase orders for the default store. It receives the API replies
     * through ApiCallback and converts every outcome into a ServerCallResponse with activity code
     * "list".
     */
    public static final class PurchaseOrdersDataModel extends GeneralDataReportModel<PurchaseOrder> implements ApiCallback<Result> {

        /**
         * Built once in the constructor and shared by both request methods.
         */
        private InventoryManageAPI storeApi;

        public PurchaseOrdersDataModel(Application application) {
            super(application);
            // Any failure here is printed and leaves storeApi null, for example an Application
            // that is not MyApplication.
            try {
                StoreWrapper defStore = (((MyApplication) application).getDefStore());
                storeApi = new InventoryManageAPI(defStore.getUsername(), defStore.getApi_token());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Requests the purchase orders of the given timeframe from the server.
         *
         * @param backward Date to start the backward query
         * @param forward  Date to start the forward query
         * @param extras   extra data passed to this method from the implementing class
         * @param filters  filters passed from the implementing class
         */
        @Override
        public void setReportPeriod(Date backward, Date forward, Serializable extras, Map<String, Object> filters) {
            // The backward date becomes the query's start date and the forward date its end date.
            // The reply arrives later through onSuccess or onFailure on this same object. An
            // ApiException while sending is only printed, so no response is posted in that case.
            try {
                StoreWrapper defStore = getStore();
                AdvancedQuery ad = new AdvancedQuery();
                ad.setStartdate(backward);
                ad.setEnddate(forward);
                String token = defStore.getApi_token();
                String storeId = defStore.getStoreId();
                storeApi.listInventoryPurchasesAsync(storeId, token, ad, PurchaseOrdersDataModel.this);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loadData(Serializable extras, AdvancedQuery minid, Map<String, Object> filters) {
            // Sends the same request as setReportPeriod but with an empty AdvancedQuery, so no
            // start or end date is sent.
            try {
                StoreWrapper defStore = getStore();
                AdvancedQuery ad = new AdvancedQuery();
                String token = defStore.getApi_token();
                String storeId = defStore.getStoreId();
                storeApi.listInventoryPurchasesAsync(storeId, token, ad, PurchaseOrdersDataModel.this);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(ApiException e, int i, Map<String, List<String>> map) {
            // The int from the callback is logged together with the exception.
            Log.v("CUSTOMERDATA", "" + i, e);
            // A failure still posts a non-null empty list, marked unsuccessful and carrying a
            // fixed message, so observers can show an error instead of stale data. postValue is
            // used because it may be called off the main thread. LiveData keeps only the latest
            // value if several posts arrive before the main thread runs.
            ServerCallResponse<List<PurchaseOrder>> serverCallResponse = new ServerCallResponse<>();
            serverCallResponse.setData(new ArrayList<PurchaseOrder>());
            serverCallResponse.setSuccessful(false);
            serverCallResponse.setActivityCode("list");
            serverCallResponse.setReturnMessage("General or Internal error. Check your connection");
            getRecordList().postValue(serverCallResponse);
        }

        @Override
        public void onSuccess(Result result, int i, Map<String, List<String>> map) {

            // On success, the server's purchase order list is posted as it arrives. Otherwise an
            // empty list is posted, marked unsuccessful and with no return message.
            if (result.getSuccess()) {
                ServerCallResponse<List<PurchaseOrder>> serverCallResponse = new ServerCallResponse<>();
                List<PurchaseOrder> data = result.getData().getPurchaseOrders();
                Log.v("POLIST", ""+data);
                serverCallResponse.setData(data);
                serverCallResponse.setSuccessful(true);
                serverCallResponse.setActivityCode("list");
                getRecordList().postValue(serverCallResponse);
            } else {
                ServerCallResponse<List<PurchaseOrder>> serverCallResponse = new ServerCallResponse<>();
                serverCallResponse.setData(new ArrayList<PurchaseOrder>());
                serverCallResponse.setSuccessful(false);
                serverCallResponse.setActivityCode("list");
                getRecordList().postValue(serverCallResponse);
            }
        }

        /**
         * Transfer progress is ignored; only the final success or failure affects the record list.
         */
        @Override
        public void onUploadProgress(long l, long l1, boolean b) {

        }

        @Override
        public void onDownloadProgress(long l, long l1, boolean b) {

        }
    }

}
