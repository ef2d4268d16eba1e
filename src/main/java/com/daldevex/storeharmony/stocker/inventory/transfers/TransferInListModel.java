/*
 * ViewModel that loads the default store's pending transfers into a LiveData list. load makes sure
 * the LiveData exists, then starts an asynchronous request with this model as the callback.
 * Success posts the transfers, or an empty list when the result has no data. A failure to start
 * the request, or a failed reply, posts an empty list instead of leaving the value unset.
 */
package com.daldevex.storeharmony.stocker.inventory.transfers;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.InventoryDelegateGroupInfo;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransferInListModel extends AndroidViewModel implements ApiCallback<Result> {

    private StoreWrapper store;
    private AppExecutors executors;

    /**
     * Holds the pending transfer groups; created by whichever of getInventoryDelegateGroupInfo or
     * load is called first.
     */
    private MutableLiveData<List<InventoryDelegateGroupInfo>> auditLogs;

    public TransferInListModel(Application application) {
        super(application);
        MyApplication app = (MyApplication) application;
        store = app.getDefStore();
        executors = app.getExecutors();
    }

    public MutableLiveData<List<InventoryDelegateGroupInfo>> getInventoryDelegateGroupInfo() {
        if (auditLogs == null) {
            auditLogs = new MutableLiveData<List<InventoryDelegateGroupInfo>>();
        }
        return auditLogs;
    }

    public void load() {

        // The LiveData has to exist before the request starts, because every callback path posts
        // to it.
        if (auditLogs == null) {
            auditLogs = new MutableLiveData<List<InventoryDelegateGroupInfo>>();
        }
        loadTransfers();
    }

    private void loadTransfers() {

        // A new API client is built for each load.
        ProductsApi productsApi = new ProductsApi(store.getUsername(), store.getApi_token());
        try {
            productsApi.getProductTransfersAsync(store.getStoreId(), this);
        } catch (ApiException e) {
            e.printStackTrace();
            auditLogs.postValue(new ArrayList<InventoryDelegateGroupInfo>());
        }

    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.v("PRODUCT", "Unable to load audit", e);
        // postValue is used because it may be called off the main thread; observers receive the
        // value on the main thread.
        auditLogs.postValue(new ArrayList<InventoryDelegateGroupInfo>());
    }

    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
        // A result with no data becomes an empty list. The local variable shadows the field, so
        // the field is reached through this.
        List<InventoryDelegateGroupInfo> auditLogs = result.getData() != null
                ? result.getData().getPendingsTransfers()
                : new ArrayList<InventoryDelegateGroupInfo>();
        Log.v("PRODUCT", "Loaded: " + auditLogs);
        this.auditLogs.postValue(auditLogs);
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
