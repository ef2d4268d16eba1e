/*
 * Backs the stock screens with LiveData for products, a sales basket, a selected product, a view
 * state and an inventory summary, and combines a local SQLKeep cache with ProductsApi requests.
 * Most loaders first post an empty or locally cached list, then send an AdvancedQuery whose reply
 * saves new products to the cache and posts the remote page. The advancedQuery field is shared
 * state that the reply handler reads at reply time. availableStockList, basketItems and
 * summaryModel are created only by their getters, so getData, getBasketItems and getSummaryModel
 * must run before methods that post to them.
 */
package com.daldevex.storeharmony.stocker.inventory.models;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Category;
import com.daldevex.storeharmony.api.model.InventoryProduct;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.ProductListData;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.inventory.sqlkeep.BarcodeQueryParameter;
import com.daldevex.storeharmony.stocker.inventory.sqlkeep.ProductUpdateParamQuery;
import com.daldevex.storeharmony.stocker.inventory.sqlkeep.SearchByCategoryQueryParamter;
import com.daldevex.storeharmony.stocker.inventory.sqlkeep.SearchProductByNameParameter;
import com.daldevex.storeharmony.stocker.inventory.sqlkeep.SearchServicesQueryParamter;
import com.daldevex.storeharmony.stocker.inventory.sqlkeep.UniqueProductQuery;
import com.daldevex.storeharmony.stocker.inventory.stockedit.ProductUpdateFlag;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the product list, basket, selected item and inventory summary for the stock screens. Every
 * productsPostAsync call that passes this lands in onSuccess or onFailure below, so those two
 * methods decide what the list shows for category, service, filter, search and paging requests
 * alike.
 */
public class ProductListViewModel extends AndroidViewModel implements ApiCallback<ProductListData> {

    private final StoreWrapper store;
    private final AppExecutors executors;
    private final SQLKeepDataEntityManager sqlkeep;
    /**
     * The query most recently sent or edited. onSuccess reads it when a reply arrives, not when
     * the request was sent, so a later call that replaces or edits it changes how an earlier reply
     * is handled.
     */
    private AdvancedQuery advancedQuery;
    /**
     * Created only in getData; every method that posts to it needs getData to have been called
     * first.
     */
    private MutableLiveData<List<Product>> availableStockList;
    private MutableLiveData<Product> selectedItem;
    private MutableLiveData<List<Product>> basketItems; //Basket of item for Selling
    private MutableLiveData<InventorySummaryModel> summaryModel;
    private ProductsApi productsApi;
    /**
     * Published with postValue through setViewUpdate, so any thread may update it.
     */
    private MutableLiveData<Integer> viewState;
    /**
     * Set by setSearchQuery and cleared by a non-empty onSuccess reply. While it is true,
     * loadPendingNewStock leaves the list alone.
     */
    private boolean inSearchMode;
    /**
     * Set true by setByCategory and listServices. It is cleared by onFailure or by a reply that
     * carries items; an empty reply leaves it true.
     */
    private boolean queryInMotion;


    /**
     * Uses MyApplication for the store, executors and SQLKeep manager, so the Application passed
     * in must be that type or the cast fails.
     */
    public ProductListViewModel(Application application) {
        super(application);

        MyApplication myApplication = (MyApplication) application;
        this.store = myApplication.getDefStore();
        this.executors = myApplication.getExecutors();
        advancedQuery = new AdvancedQuery();
        selectedItem = new MutableLiveData<>();
        sqlkeep = myApplication.getSqlKeep();
        // Creates the Product and InventorySummaryModel tables if they are missing, before any
        // cache search or summary load touches them.
        sqlkeep.createDomainIfNotExists(Product.class);
        sqlkeep.createDomainIfNotExists(InventorySummaryModel.class);
        viewState = new MutableLiveData<>();
        // This shared ProductsApi is used only by setAdvancedQuery and setByCategory. If building
        // it throws, the error is only printed.
        try {
            productsApi = new ProductsApi(store.getUsername(), store.getApi_token());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public SQLKeepDataEntityManager getSqlkeep() {
        return sqlkeep;
    }

    public StoreWrapper getStore(){
        return this.store;
    }

    public AdvancedQuery getAdvancedQuery() {
        return advancedQuery;
    }

    /**
     * Replaces the whole query and sends it at once. The reply goes to onSuccess, which clears the
     * cache only if this query is page 0 with no search text.
     */
    public void setAdvancedQuery(AdvancedQuery advancedQuery) {
        this.advancedQuery = advancedQuery;
        try {
            productsApi.productsPostAsync(store.getStoreId(), store.getApi_token(), advancedQuery,  this);
        } catch (ApiException e) {
            Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
            e.printStackTrace();
        }
    }

    public MutableLiveData<Integer> getViewState() {
        return viewState;
    }

    /**
     * postValue hands the value to the main thread, so observers may see it after this method
     * returns.
     */
    public void setViewUpdate(Integer viewUpdate) {
        this.viewState.postValue(viewUpdate);
    }

    public boolean isQueryInMotion() {
        return queryInMotion;
    }

    public void setQueryInMotion(boolean queryInMotion) {
        this.queryInMotion = queryInMotion;
    }

    /**
     * Posts an empty list, then starts a local category search on the disk executor and a remote
     * request at the same time. The two results race, and whichever posts last is shown. A
     * non-empty remote reply also clears the cache, because the query is page 0 with no search
     * text.
     */
    public LiveData<List<Product>> setByCategory(final Category category) {
        queryInMotion = true;
        availableStockList.postValue(new ArrayList<>());

        //First do a local search for items in this category
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                Log.v("DB Change", "New items added");
                final List<Product> localItems = getSqlkeep().searchItems(Product.class, new SearchByCategoryQueryParamter(category));
                availableStockList.postValue(localItems);
            }
        });


        advancedQuery = new AdvancedQuery();
        advancedQuery.setCategory(category.getName());
        advancedQuery.setCustomerId("");
        advancedQuery.setPage(0);
        // Up to 500 products come back in one page.
        advancedQuery.setPagesize(500);
        advancedQuery.setQuery(null);
        advancedQuery.setSort(null);
        advancedQuery.setXpath(null);
        advancedQuery.setFilter(null);
        Log.v("FEEDQUERY", advancedQuery.toString());
        try {
            productsApi.productsPostAsync(store.getStoreId(), store.getApi_token(), advancedQuery, this);
        } catch (ApiException e) {
            Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
            e.printStackTrace();
        }

        return availableStockList;
    }

    /**
     * Same flow as setByCategory, but for services. The xpath value "SERVICE" selects services
     * remotely, and SearchServicesQueryParamter selects them locally.
     */
    public LiveData<List<Product>> listServices() {
        queryInMotion = true;
        availableStockList.postValue(new ArrayList<>());

        //First do a local search for services
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                Log.v("DB Change", "New items added");
                final List<Product> localItems = getSqlkeep().searchItems(Product.class, new SearchServicesQueryParamter());
                availableStockList.postValue(localItems);
            }
        });

        advancedQuery = new AdvancedQuery();
        advancedQuery.setCategory(null);
        advancedQuery.setCustomerId("");
        advancedQuery.setPage(0);
        advancedQuery.setPagesize(500);
        advancedQuery.setQuery(null);
        advancedQuery.setSort(null);
        advancedQuery.setXpath("SERVICE");
        advancedQuery.setFilter(null);

        Log.v("FEEDQUERY", advancedQuery.toString());

        ProductsApi productsApi = new ProductsApi(store.getUsername(), store.getApi_token());

        try {
            productsApi.productsPostAsync(store.getStoreId(), store.getApi_token(), advancedQuery, this);
        } catch (Exception e) {

        }

        return availableStockList;
    }

    /**
     * Reuses the current query object but resets every field except the filter, which holds
     * queryLine. Because the page is 0 and the search text is null, a non-empty reply clears the
     * cache.
     */
    public void query(String queryLine){
        availableStockList.postValue(new ArrayList<>());
        advancedQuery.setCategory(null);
        advancedQuery.setCustomerId("");
        advancedQuery.setPage(0);
        advancedQuery.setPagesize(500);
        advancedQuery.setQuery(null);
        advancedQuery.setSort(null);
        advancedQuery.setXpath(null);
        advancedQuery.setFilter(queryLine);

        Log.v("FEEDQUERY", advancedQuery.toString());

        ProductsApi productsApi = new ProductsApi(store.getUsername(), store.getApi_token());

        try {
            productsApi.productsPostAsync(store.getStoreId(), store.getApi_token(), advancedQuery, this);
        } catch (Exception e) {

        }
    }

    /**
     * Removes every cached Product row. onSuccess calls this before saving a fresh first page.
     */
    public void deleteCache(){
        getSqlkeep().deleteAllRecords(Product.class);
    }

    /**
     * Deletes the product from the local cache first, then asks the server to delete it. The
     * request uses xpath set to the item id and the filter "delete". Its reply is handled as an
     * inventory summary and stored under the store id, not posted as a product list.
     */
    public void delete(String itemId){
        availableStockList.postValue(new ArrayList<>());
        AdvancedQuery advancedQuery = new AdvancedQuery();

        advancedQuery.setCategory(null);
        advancedQuery.setCustomerId("");
        advancedQuery.setPage(0);
        advancedQuery.setPagesize(500);
        advancedQuery.setQuery(null);
        advancedQuery.setSort(null);
        advancedQuery.setXpath(itemId);
        advancedQuery.setFilter("delete");

        ProductsApi productsApi = new ProductsApi(store.getUsername(), store.getApi_token());

        try {
            // The product is loaded before the cached row is deleted, so it can still be removed
            // from the shown list afterwards.
            Product currentProduct = sqlkeep.loadSingleItem(Product.class, new SqlKeepQueryKeyId("itemId", itemId));
            Log.v("DELETE", "Remove "+currentProduct);
            getSqlkeep().deleteEntity2(Product.class, new SqlKeepQueryKeyId("itemId", itemId));
            productsApi.productsPostAsync(store.getStoreId(), store.getApi_token(), advancedQuery, new ApiCallback<ProductListData>() {

                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {

                }

                @Override
                public void onSuccess(ProductListData result, int statusCode, Map<String, List<String>> responseHeaders) {
                    if (result.getTotalCount()!=null) {
                        Log.v("ProductSummary-DB", "" + result);
                        InventorySummaryModel model = summaryOf(result, ProductListViewModel.this.store.getStoreId());
                        sqlkeep.persistEntityOrUpdateIfAvailable(InventorySummaryModel.class, model, new SqlKeepQueryKeyId("storeId", ProductListViewModel.this.store.getStoreId()));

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

            // postValue is applied later on the main thread. So getValue here can still return the
            // list shown before the empty list above, and the product is removed from that list. A
            // null list throws, and the catch below ignores it.
            List<Product> available = availableStockList.getValue();
            available.remove(currentProduct);
            availableStockList.postValue(available);
        } catch (Exception e) {

        }
    }

    /**
     * Like query, but with the filter "available". The request is page 0 with no search text, so a
     * non-empty reply clears the cache.
     */
    public void reset(){
        advancedQuery.setCategory(null);
        advancedQuery.setCustomerId("");
        advancedQuery.setPage(0);
        advancedQuery.setPagesize(500);
        advancedQuery.setQuery(null);
        advancedQuery.setSort(null);
        advancedQuery.setXpath(null);
        advancedQuery.setFilter("available");

        Log.v("FEEDQUERY", advancedQuery.toString());

        ProductsApi productsApi = new ProductsApi(store.getUsername(), store.getApi_token());

        try {
            productsApi.productsPostAsync(store.getStoreId(), store.getApi_token(), advancedQuery, this);
        } catch (Exception e) {

        }
    }

    /**
     * Sends only the properties edit_flag=update_picture and cloudid for the product's item id.
     * The server result and any failure are ignored, apart from a log line when sending throws.
     */
    public void uploadPicture(final String cloudId, Product product)
    {
        ProductsApi productsApi = new ProductsApi(store.getUsername(), store.getApi_token());
        InventoryProduct inventoryProduct = new InventoryProduct();
        Map<String,String> props = new HashMap<String,String>();
        props.put("edit_flag", ProductUpdateFlag.update_picture.name());
        props.put("cloudid", cloudId);
        inventoryProduct.setProperties(props);
        try{
            productsApi.productsUpdatePostAsync(store.getStoreId(), product.getItemId(), store.getApi_token(), inventoryProduct, new ApiCallback<com.daldevex.storeharmony.api.model.Result>() {

                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {

                }

                @Override
                public void onSuccess(com.daldevex.storeharmony.api.model.Result result, int statusCode, Map<String, List<String>> responseHeaders) {

                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

                }
            });
        }catch (Exception e){
            Log.v("CREATE", "Error Posting Update ", e);
        }
    }

    /**
     * Edits only the page and page size of the current query and keeps its other fields. For
     * example, newPage 2 with amount 500 repeats the last category or filter request for its third
     * page. Because the page is not 0, onSuccess keeps the cached rows and adds the new ones.
     */
    public void loadMoreDataX(int newPage, int amount) {
        advancedQuery.setPage(newPage);
        advancedQuery.setPagesize(amount);

        ProductsApi productsApi = new ProductsApi(store.getUsername(), store.getApi_token());
        try {
            productsApi.productsPostAsync(store.getStoreId(), store.getApi_token(), advancedQuery, this);
        } catch (Exception e) {
        }

    }

    /**
     * Created lazily, and loadSummary() passes the field itself to its task, so this getter must
     * run before that call.
     */
    public MutableLiveData<InventorySummaryModel> getSummaryModel() {
        if(summaryModel == null)
            summaryModel = new MutableLiveData<>();
        return summaryModel;
    }

    /**
     * Loads the store-wide summary off the main thread with a blocking productsPost call, then
     * publishes the result from onPostExecute.
     */
    private static class LoadProductsTaxk extends AsyncTask<String, Void, InventorySummaryModel> {

        private final StoreWrapper store;
        private final SQLKeepDataEntityManager sqlkeep;
        private final MutableLiveData<InventorySummaryModel> summaryModel;

        public LoadProductsTaxk(StoreWrapper store, SQLKeepDataEntityManager sqlkeep, MutableLiveData<InventorySummaryModel> summaryModel){

            this.store = store;
            this.sqlkeep = sqlkeep;
            this.summaryModel = summaryModel;
        }

        @Override
        protected InventorySummaryModel doInBackground(String ...args) {
            // A page of 50 with the filter "summary" asks for totals. Only the totals on the reply
            // are used.
            AdvancedQuery query = new AdvancedQuery();

            query.setPage(0);
            query.setPagesize(50);
            query.setFilter("summary");
            ProductsApi productsApi = new ProductsApi(store.getUsername(), store.getApi_token());

            try {
                Log.v("store.getStoreId()", store.getStoreId());
                ProductListData listData = productsApi.productsPost(store.getStoreId(), store.getApi_token(), query);
                // A reply without a total count counts as no summary, so the code falls through to
                // the cached copy, just as when the call throws.
                if (listData.getTotalCount()!=null) {
                    Log.v("Summary_SuccessDB", "" + listData);
                    InventorySummaryModel model = summaryOf(listData, store.getStoreId());
                    // The summary is saved or updated under the store id, so each store keeps one
                    // cached summary that the fallback below can read.
                    sqlkeep.persistEntityOrUpdateIfAvailable(InventorySummaryModel.class, model, new SqlKeepQueryKeyId("storeId", store.getStoreId()));
                    return model;
                }
            }catch (Exception e){
                Log.v("INVENTORY_LOAD_ERR", "Cannot load summary", e);
            }

            // Fall back to the locally stored summary
            InventorySummaryModel model = sqlkeep.loadSingleItem(InventorySummaryModel.class, new SqlKeepQueryKeyId("storeId", store.getStoreId()));

            return model;
        }

        @Override
        protected void onPostExecute(InventorySummaryModel s){
            summaryModel.postValue(s);
        }
    }

    /**
     * The inventory summary that a "summary" query answers with, for the store.
     */
    public static InventorySummaryModel summaryOf(ProductListData data, String storeId) {
        InventorySummaryModel model = new InventorySummaryModel();
        // lastSynched is the time this model was built from the reply.
        model.setLastSynched(new Date());
        model.setTotalCostWorth(data.getTotalCostWorth());
        model.setTotalCount(data.getTotalCount());
        model.setTotalSalesWoth(data.getTotalSalesWorth());
        model.setTotalSkuVolume(data.getTotalSkuVolume());
        model.setStoreId(storeId);
        return model;
    }

    /**
     * Runs LoadProductsTaxk for the whole store. Unlike loadSummary(Category), that task saves the
     * result and falls back to the cache.
     */
    public void loadSummary() {

        new LoadProductsTaxk(this.store, sqlkeep, summaryModel).execute("");

    }

    /**
     * Asks for a summary limited to one category. The result is posted but not saved, so the
     * cached store-wide summary is never overwritten by a category total.
     */
    public void loadSummary(Category category) {

        AdvancedQuery query = new AdvancedQuery();
        query.setPage(0);
        query.setPagesize(50);
        query.setFilter("summary");
        query.setCategory(category.getName());

        ProductsApi productsApi = new ProductsApi(store.getUsername(), store.getApi_token());
        try {
            // The reply is posted to the summary model, not to the product list.
            productsApi.productsPostAsync(store.getStoreId(), store.getApi_token(), query, new ApiCallback<ProductListData>() {

                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    Log.v("INVENTORY_LOAD_ERR", "Cannot load summary", e);
                }

                @Override
                public void onSuccess(ProductListData result, int statusCode, Map<String, List<String>> responseHeaders) {
                    if (result.getTotalCount()!=null) {
                        InventorySummaryModel model = summaryOf(result, ProductListViewModel.this.store.getStoreId());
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
        }
    }

    /**
     * Returns the same object as getAdvancedQuery, so changes made through either one affect later
     * paging and onSuccess.
     */
    public AdvancedQuery getCurrentQuery() {
        return advancedQuery;
    }

    /**
     * The constructor already creates selectedItem, so this branch only matters if the field is
     * ever set to null.
     */
    public MutableLiveData<Product> getSelectedItem() {
        if(selectedItem == null)
            selectedItem = new MutableLiveData<Product>();

        return selectedItem;
    }


    /**
     * postValue may be called from any thread. setSelectedItem uses setValue and must run on the
     * main thread.
     */
    public void postSelectedItem(Product product){
        selectedItem.postValue(product);
    }

    /**
     * Deletes the stored row matched by ProductUpdateParamQuery, then stores the given product, so
     * the cache holds this version before observers get it.
     */
    public void updateAndPostSelectedItem(Product selectedItem) {
        getSqlkeep().deleteEntity(selectedItem, new ProductUpdateParamQuery());
        getSqlkeep().persistEntity(selectedItem);
        this.selectedItem.postValue(selectedItem);
    }

    public MutableLiveData<List<Product>> getBasketItems() {
        if(basketItems == null)
            basketItems = new MutableLiveData<>();
        return basketItems;
    }

    /**
     * Creates the basket holder if needed. It returns false when no list has been set yet.
     */
    public boolean contains(Product product){
        if(basketItems == null)
            basketItems = new MutableLiveData<>();

        List<Product> existingProducts = basketItems.getValue();

        if(existingProducts == null){
            return false;
        }

        return existingProducts.contains(product);
    }

    /**
     * Needs basketItems to exist already, through getBasketItems or contains. The first add uses
     * setValue, so it must run on the main thread. Later adds change the same list and post it
     * again.
     */
    public void addToBasketValues(Product product) {

        List<Product> existingProducts = basketItems.getValue();

        if(existingProducts == null){
            existingProducts = new ArrayList<>();
            existingProducts.add(product);
            basketItems.setValue(existingProducts);
        }else{
            existingProducts.add(product);
            basketItems.postValue(existingProducts);
        }

    }

    /**
     * Does nothing until a basket list exists. Otherwise it removes the product from the list in
     * place and posts the same list again.
     */
    public void removeFromBasketValues(Product product) {


        List<Product> existingProducts = basketItems.getValue();

        if(existingProducts == null){
            return;
        }else{
            existingProducts.remove(product);
            basketItems.postValue(existingProducts);
        }
    }

    public void setSelectedItem(Product product) {
        this.getSelectedItem().setValue(product);
    }

    public boolean isInSearchMode() {
        return inSearchMode;
    }

    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
    }

    /**
     * Turns on search mode even for a blank string. With useLocal, the cache is searched only when
     * the length is a multiple of 3: "abc" and "abcdef" search, but "ab" does not. Without
     * useLocal, the server is asked for a page of 10 instead. A reply with items clears search
     * mode, and because the search text is set, it adds to the cache instead of clearing it.
     */
    public void setSearchQuery(final String search, boolean useLocal) {

        inSearchMode = true;
        if(search.isEmpty())
        {
            //Do not do anything when you have a blank search string
            return;
        }
        if(search.length()%3==0 && useLocal) {
            //Search the local cache by name
            executors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    List<Product> items = getSqlkeep().searchItems(Product.class, new SearchProductByNameParameter(search));
                    Log.v("PRODUCT", ""+items);
                    availableStockList.postValue(items);
                }
            });

        }

        if(!useLocal) {

                advancedQuery.setQuery(search);
                advancedQuery.setPage(0);
                advancedQuery.setPagesize(10);

                ProductsApi productsApi = new ProductsApi(store.getUsername(), store.getApi_token());
                try {
                    productsApi.productsPostAsync(store.getStoreId(), store.getApi_token(), advancedQuery, this);
                } catch (Exception e) {
                }

        }
    }

    /**
     * Searches the cache for the barcode on the calling thread. A hit is posted directly. A miss
     * sends the barcode as search text, page 0 and size 10, and the reply is handled by onSuccess.
     */
    public void findBarcode(String search) {

        List<Product> product = getSqlkeep().searchItems(Product.class, new BarcodeQueryParameter(search));

        if (product.isEmpty()) {

            advancedQuery.setQuery(search);
            advancedQuery.setPage(0);
            advancedQuery.setPagesize(10);

            ProductsApi productsApi = new ProductsApi(store.getUsername(), store.getApi_token());
            try {
                productsApi.productsPostAsync(store.getStoreId(), store.getApi_token(), advancedQuery, this);
            } catch (Exception e) {
            }
        } else {
            availableStockList.postValue(product);
        }
    }

    /**
     * Checks the local cache only and returns the matches directly, with no request to the server.
     */
    public List<Product> findBarcodeForResult(String search) {

        List<Product> product = getSqlkeep().searchItems(Product.class, new BarcodeQueryParameter(search));

        return product;
    }

    public AppExecutors getExecutors() {
        return executors;
    }

    /**
     * Creates the product list on first call. The same instance is returned by setByCategory and
     * listServices.
     */
    public LiveData<List<Product>> getData() {
        if(availableStockList == null)
            availableStockList = new MutableLiveData<>();
        return availableStockList;
    }

    public void addedNewModel(){
        loadPendingNewStock();
    }

    /**
     * Reads the cache on the calling thread, newest additions first, and posts it. It then
     * requests page 0 with no filters. Because that query has no search text, a reply with items
     * clears the cache and replaces it.
     */
    public void loadPendingNewStock() {

        if (isInSearchMode())
            return; //Do not change the content while in search mode

        //First show all locally stored items, newest first
        Log.v("DB Change", "New items added");
        final List<Product> localItems = getSqlkeep().listItems(Product.class, "ADDEDDATE DESC");
        Log.v("DB Change", "New items added: "+localItems);
        availableStockList.postValue(localItems);


        advancedQuery = new AdvancedQuery();
        advancedQuery.setCategory(null);
        advancedQuery.setCustomerId("");
        advancedQuery.setPage(0);
        advancedQuery.setPagesize(500);
        advancedQuery.setQuery(null);
        advancedQuery.setSort(null);
        advancedQuery.setXpath(null);
        advancedQuery.setFilter(null);

        ProductsApi productsApi = new ProductsApi(store.getUsername(), store.getApi_token());

        try {
            productsApi.productsPostAsync(store.getStoreId(), store.getApi_token(), advancedQuery, this);
        } catch (Exception e) {

        }
    }

    /**
     * Sends the service request without the local step, the search-mode check or the queryInMotion
     * flag that listServices uses.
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


        ProductsApi productsApi = new ProductsApi(store.getUsername(), store.getApi_token());

        try {
            productsApi.productsPostAsync(store.getStoreId(), store.getApi_token(), advancedQuery, this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {

        Log.v("ProductError-DB", "" + e.getResponseBody());
        queryInMotion = false;
    }

    @Override
    public void onSuccess(ProductListData result, int statusCode, Map<String, List<String>> responseHeaders) {

       List<Product> data = result.getItems();
       Log.v("ProductonSuccess", ""+result);

       if(data==null || data.isEmpty()){
           availableStockList.postValue(new ArrayList<>());
       }else {
           queryInMotion = false;
           inSearchMode = false;
           // The cache is emptied only before a non-empty first page with no search text, so search
           // hits and later loadMoreDataX pages are added to it. A loadMoreDataX page still replaces
           // earlier pages in the posted list.
           if (advancedQuery.getQuery() == null && "0".equals(String.valueOf(advancedQuery.getPage())))
               deleteCache(); // Clear earlier list
           // Saves only products that UniqueProductQuery does not already find in the cache, so
           // repeated pages do not create duplicate rows.
           sqlkeep.saveIfNotIncludedInQuery(Product.class, data, new UniqueProductQuery());

           availableStockList.postValue(data);
       }
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
