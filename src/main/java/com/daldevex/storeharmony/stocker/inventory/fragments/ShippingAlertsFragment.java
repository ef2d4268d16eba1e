/*
 * Shows the store's shipping requests as a selectable list that can be narrowed to a date range.
 * ShippingOrderDataModel builds an InventoryManageAPI from the default store's credentials. As its
 * own ApiCallback, it hands fetched requests to postData and failures to error, both inherited
 * from GeneralDataReportModel. loadData asks for deliveries with an empty AdvancedQuery, while
 * setReportPeriod asks with one holding the start and end dates. The fragment observes the model's
 * record list, and ShippingListAdapter draws each order with the selection that bindSelection
 * keeps in step.
 */
package com.daldevex.storeharmony.stocker.inventory.fragments;

import android.app.Application;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.Observer;

import com.daldevex.storeharmony.api.InventoryManageAPI;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.ResultData;
import com.daldevex.storeharmony.api.model.ShippingOrder;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ShippingAlertsFragment extends GeneralReportsFragment<ShippingOrder>{


    @Override
    public void bindModel(GeneralDataReportModel<ShippingOrder> model) {
        // The fragment is the observer, bound to its own lifecycle rather than its view's.
        model.getRecordList().observe(this, this);
    }

    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return ShippingOrderDataModel.class;
    }


    @Override
    public AbstractHomeReportAdapter<ShippingOrder> getRecordAdapter(List<ShippingOrder> recordList) {
        return new ShippingListAdapter(recordList);
    }

    @Override
    public void bindSelection(GeneralDataReportModel<ShippingOrder> model, AbstractHomeReportAdapter<ShippingOrder> adapter) {
        // Held in a final local so the anonymous observer below can capture it.
        final AbstractHomeReportAdapter<ShippingOrder> localAdapter = adapter;
        // Tied to the view lifecycle owner, so the observer goes away with the fragment's view.
        model.getSelectedItem().observe(getViewLifecycleOwner(), new Observer<ShippingOrder>() {
            @Override
            public void onChanged(ShippingOrder category) {
                localAdapter.setSelectedRecord(category);
            }
        });
    }

    @Override
    public void onClickAction(View v, GeneralDataReportModel<ShippingOrder> model, ShippingOrder selectedCat, MotionEvent event) {

        v.getId();
        v.getId();


    }

    @Override
    public void updateOtherViews(ServerCallResponse<List<ShippingOrder>> serverResponse) {

    }

     /**
      * An inner, non-static class, so each adapter holds a reference to the fragment that created
      * it.
      */
     public class ShippingListAdapter extends AbstractHomeReportAdapter<ShippingOrder>{

          public ShippingListAdapter(List<ShippingOrder> initialData) {
        super(initialData);
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
             ShippingOrder order = getRecord(position);
              // The adapter's current selection is passed along with the order, and bindSelection
              // keeps it updated via setSelectedRecord.
              holder.displayShippingInfo(order, getSelectedRecord());
          }
      }

     /**
      * Keeps no StoreWrapper field; each request gets the store through getStore() at call time.
      */
     public static final class ShippingOrderDataModel extends GeneralDataReportModel<ShippingOrder> implements ApiCallback<Result>{
         private InventoryManageAPI storeApi;

         public ShippingOrderDataModel(Application application) {
             super(application);
             // An exception here is only printed, leaving storeApi null, which both request
             // methods check before calling.
             try {
                 MyApplication application1 = ((MyApplication) application);
                 // The store is used only for the credentials handed to InventoryManageAPI.
                 StoreWrapper  store = application1.getDefStore();
                 storeApi = new InventoryManageAPI(store.getUsername(), store.getApi_token());
              }catch(Exception ex){
                 ex.printStackTrace();
             }
         }

         @Override
         public void loadData(Serializable dataSource, AdvancedQuery query, Map<String, Object> params) {
             try{
                 StoreWrapper store = getStore();
                 // The incoming query is replaced by a fresh AdvancedQuery, so a plain load
                 // carries no dates; date-limited loads go through setReportPeriod.
                 query = new AdvancedQuery();
                 // A null storeApi means the constructor could not build the client, so an error
                 // is reported and no request is sent.
                 if (storeApi == null) {
                     error("Unable to Access Shipping Requests Lists");
                     return;
                 }
                 storeApi.listInventoryDeliveriesAsync(store.getStoreId(), store.getApi_token(), query, this);
             }catch (ApiException ae){
                 ae.printStackTrace();
             }
         }

         @Override
         public void setReportPeriod(Date startDate, Date stopDate, Serializable dataSource, Map<String, Object> addKeys) {
             try {
                 StoreWrapper store = getStore();
                  AdvancedQuery query = new AdvancedQuery();
                 query.setStartdate(startDate);
                 query.setEnddate(stopDate);
                 // Same guard as in loadData: without a client, an error is reported instead of
                 // sending a request.
                 if (storeApi == null) {
                     error("Unable to Access Shipping Requests Lists");
                     return;
                 }
                 storeApi.listInventoryDeliveriesAsync(store.getStoreId(), store.getApi_token(), query, this);
             } catch (ApiException e) {
                 e.printStackTrace();
             }
         }

         @Override
         public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
             Log.v("CUSTOMERDATA",""+ statusCode, e);
             // The exception's message is appended; for a message of "timeout", the text becomes
             // "Unable to Access Shipping Requests Lists timeout".
             error("Unable to Access Shipping Requests Lists " + e.getMessage());

         }

         @Override
         public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
             // Only a result flagged successful reaches postData; otherwise nothing is posted to
             // observers.
             if (result.getSuccess()) {
                 ResultData data = result.getData();
                 List<ShippingOrder> shippingOrderList = data.getShippingRequests();
                 postData(shippingOrderList);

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
