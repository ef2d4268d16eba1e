/*
 * Lists the store's inventory purchase orders in the shared report layout. PurchaseOrderDataModel
 * requests them through InventoryManageAPI, forwarding the caller's AdvancedQuery. As its own
 * ApiCallback, it posts each outcome as a ServerCallResponse to the record list that bindModel has
 * the fragment observe. Fetched orders are also saved through the model's SQL keep, into a
 * PurchaseOrder table that the model's constructor creates first. PurchaseOrderAdapter draws each
 * order along with the selected record, which bindSelection mirrors from the model's selected
 * item.
 */
package com.daldevex.storeharmony.stocker.inventory.fragments;

import android.app.Application;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daldevex.droid.utils.keep.sqlite.UniqueEntrySQLQueryParameter;
import com.daldevex.storeharmony.api.InventoryManageAPI;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.PurchaseOrder;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.ResultData;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;
import com.daldevex.storeharmony.stocker.inventory.models.ProductListViewModel;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PurchaseUnderInventoryListFragment extends GeneralReportsFragment<PurchaseOrder>{

    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        return PurchaseOrderDataModel.class;
    }

    @Override
    public void bindModel(GeneralDataReportModel<PurchaseOrder> model) {
        // The fragment observes the posted ServerCallResponse values under its own lifecycle, not
        // its view's.
        model.getRecordList().observe(this,this);
    }


    @Override
    public AbstractHomeReportAdapter<PurchaseOrder> getRecordAdapter(List<PurchaseOrder> recordList) {
        return new PurchaseOrderAdapter(recordList);
    }


    @Override
    public void bindSelection(GeneralDataReportModel<PurchaseOrder> model, AbstractHomeReportAdapter<PurchaseOrder> adapter) {
        // Held in a final local so the anonymous observer below can capture it.
        final AbstractHomeReportAdapter<PurchaseOrder> localAdapter = adapter;
        // Tied to the view lifecycle owner, so this observer is dropped when the fragment's view
        // is destroyed.
        model.getSelectedItem().observe(getViewLifecycleOwner(), new Observer<PurchaseOrder>() {
            @Override
            public void onChanged(PurchaseOrder category) {
                localAdapter.setSelectedRecord(category);
            }
        });
    }

    @Override
    public void onClickAction(View v, GeneralDataReportModel<PurchaseOrder> model, PurchaseOrder selectedCat, MotionEvent event) {
        ProductListViewModel productListViewModel = ViewModelProviders.of(getActivity()).get(ProductListViewModel.class);

    }

  /**
   * As a static nested class, the adapter keeps no reference to the fragment that creates it.
   */
  public static class PurchaseOrderAdapter extends AbstractHomeReportAdapter<PurchaseOrder> {


        public PurchaseOrderAdapter(List<PurchaseOrder> purchaseList) {
            super(purchaseList);

        }

        @Override
        public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
            PurchaseOrder category = getRecord(position);
            // getSelectedRecord is passed along so the holder receives the selection set through
            // setSelectedRecord in bindSelection.
            holder.updatePurchaseOrder(category, getSelectedRecord());
        }
    }

     public static final class PurchaseOrderDataModel extends GeneralDataReportModel<PurchaseOrder> implements ApiCallback<Result>{
        private InventoryManageAPI storeApi;
        private StoreWrapper store;

        public PurchaseOrderDataModel(Application application) {
            super(application);
            // Any exception here is only printed, so the model is still built, but store and
            // storeApi can then remain null.
            try {
                MyApplication application1 = ((MyApplication) application);
                // The PurchaseOrder table is created before any request, so onSuccess can save
                // into it.
                application1.getSqlKeep().createDomainIfNotExists(PurchaseOrder.class);
                store = application1.getDefStore();
                storeApi = new InventoryManageAPI(store.getUsername(), store.getApi_token());
                // The api token given to the constructor is also set as the client's session
                // token.
                storeApi.getApiClient().setSessiontoken(store.getApi_token());
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }

        @Override
        public void loadData(Serializable kitchenSpecial, AdvancedQuery query, Map<String, Object> params) {
                try {
                    // The caller's AdvancedQuery is forwarded unchanged, the api token is sent
                    // again as a call argument, and the reply comes back asynchronously to this
                    // instance's callbacks.
                    storeApi.listInventoryPurchasesAsync(store.getStoreId(), store.getApi_token(), query, this);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            Log.v("CUSTOMERDATA",""+ statusCode, e);
            // A failed call still posts a value, an empty list marked unsuccessful with a fixed
            // message, so observers are told the load failed.
            ServerCallResponse<List<PurchaseOrder>> serverResponse = new ServerCallResponse<>();
            serverResponse.setData(new ArrayList<>());
            serverResponse.setSuccessful(false);
            serverResponse.setActivityCode("list");
            serverResponse.setReturnMessage("General or Internal error. Check your connection");
            getRecordList().postValue(serverResponse);

        }

        @Override
        public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
            ResultData data = result.getData();
            List<PurchaseOrder> list = data.getPurchaseOrders();
            ServerCallResponse<List<PurchaseOrder>> serverResponse = new ServerCallResponse<>();
            // Logs the list's string form under the POLIST tag.
            Log.v("POLIST",""+list);
            serverResponse.setData(list);
            serverResponse.setSuccessful(true);
            serverResponse.setActivityCode("list");
            // The orders are posted before they are saved, so observers get them even if the save
            // throws.
            getRecordList().postValue(serverResponse);
            getSqlkeep().saveIfNotIncludedInQuery(PurchaseOrder.class, list, new UniqueEntrySQLQueryParameter<PurchaseOrder>());
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

        }

    }

}
