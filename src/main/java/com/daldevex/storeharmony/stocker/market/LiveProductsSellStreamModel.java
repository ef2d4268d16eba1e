/*
 * Loads a vendor's inventory into a live product list and keeps the shopper's basket and current
 * selection for the selling screens. Each loader (`setAdvancedQuery`, `setByCategory`, `reset`,
 * `loadMoreDataX`) edits or replaces the one shared `advancedQuery`, then starts an asynchronous
 * API call with this model as the callback. Results arrive in `onSuccess`, which posts the page's
 * items to `availableStockList`. `setSearchQuery` only edits the query, so it takes effect on the
 * next loader call. The basket is one list that is changed in place and re-published after each
 * add or remove.
 */
package com.daldevex.storeharmony.stocker.market;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.storeharmony.api.InventoryManageAPI;
import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Category;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.ProductListData;
import com.daldevex.storeharmony.api.model.ShopVendor;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every request passes this object as its callback, so responses from all loaders end up in the
 * same `onSuccess`/`onFailure` and cannot be told apart by origin.
 */
public class LiveProductsSellStreamModel extends AndroidViewModel implements ApiCallback<ProductListData>  {
    private AppExecutors executors;
    /**
     * Holds only the latest response's items, because each success replaces the whole list rather
     * than appending to it.
     */
    private MutableLiveData<List<Product>> availableStockList;
    private StoreWrapper store;
    /**
     * Carries category, search text, page, page size and vendor filter from one request to the
     * next; `reset`, `loadMoreDataX` and `setSearchQuery` edit it in place.
     */
    private AdvancedQuery advancedQuery;
    private MutableLiveData<Product> selectedItem;
    private MutableLiveData<List<Product>> basketItems;
    private MutableLiveData<ShopVendor> vendorModel;
    private InventoryManageAPI storeApi;

    public LiveProductsSellStreamModel(@NonNull Application application) {
        super(application);
        // Requires the app's Application subclass; any other Application makes this cast throw
        // `ClassCastException`.
        MyApplication myApplication = (MyApplication) application;
        store = myApplication.getDefStore();
        executors = myApplication.getExecutors();
        this.advancedQuery = new AdvancedQuery();
		this.basketItems = new MutableLiveData<>();
        this.availableStockList = new MutableLiveData<>();
        this.vendorModel = new MutableLiveData<>();
        try {
            storeApi = new InventoryManageAPI(store.getUsername(), store.getApi_token());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public StoreWrapper getStore() {
        return store;
    }
    public AdvancedQuery getAdvancedQuery() { return advancedQuery; }

    public void setVendor(ShopVendor vendor) {
        this.vendorModel.postValue(vendor);
    }

    /**
     * Keeps the caller's query object itself and overwrites its filter with the vendor's stock
     * store id; `setValue` means this must run on the main thread.
     */
    public void setAdvancedQuery(AdvancedQuery query, ShopVendor vendor) {
        advancedQuery = query;
        advancedQuery.setFilter(vendor.getStockStoreId());
        vendorModel.setValue(vendor);
        try {
            InventoryManageAPI ectApi = new InventoryManageAPI(store.getUsername(), store.getApi_token());
            // The list updates later in `onSuccess`; if building or starting the call throws, the
            // exception is dropped and no update follows.
            ectApi.listVendorInventoryAsync(store.getStoreId(), store.getApi_token(), advancedQuery, this);
        } catch (Exception e) {
        }
    }

    /**
     * Starts loading the vendor's inventory for the given category and returns the live list
     * that receives the results.
     */
    public LiveData<List<Product>> setByCategory(Category category, ShopVendor vendor) {
        vendorModel.postValue(vendor);
        // Starts from a fresh query: category set, search, sort and xpath cleared, page 0 with up
        // to 500 rows, filtered to the vendor.
        advancedQuery = new AdvancedQuery();
        advancedQuery.setCategory(category.getName());
        advancedQuery.setCustomerId("");
        advancedQuery.setPage(0);
        advancedQuery.setPagesize(500);
        advancedQuery.setQuery(null);
        advancedQuery.setSort(null);
        advancedQuery.setXpath(null);
        advancedQuery.setFilter(vendor.getStockStoreId());
        try {
            InventoryManageAPI ectApi = new InventoryManageAPI(store.getUsername(),store.getApi_token());
            ectApi.listVendorInventoryAsync(store.getStoreId(), store.getApi_token(), advancedQuery, this);
        } catch (Exception e) {
        }

        // This is the same LiveData that `getData` returns, so observers of either see the loaded
        // results.
        return this.availableStockList;
    }

    /**
     * Keeps the current query object but clears the category and search text, giving the vendor's
     * first 500 items.
     */
    public void reset(ShopVendor vendor) {
        vendorModel.postValue(vendor);
        advancedQuery.setCategory(null);
        advancedQuery.setCustomerId("");
        advancedQuery.setPage(0);
        advancedQuery.setPagesize(500);
        advancedQuery.setQuery(null);
        advancedQuery.setSort(null);
        advancedQuery.setXpath(null);
        advancedQuery.setFilter(vendor.getStockStoreId());
        try {
            InventoryManageAPI ectApi = new InventoryManageAPI(store.getUsername(), store.getApi_token());
            ectApi.listVendorInventoryAsync(store.getStoreId(), store.getApi_token(), advancedQuery, this);
        } catch (Exception e) {
        }
    }

    /**
     * Only page and page size change, so the category, search text and filter from earlier calls
     * still apply. For example, `loadMoreDataX(2, 20, v)` asks for page 2 of 20 rows and, once it
     * arrives, replaces the shown list with just those rows.
     */
    public void loadMoreDataX(int page, int pageSize, ShopVendor vendor) {
        advancedQuery.setPage(page);
        advancedQuery.setPagesize(pageSize);
        try {
            InventoryManageAPI ectApi = new InventoryManageAPI(store.getUsername(), store.getApi_token());
            ectApi.listVendorInventoryAsync(store.getStoreId(), store.getApi_token(), advancedQuery, this);
        } catch (Exception e) {
        }
    }

    public AdvancedQuery getCurrentQuery() {
        return advancedQuery;
    }

    /**
     * Created lazily on first access; `setSelectedItem` goes through here, so it never sees null.
     */
    public MutableLiveData<Product> getSelectedItem() {
        if (selectedItem == null) {
            selectedItem = new MutableLiveData<>();

        }

        return selectedItem;
    }

    public MutableLiveData<List<Product>> getBasketItems() {
        if (basketItems == null) {
            basketItems = new MutableLiveData<>();

        }

        return basketItems;
    }

    /**
     * Matching uses `Product.equals` through `List.contains`; an empty basket returns false.
     */
    public boolean contains(Product product) {
        if (basketItems == null) {
            basketItems = new MutableLiveData<>();

        }
        List<Product> basketList = basketItems.getValue();
        if (basketList == null) {
            return false;
        }
        return basketList.contains(product);
    }

    /**
     * The first add publishes a new list with `setValue`, which must happen on the main thread.
     * Later adds change the same list in place and re-post it.
     */
    public void addToBasketValues(Product product) {
        List<Product> basketList = basketItems.getValue();
        if (basketList == null) {
            basketList = new ArrayList<>();
            basketList.add(product);
            basketItems.setValue(basketList);
        } else {
            basketList.add(product);
            basketItems.postValue(basketList);
        }
    }

    /**
     * Removes the first element equal to the argument; does nothing if nothing was ever added.
     */
    public void removeFromBasketValues(Product pendingDO) {
        List<Product> basketList = basketItems.getValue();
        if (basketList == null) {
            return;
        } else {
            basketList.remove(pendingDO);
            basketItems.postValue(basketList);
        }
    }
    public void setSelectedItem(Product pendingDO) {
        getSelectedItem().postValue(pendingDO);
    }

    /**
     * Sends no request: it sets the text and moves to page 0 with 10 rows for the next loader
     * call. `reset` and `setByCategory` clear the text again.
     */
    public void setSearchQuery(String query, boolean reset) {
        advancedQuery.setQuery(query);
        advancedQuery.setPage(0);
        advancedQuery.setPagesize(10);

    }

    public AppExecutors getExecutors() {
        return this.executors;
    }

    public LiveData<List<Product>> getData() {
        return availableStockList;
    }

    /**
     * Queries products through `ProductsApi` with no category, search or vendor filter; the
     * response also lands in `onSuccess` and replaces the list.
     */
    private void loadPendingNewStock() {
        advancedQuery = new AdvancedQuery();
        advancedQuery.setCategory(null);
        advancedQuery.setCustomerId("");
        advancedQuery.setPage(0);
        advancedQuery.setPagesize(500);
        advancedQuery.setQuery(null);
        advancedQuery.setSort(null);
        advancedQuery.setXpath(null);
        advancedQuery.setFilter(null);
        ProductsApi ectApi = new ProductsApi(store.getUsername(), store.getApi_token());
        try {
            ectApi.productsPostAsync(store.getStoreId(), store.getApi_token(), advancedQuery, this);
        } catch (Exception e) {
        }

    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // Nothing is posted, so the screen keeps its rows; the toast tells why no new ones came.
        executors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                DroidSystemUtils.showToast("Unable to load the vendor's products at the moment", getApplication());
            }
        });
    }

    @Override
    public void onSuccess(ProductListData result, int statusCode, Map<String, List<String>> responseHeaders) {

        // `postValue` lets this run off the main thread; whatever `getItems` returns, including
        // null, is published as is.
        List<Product> listd = result.getItems();
        availableStockList.postValue(listd);
    }

    /**
     * Neither progress callback does anything, so no loading progress is reported.
     */
    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
