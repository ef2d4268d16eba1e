/*
 * Fetches a product's audit log from the remote products API and publishes it as LiveData.
 * setProduct creates the holder if needed and starts an asynchronous request with this object as
 * the callback. onSuccess posts the returned list and onFailure posts an empty one. postValue lets
 * the callbacks publish from whichever thread the API calls them on.
 */
package com.daldevex.storeharmony.stocker.inventory.models;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.ItemAuditReport;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Create a ViewModel the app can use to store UI-related data

public class ProductAuditListModel extends AndroidViewModel implements ApiCallback<Result> {
    private StoreWrapper store;
    private AppExecutors executors;

    // Expose the LiveData ItemAuditLog query so the UI can observe it.
    private MutableLiveData<List<ItemAuditReport>> auditLogs;

    public ProductAuditListModel(Application application) {
        super(application);
        MyApplication app = (MyApplication) application;
        store = app.getDefStore();
        this.executors = app.getExecutors();
    }

    /**
     * Expose the LiveData ItemAuditLogs query so the UI can observe it.
     */
    public MutableLiveData<List<ItemAuditReport>> getAuditLogs() {
        if (auditLogs == null) {
            auditLogs = new MutableLiveData<>();
        }
        return auditLogs;
    }

    /**
     * Creating the holder here means the callbacks never post to a null field, because this is the
     * only path that starts a request.
     */
    public void setProduct(Product product) {
        if (auditLogs == null) {
            auditLogs = new MutableLiveData<>();
        }
        loadProductAudit(product);
    }

    private void loadProductAudit(Product product) {
        // A new client is built for each request from the store's current credentials. An
        // ApiException thrown while starting the call is only printed, and auditLogs keeps its
        // previous value.
        ProductsApi prodApi = new ProductsApi(store.getUsername(), store.getApi_token());

        try {
            Log.v("PRODUCT", "Looking up " + product.getItemId());
            prodApi.getProductAuditAsync(store.getStoreId(), product.getItemId(), this);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.v("PRODUCT", "Unable to load audit", e);
        auditLogs.postValue(new ArrayList<ItemAuditReport>());
    }

    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
        // The list is taken from the result's data as returned, with no null check or copy.
        List<ItemAuditReport> auditLogList = result.getData().getItemAuditLogs();
        Log.v("PRODUCT", "Loaded: " + auditLogList);
        auditLogs.postValue(auditLogList);

    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}
