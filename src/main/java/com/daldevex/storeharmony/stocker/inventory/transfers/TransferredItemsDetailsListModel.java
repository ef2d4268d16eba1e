/*
 * ViewModel that loads the products of one transfer into a LiveData list for observers of
 * getTransfereredItemsList. The store and executors come from MyApplication when the model is
 * built. Each load sends a product search filtered by "transfers" with the transfer id as the
 * search text. Both callbacks post to the same LiveData, and failures post an empty list.
 */
package com.daldevex.storeharmony.stocker.inventory.transfers;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.InventoryDelegateGroupInfo;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.ProductListData;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransferredItemsDetailsListModel  extends AndroidViewModel implements ApiCallback<ProductListData> {
    /**
     * Created lazily by either the getter or load, so it exists before any callback posts to it.
     */
    private MutableLiveData<List<Product>> transfereredItemsList;
    private StoreWrapper store;
    private AppExecutors executors;
    public TransferredItemsDetailsListModel(Application app) {
        super(app);
        // The Application must be a MyApplication, or the cast throws ClassCastException.
        MyApplication appa=(MyApplication)app;
        store=appa.getDefStore();
        executors=appa.getExecutors();
    }



    public MutableLiveData<List<Product>> getTransfereredItemsList() {
        if (transfereredItemsList == null) {
            transfereredItemsList = new MutableLiveData<List<Product>>();
        }
        return transfereredItemsList;
    }

    public void load(InventoryDelegateGroupInfo selectedRecord) {

        // Creating the LiveData here, before the request starts, means the callbacks never post to
        // a null field.
        if (transfereredItemsList==null) {
            transfereredItemsList = new MutableLiveData<List<Product>>();
        }
           Log.v("PRODUCT","ULoading for "+selectedRecord);
        loadTransferedItems(selectedRecord);
    }

    private void loadTransferedItems(InventoryDelegateGroupInfo param) {
        // Requests page 0 with up to 1000 products and uses the transfer id as the search text
        // under the "transfers" filter.
        AdvancedQuery qq=new AdvancedQuery();
        qq.setCategory(null);
        qq.setCustomerId("");
        qq.setPage(0);
        qq.setPagesize(1000);
        qq.setQuery(param.getTransferId());
        qq.setSort(null);
        qq.setXpath(null);
        qq.setFilter("transfers");
        // Each load creates a new ProductsApi from the store's username and token.
        ProductsApi api=new ProductsApi(store.getUsername(),store.getApi_token());
        // An exception while starting the request is logged, and an empty list is posted in
        // that case.
        try {
            api.productsPostAsync(store.getStoreId(),store.getApi_token(),qq,this);
        } catch (Exception e) {
            Log.v("PRODUCT","Unable to start products request",e);
            this.transfereredItemsList.postValue(new ArrayList<Product>());
        }
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.v("PRODUCT","Unable to load audit",e);
        // An empty list is posted on failure, so observers cannot tell a failed request from a
        // transfer with no products.
        this.transfereredItemsList.postValue(new ArrayList<Product>());
    }

    @Override
    public void onSuccess(ProductListData result, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.v("PRODUCT","Loaded: "+result);
        if (result!=null) {
            // The items are posted as they are, so observers can receive null when the result
            // carries no item list.
            this.transfereredItemsList.postValue(result.getItems());
        }else {
            this.transfereredItemsList.postValue(new ArrayList<Product>());
        }
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }
}
