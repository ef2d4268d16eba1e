/*
 * Loads service items for a point-of-sale screen from the remote product API and publishes them
 * through LiveData, alongside a basket of chosen products, a selected item and an inventory
 * summary. Most search methods rewrite the shared advancedQuery and send it with
 * productsPostAsync, passing this object as the callback. As a result, onSuccess replaces the
 * available list with whichever page the server returns. Barcode lookups and the pending-stock
 * list come from the local SQLKeep store instead. getData must run before any method that posts to
 * the available list, and getBasketItems or contains must run before basket changes, because those
 * LiveData fields are created lazily.
 */
package com.daldevex.storeharmony.stocker.posales.service;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.ProductListData;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.inventory.models.InventorySummaryModel;
import com.daldevex.storeharmony.stocker.inventory.models.ProductListViewModel;
import com.daldevex.storeharmony.stocker.inventory.sqlkeep.BarcodeQueryParameter;
import com.daldevex.storeharmony.stocker.inventory.sqlkeep.ProductUpdateParamQuery;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServicesPOSListModel extends AndroidViewModel implements ApiCallback<ProductListData> {
    private StoreWrapper store;
    /**
     * Null until getData creates it; query, findBarcode, loadPendingNewStock and onSuccess post to
     * it without a null check.
     */
    private MutableLiveData<List<Product>> availableStockList;
    private MutableLiveData<Product> selectedItem;
    private MutableLiveData<List<Product>> basketItems;
    private MutableLiveData<InventorySummaryModel> summaryModel;
    /**
     * One query object shared by every search. query, reset, loadMoreDataX and setSearchQuery
     * change it in place, so a later paging call reuses the filter and xpath of the last search.
     * loadPendingNewStock and loadPendingNewServices replace it with a fresh instance.
     */
    private AdvancedQuery advancedQuery;
    private final AppExecutors executors;
    private SQLKeepDataEntityManager sqlkeep;


    /**
     * The Application must be a MyApplication, or the cast throws ClassCastException. The two
     * domains are created here so that the later loadSingleItem, searchItems and listItems calls
     * find their tables.
     */
    public ServicesPOSListModel(Application application) {
        super(application);
        MyApplication myApplication = ((MyApplication) application);
        this.store = myApplication.getDefStore();
        this.executors = myApplication.getExecutors();
        this.advancedQuery = new AdvancedQuery();
        this.selectedItem = new MutableLiveData<Product>();
        sqlkeep = myApplication.getSqlKeep();
        sqlkeep.createDomainIfNotExists(Product.class);
        sqlkeep.createDomainIfNotExists(InventorySummaryModel.class);

    }

    public SQLKeepDataEntityManager getSqlkeep() {
        return sqlkeep;
    }

    public StoreWrapper getStore() {
        return store;
    }

    public AdvancedQuery getAdvancedQuery() {
        return advancedQuery;
    }

    /**
     * Replaces the shared query and sends it at once; the reply reaches onSuccess like any other
     * search.
     */
    public void setAdvancedQuery(AdvancedQuery advancedQuery) {
        this.advancedQuery = advancedQuery;
        ProductsApi apiInstance = new ProductsApi(store.getUsername(),store.getApi_token());
        try {
            apiInstance.productsPostAsync(this.store.getStoreId(), this.store.getApi_token(), advancedQuery, this);
        } catch (Exception e) {

        }
    }

    /**
     * Callers set this flag through setQueryInMotion; in this class only onFailure clears it.
     */
    private boolean queryInMotion;

    public boolean isQueryInMotion() {
        return queryInMotion;
    }

    public void setQueryInMotion(boolean queryInMotion) {
        this.queryInMotion = queryInMotion;
    }


    /**
     * Empties the visible list first so stale results disappear while the request runs. Setting
     * query to null drops any term left by setSearchQuery, so only the filter narrows the search,
     * e.g. query("wash") asks for page 0 of up to 500 SERVICE items filtered by "wash".
     */
    public void query(String queryString) {
        availableStockList.postValue(new ArrayList<Product>());
        advancedQuery.setCategory(null);
        advancedQuery.setCustomerId("");
        advancedQuery.setPage(0);
        advancedQuery.setPagesize(500);
        advancedQuery.setQuery(null);
        advancedQuery.setSort(null);
        advancedQuery.setXpath("SERVICE");
        advancedQuery.setFilter(queryString);
        ProductsApi apiInstance = new ProductsApi(store.getUsername(), store.getApi_token());
        try {
            apiInstance.productsPostAsync(this.store.getStoreId(), this.store.getApi_token(), advancedQuery, this);
        } catch (Exception e) {
            Log.e("ServicesPOSListModel", "Service query request failed", e);
        }
    }

    /**
     * Same request as query but with no filter, and the current list stays on screen until the
     * reply replaces it.
     */
    public void reset() {
        advancedQuery.setCategory(null);
        advancedQuery.setCustomerId("");
        advancedQuery.setPage(0);
        advancedQuery.setPagesize(500);
        advancedQuery.setQuery(null);
        advancedQuery.setSort(null);
        advancedQuery.setXpath("SERVICE");
        advancedQuery.setFilter(null);
        ProductsApi apiInstance = new ProductsApi(store.getUsername(), store.getApi_token());
        try {
            apiInstance.productsPostAsync(this.store.getStoreId(), this.store.getApi_token(), advancedQuery, this);
        } catch (Exception e) {

        }
    }

    /**
     * Only page and size change, so the rest of the last search carries over. After query("wash"),
     * loadMoreDataX(2, 50) asks for page 2 of 50 items still filtered by "wash". onSuccess
     * replaces the list rather than appending to it.
     */
    public void loadMoreDataX(int pageToLoad, int pageSize) {
        // New data is delivered in the onSuccess callback
        advancedQuery.setPage(pageToLoad);
        advancedQuery.setPagesize(pageSize);
        ProductsApi apiInstance = new ProductsApi(store.getUsername(), store.getApi_token());
        try {
            apiInstance.productsPostAsync(this.store.getStoreId(), this.store.getApi_token(), advancedQuery, this);
        } catch (Exception e) {

        }
    }

    public MutableLiveData<InventorySummaryModel> getSummaryModel() {
        if ((summaryModel == null)) {
            this.summaryModel = new MutableLiveData<>();

        }
        return summaryModel;
    }

    /**
     * Uses its own local AdvancedQuery and its own callback, so asking for the summary leaves the
     * shared query and the available list untouched.
     */
    public void loadSummary() {
        AdvancedQuery advancedQuery = new AdvancedQuery();
        advancedQuery.setPage(0);
        advancedQuery.setPagesize(50);
        advancedQuery.setFilter("summary");
        ProductsApi apiInstance = new ProductsApi(store.getUsername(), store.getApi_token());
        try {
            apiInstance.productsPostAsync(this.store.getStoreId(), this.store.getApi_token(), advancedQuery, new ApiCallback<ProductListData>() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    Log.e("ServicesPOSListModel", "Summary request failed: " + statusCode, e);
                }

                @Override
                public void onSuccess(ProductListData result, int statusCode, Map<String, List<String>> responseHeaders) {
                    // A reply without a total count is ignored, and the summary from the local
                    // store stays in place.
                    if (result.getTotalCount() != null) {
                        InventorySummaryModel model = ProductListViewModel.summaryOf(result, store.getStoreId());
                        getSummaryModel().postValue(model);
                    }
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                }
            });
        } catch (Exception e) {
            Log.e("ServicesPOSListModel", "Summary request failed", e);
        }
        // The summary stored locally for this store is posted right away; a usable server reply
        // posts a fresh one when it arrives.
        InventorySummaryModel summary = sqlkeep.loadSingleItem(InventorySummaryModel.class, new SqlKeepQueryKeyId("storeId", store.getStoreId()));
        getSummaryModel().postValue(summary);


    }

    public AdvancedQuery getCurrentQuery() {
        return advancedQuery;
    }

    public MutableLiveData<Product> getSelectedItem() {
        if ((selectedItem == null)) {
            this.selectedItem = new MutableLiveData<>();
        }
        return selectedItem;
    }

    public void postSelectedItem(Product product) {
        this.selectedItem.postValue(product);
    }

    /**
     * Deletes the stored row that ProductUpdateParamQuery matches before persisting, so the write
     * replaces that row instead of adding a second one beside it.
     */
    public void updateAndPostSelectedItem(Product product) {
        getSqlkeep().deleteEntity(product, new ProductUpdateParamQuery());
        getSqlkeep().persistEntity(product);
        this.selectedItem.postValue(product);

    }

    //***** POS Part*****
    public MutableLiveData<List<Product>> getBasketItems() {
        if ((basketItems == null)) {
            this.basketItems = new MutableLiveData<>();
        }
        return basketItems;
    }

    /**
     * Matching uses List.contains, so it depends on Product.equals; it returns false while the
     * basket has never been filled.
     */
    public boolean contains(final Product value) {
        if ((basketItems == null)) {
            this.basketItems = new MutableLiveData<>();
        }
        List<Product> itemList = basketItems.getValue();
        if ((itemList == null)) return false;
        return itemList.contains(value);
    }

    /**
     * The first add builds the list and uses setValue, which LiveData allows only on the main
     * thread. Later adds change the same list in place and post it, so observers get the same
     * instance back. Adding a product twice leaves two entries.
     */
    public void addToBasketValues(final Product value) {

        List<Product> itemList = basketItems.getValue();
        if ((itemList == null)) {
            itemList = new ArrayList<>();
            itemList.add(value);
            basketItems.setValue(itemList);
            return;
        }

        itemList.add(value);
        basketItems.postValue(itemList);

    }

    /**
     * List.remove drops only the first entry equal to value, so one of two duplicates stays.
     */
    public void removeFromBasketValues(final Product value) {
        List<Product> itemList = basketItems.getValue();
        if ((itemList == null)) return;
        itemList.remove(value);
        basketItems.postValue(itemList);

    }

    public void setSelectedItem(final Product value) {
        this.getSelectedItem().setValue(value);
    }


    /**
     * An empty query returns before anything is sent.
     */
    public void setSearchQuery(String query, boolean everywhere) {
        if (query.isEmpty()) {
            return;
        }
        int length = query.length();
        int kk = length % 3;

        // With everywhere false, it searches by query term within SERVICE, page 0 of 10. The
        // filter left by an earlier query call still applies.
        if (!everywhere) {

            advancedQuery.setXpath("SERVICE");
            advancedQuery.setQuery(query);

            advancedQuery.setPage(0);
            advancedQuery.setPagesize(10);
            ProductsApi apiInstance = new ProductsApi(store.getUsername(), store.getApi_token());


            try {
                apiInstance.productsPostAsync(this.store.getStoreId(), this.store.getApi_token(), advancedQuery, this);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Runs the local search on the calling thread and shows the matches in the available list;
     * findBarcodeForResult returns them to the caller instead.
     */
    public void findBarcode(String barcode) {
        List<Product> productList = getSqlkeep().searchItems(Product.class, new BarcodeQueryParameter(barcode));
        availableStockList.postValue(productList);
    }

    public List<Product> findBarcodeForResult(String barcode) {
        List<Product> productList = getSqlkeep().searchItems(Product.class, new BarcodeQueryParameter(barcode));
        return productList;
    }

    public AppExecutors getExecutors() {
        return executors;
    }

    public LiveData<List<Product>> getData() {
        if ((availableStockList == null)) {
            this.availableStockList = new MutableLiveData<>();
        }
        return availableStockList;
    }


    public void addedNewModel() {
        loadPendingNewStock();
    }

    /**
     * Shows locally stored products newest first by ADDEDDATE, then requests the service list with
     * a fresh query. When the server reply arrives, onSuccess overwrites this local list.
     */
    public void loadPendingNewStock() {
        Log.v("DB Change", "New items added");

        List<Product> productList = getSqlkeep().listItems(Product.class, "ADDEDDATE DESC");
        Log.v("DB Change", "New items added: " + productList);
        availableStockList.postValue(productList);

        advancedQuery = new AdvancedQuery();

        advancedQuery.setCategory(null);
        advancedQuery.setCustomerId("");
        advancedQuery.setPage(0);
        advancedQuery.setPagesize(500);
        advancedQuery.setQuery(null);
        advancedQuery.setSort(null);
        advancedQuery.setXpath("SERVICE");
        advancedQuery.setFilter(null);
        ProductsApi apiInstance = new ProductsApi(store.getUsername(), store.getApi_token());
        try {
            apiInstance.productsPostAsync(this.store.getStoreId(), this.store.getApi_token(), advancedQuery, this);
        } catch (Exception e) {

        }
    }


    /**
     * The same request as loadPendingNewStock without first showing the local products.
     */
    public void loadPendingNewServices() {

        advancedQuery = new AdvancedQuery();

        advancedQuery.setCategory(null);
        advancedQuery.setCustomerId("");
        advancedQuery.setPage(0);
        advancedQuery.setPagesize(500);
        advancedQuery.setQuery(null);
        advancedQuery.setSort(null);
        advancedQuery.setXpath("SERVICE");
        advancedQuery.setFilter(null);
        ProductsApi apiInstance = new ProductsApi(store.getUsername(), store.getApi_token());
        try {
            apiInstance.productsPostAsync(this.store.getStoreId(), this.store.getApi_token(), advancedQuery, this);
        } catch (Exception e) {

        }
    }

    /**
     * The available list keeps whatever it showed before the failed request.
     */
    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        queryInMotion = false;
    }

    /**
     * Only replies to requests that named this object arrive here; loadSummary's reply goes to its
     * own callback.
     */
    @Override
    public void onSuccess(ProductListData result, int statusCode, Map<String, List<String>> responseHeaders) {
        List<Product> content = result.getItems();
        availableStockList.postValue(content);

    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
