/*
 * Backs the home screen of a store app. It holds the report period and date range, fetches sales
 * feeds, customer summaries, staff users, bank accounts and product lists from remote APIs, and
 * exposes each one as LiveData for the UI. Most fetches first post whatever sits in the local SQL
 * cache, then send an asynchronous request. That reply comes back through this object's own
 * onSuccess, which tells the kinds of reply apart by which section of the result data is non-null.
 * The constructor picks the default period from the store's cached Features and creates the API
 * clients that the load methods use. setStore must run before loadTodayAddedProducts, the only
 * method that reads the store field.
 */
package com.daldevex.storeharmony.stocker.home.models;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.storeharmony.api.OrderSalesDevicesApi;
import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.StoreReportsApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.BankAccount;
import com.daldevex.storeharmony.api.model.CustomerSalesReportGroup;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.ProductListData;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.api.model.StoreAuths;
import com.daldevex.storeharmony.api.model.StoreIntel;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.abstraction.AbstractResultCallback;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.interfaces.SaveDataListener;
import com.daldevex.storeharmony.stocker.inventory.models.NewStockModel;
import com.daldevex.storeharmony.stocker.inventory.models.UniqueCacheProductQuery;
import com.daldevex.storeharmony.stocker.inventory.models.UniqueCacheUpdateQuery;
import com.daldevex.storeharmony.stocker.models.Banks;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Serves as the shared ApiCallback for most report and account calls, so every such request lands
 * in the one onSuccess below rather than in a per-call handler.
 */
public class HomeReportFeedLoaderModel extends AndroidViewModel implements ApiCallback<Result> {
    /**
     * Sales report feeds, first filled from the StoreIntel cache table and then replaced by the
     * server copy.
     */
    private MutableLiveData<List<StoreIntel>> storeIntelReports;
    private MutableLiveData<List<Product>> finishedItems = null;
    private MutableLiveData<List<CustomerSalesReportGroup>> customerSummaryReport;
    private MutableLiveData<List<NewStockModel>> cachedNewStockModel = null;
    private MutableLiveData<NewStockModel> selectedCachedNewStock = null;
    /**
     * Wrapped in ServerCallResponse so observers can tell a failed send (successful false, empty
     * data) from a real empty list.
     */
    private MutableLiveData<ServerCallResponse<List<Product>>> newProductsList = null;
    private MutableLiveData<ServerCallResponse<List<User>>> userAccountsList = null;
    private MutableLiveData<ServerCallResponse<List<BankAccount>>> bankAccountsList = null;
    /**
     * The three selection holders are created in the constructor, not lazily, so their getters
     * never return null.
     */
    private MutableLiveData<User> selectedUser;
    private MutableLiveData<BankAccount> selectedBank;
    private MutableLiveData<Banks> selectedBankChoice;
    /**
     * Local SQL cache; assigned in the constructor and again in setStore from the same application
     * object.
     */
    private SQLKeepDataEntityManager sqlkeep;
    /**
     * Only assigned by setStore and only read by loadTodayAddedProducts; the other loaders fetch
     * the default store from the application each time.
     */
    private StoreWrapper store;
    private StoreReportsApi reportsApi;
    private OrderSalesDevicesApi orderSalesApi;
    private Date startDate;
    private Date endDate;
    /**
     * Display label such as "Today" or "This Month", not the stored period key.
     */
    private String reportPeriod;
    /**
     * Per-store settings loaded or created in the constructor; its report default period decides
     * the initial date range.
     */
    private Features features;
    private AppExecutors executors;

    public Features getFeatures() {
        return features;
    }
    public String getReportPeriod() {
        return reportPeriod;
    }

    /**
     * The list getters create their LiveData on first use, so observers and posters share one
     * instance however the first call is ordered.
     */
    public MutableLiveData<ServerCallResponse<List<BankAccount>>> getBankAccountsList(){
        if(bankAccountsList == null){
            bankAccountsList = new MutableLiveData<>();
        }
        return bankAccountsList;
    }

    public MutableLiveData<ServerCallResponse<List<User>>> getUserAccountsList(){
        if(userAccountsList == null){
            userAccountsList = new MutableLiveData<>();
        }
        return userAccountsList;
    }

    public MutableLiveData<List<Product>> getFinishedItems(){
        if(finishedItems == null){
            finishedItems = new MutableLiveData<>();
        }
        return finishedItems;
    }
    
    public MutableLiveData<List<CustomerSalesReportGroup>> getCustomerSummaryReport() {
        if (customerSummaryReport == null) {
            customerSummaryReport = new MutableLiveData<>();
        }
        return customerSummaryReport;
    }

    public MutableLiveData<List<StoreIntel>> getStoreIntelReports() {
        if (storeIntelReports == null) {
            storeIntelReports = new MutableLiveData<>();
        }
        return storeIntelReports;
    }

    /**
     * Unlike the lazy getters, these return holders built in the constructor.
     */
    public MutableLiveData<User> getSelectedUser(){
        return selectedUser;
    }
    public MutableLiveData<BankAccount> getSelectedBank(){
        return selectedBank;
    }
    public MutableLiveData<Banks> getSelectedBankChoice(){
        return selectedBankChoice;
    }
    /**
     * Besides keeping the wrapper, re-reads the SQL cache from the application, which is the same
     * source the constructor used.
     */
    public void setStore(StoreWrapper store) {
        this.store = store;
        sqlkeep = ((MyApplication) getApplication()).getSqlKeep();
    }
    public Date getStartDate() {
        return startDate;
    }
    public Date getEndDate() {
        return endDate;
    }
    public void setReportPeriod(String period){
        reportPeriod = period;
    }
    /**
     * Changing the range clears the cached StoreIntel rows and empties the customer summary, so
     * feeds from the old period are not shown while the new period loads. sqlkeep is set in the
     * constructor, so this works without setStore.
     */
    public void setDates(Date startDate, Date endDate){
        this.startDate = startDate;
        this.endDate = endDate;
        sqlkeep.deleteAllRecords(StoreIntel.class);
        getCustomerSummaryReport().postValue(new ArrayList<>());
    }
    /**
     * Compares only calendar year, month and day of each bound against the stored range, ignoring
     * time of day. For example, a stored start at midnight and a given start in the afternoon of
     * the same day count as equal. The stored dates must be non-null, which holds only for the
     * period keys the constructor recognises.
     */
    public boolean isPeriodSame(Date start, Date end){
        final Calendar cal = Calendar.getInstance();
        cal.setTime(start);
        int startYear = cal.get(Calendar.YEAR);
        int startMonth = cal.get(Calendar.MONTH);
        int startDate = cal.get(Calendar.DAY_OF_MONTH);
        // One Calendar is reused for all four dates, so each field group must be read right after
        // its own setTime call.
        cal.setTime(this.startDate);
        int intendedStartYear = cal.get(Calendar.YEAR);
        int intendedStartMonth = cal.get(Calendar.MONTH);
        int intendedStartDate = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(end);
        int endYear = cal.get(Calendar.YEAR);
        int endMonth = cal.get(Calendar.MONTH);
        int endDate = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(this.endDate);
        int intendedEndYear = cal.get(Calendar.YEAR);
        int intendedEndMonth = cal.get(Calendar.MONTH);
        int intendedEndDate = cal.get(Calendar.DAY_OF_MONTH);
        return startYear == intendedStartYear && startMonth == intendedStartMonth && startDate == intendedStartDate &&
                endYear == intendedEndYear && endMonth == intendedEndMonth && endDate == intendedEndDate;
    }

    /**
     * Requests products the server tags as "finished" and posts the list directly. Only page 0
     * with a page size of 500 is asked for.
     */
    public void loadFinishedItems(){
        StoreWrapper store = MyApplication.getInstance().getDefStore();
        AdvancedQuery qu = new AdvancedQuery();

        qu.setCategory(null);
        qu.setCustomerId("");
        qu.setPage(0);
        qu.setPagesize(500);
        qu.setQuery(null);
        qu.setSort(null);
        qu.setXpath(null);
        qu.setFilter("finished");

        // A fresh client is built per call with the default store's username and token, rather
        // than reusing the reports client.
        ProductsApi productsApi = new ProductsApi(store.getUsername(), store.getApi_token());

        try {
            productsApi.productsPostAsync(store.getStoreId(), store.getApi_token(), qu, new AbstractResultCallback<ProductListData>() {
                @Override
                public void onSuccess(ProductListData result, int statusCode, Map<String, List<String>> responseHeaders) {
                    getFinishedItems().postValue(result.getItems());
                }
            });
        } catch (Exception e) {}


    }

    /**
     * Posts the cached feeds at once, then asks the server for the sales report over the stored
     * start and end dates with the given interval as filter. The reply is persisted and reposted
     * by onSuccess. After setDates the cache is empty, so observers first see an empty list.
     */
    public void loadFeeds(String interval){
        StoreWrapper store = MyApplication.getInstance().getDefStore();

        AdvancedQuery qu = new AdvancedQuery();
        qu.setStartdate(this.startDate);
        qu.setEnddate(this.endDate);
        qu.setFilter(interval);

        try {
            // Ensures the table exists before listing, since listItems runs on a table the
            // constructor may not have prepared for this store.
            sqlkeep.createDomainIfNotExists(StoreIntel.class);
            List<StoreIntel> feeds = sqlkeep.listItems(StoreIntel.class);
            Log.v("FEEDQUERY", "Loading from cache..." + feeds);
            getStoreIntelReports().postValue(feeds);
            reportsApi.getSalesReportAsync(store.getStoreId(), store.getApi_token(), qu, this);
        } catch (ApiException e) {
            Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
            e.printStackTrace();
        }
    }
    /**
     * Shows cached users first, then refreshes from the server; the reply replaces the cache in
     * onSuccess. The dates placed in the query are not passed to listStoreUserAsync.
     */
    public void loadUserAccounts(){
        StoreWrapper store = MyApplication.getInstance().getDefStore();

        AdvancedQuery qu = new AdvancedQuery();
        qu.setStartdate(this.startDate);
        qu.setEnddate(this.endDate);
        sqlkeep.createDomainIfNotExists(User.class);
        List<User> userList = sqlkeep.listItems(User.class);
        ServerCallResponse<List<User>> response = new ServerCallResponse<>();
        response.setData(userList);
        response.setReturnMessage("User accounts listed successfully");
        response.setSuccessful(true);
        getUserAccountsList().postValue(response);
        if(!userList.isEmpty()){
            getUserAccountsList().postValue(response);
        }

        try {
            reportsApi.listStoreUserAsync(store.getStoreId(), store.getApi_token(), this);
        } catch (ApiException e) {
            Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
            e.printStackTrace();
        }
    }
    /**
     * postValue lets this be called from any thread; observers get the value on the main thread.
     */
    public void postSelectedUser(User user) {
        selectedUser.postValue(user);
    }

    /**
     * Bank accounts are read from the default store's cached Store result, not from the SQL cache.
     * onSuccess writes fresh accounts back into that store, so the next call shows them
     * immediately.
     */
    public void loadBanksAccounts(){
        StoreWrapper store = MyApplication.getInstance().getDefStore();

        Store result = store.getResult();
        List<BankAccount> userList = result.getBankAccounts();
        ServerCallResponse<List<BankAccount>> response = new ServerCallResponse<>();
        response.setData(userList);
        response.setReturnMessage("Banks account listed successfully");
        response.setSuccessful(true);
        getBankAccountsList().postValue(response);

        try {
            reportsApi.listBankAccountsAsync(store.getStoreId(), store.getApi_token(), this);
        } catch (ApiException e) {
            Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
            e.printStackTrace();
        }
    }

    /**
     * Fetches products tagged "added" (first page, up to 500) using the store set by setStore. On
     * success it replaces the whole newProductsList value, discarding items appended earlier by
     * addNewlyAddedProduct.
     */
    public void loadTodayAddedProducts(){
        AdvancedQuery qu = new AdvancedQuery();
        qu.setCategory(null);
        qu.setCustomerId("");
        qu.setPage(0);
        qu.setPagesize(500);
        qu.setQuery(null);
        qu.setSort(null);
        qu.setXpath(null);
        qu.setFilter("added");

        ProductsApi productsApi = new ProductsApi(store.getUsername(), store.getApi_token());
        try {
            productsApi.productsPostAsync(store.getStoreId(), store.getApi_token(), qu, new AbstractResultCallback<ProductListData>() {
                @Override
                public void onSuccess(ProductListData result, int statusCode, Map<String, List<String>> responseHeaders) {
                    Log.v("Today", ""+result.getItems());
                    ServerCallResponse< List<Product> > response = new ServerCallResponse<>();
                    response.setData(result.getItems());
                    response.setReturnMessage("New products accounts listed successfully");
                    response.setSuccessful(true);
                    getNewlAddedProducts().postValue(response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A send failure is reported as an unsuccessful response with an empty list, so
            // observers can still read getData safely.
            getNewlAddedProducts().postValue(new ServerCallResponse<>(false, "Error", new ArrayList<>()));
        }
    }

    public void postSelectedBank(BankAccount bank) {
        selectedBank.postValue(bank);
    }
    public void postSelectedBankChoice(Banks bank) {
        selectedBankChoice.postValue(bank);
    }

    /**
     * The reply arrives in onSuccess and is posted to customerSummaryReport from its customer
     * summary section.
     */
    public void loadCustomerReport() {
        StoreWrapper store = MyApplication.getInstance().getDefStore();

        AdvancedQuery qu = new AdvancedQuery();
        qu.setStartdate(this.startDate);
        qu.setEnddate(this.endDate);

        try {
            reportsApi.getCustomerReportAsync(store.getStoreId(), store.getApi_token(), qu, this);
        } catch (ApiException e) {
            Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
            e.printStackTrace();
        }
    }

    /**
     * Failures of every request that uses this object as callback are only logged, so observers of
     * the related LiveData receive nothing on a failed reply.
     */
    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.v("FEEDQUERY", "Failure: " +statusCode, e);
    }

    /**
     * Routes a reply by which sections of result.getData() are non-null. Checks are independent,
     * so a reply carrying several sections updates each matching LiveData in turn.
     * result.getData() is assumed non-null.
     */
    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
        if(result.getData().getSalesReportFeeds() != null){
           for(StoreIntel intel : result.getData().getSalesReportFeeds()) {
               // Upserts each feed keyed on reportTag, so a repeated tag updates its row instead
               // of adding a duplicate.
               sqlkeep.persistEntityOrUpdateIfAvailable(StoreIntel.class, intel, new SqlKeepQueryKeyId("reportTag", intel.getReportTag()));
            }
            getStoreIntelReports().postValue(result.getData().getSalesReportFeeds());
        }

        if(result.getData().getCustomerSummaryReport() != null ){
            Log.v("FEEDQUERY", "" + result.getData().getCustomerSummaryReport());
            getCustomerSummaryReport().postValue(result.getData().getCustomerSummaryReport());
        }
        // A non-empty user list replaces the cache: all User rows are deleted, then each user is
        // upserted by userId. An empty list leaves the cache untouched but is still posted as the
        // current list.
        if(result.getData().getUserGroups() != null) {
            List<User> userList = result.getData().getUserGroups();
            if(userList.isEmpty()) {}
            else {
                sqlkeep.deleteAllRecords(User.class);
            }
            for (int index = 0; index < userList.size(); index++) {
                User user = userList.get(index);
                sqlkeep.persistEntityOrUpdateIfAvailable(User.class, user, new SqlKeepQueryKeyId("userId", user.getUserId()));

            }

            ServerCallResponse<List<User>> response = new ServerCallResponse<>();
            response.setData(result.getData().getUserGroups());
            response.setReturnMessage("User accounts listed successfully");
            response.setSuccessful(true);
            getUserAccountsList().postValue(response);
        }
        // Store-level bank accounts are only posted, not saved; the direct bankAccounts section
        // below also updates the default store.
        if(result.getData().getStoreResult() != null) {
            List<BankAccount> userList = result.getData().getStoreResult().getBankAccounts();
            Log.v("BankAccounts 1", result.getMessage() +" - "+ userList );
            ServerCallResponse<List<BankAccount>> response = new ServerCallResponse<>();
            response.setData(userList);
            response.setReturnMessage("Bank accounts listed successfully");
            response.setSuccessful(true);
            getBankAccountsList().postValue(response);
        }
        if(result.getData().getBankAccounts() != null) {
            List<BankAccount> userList = result.getData().getBankAccounts();
            Log.v("BankAccounts 2", result.getMessage() +" - "+ userList );
            ServerCallResponse<List<BankAccount>> response = new ServerCallResponse<>();
            response.setData(userList);
            response.setReturnMessage("Banks account listed successfully");
            response.setSuccessful(true);
            // Writes the fresh accounts into the application's default store and hands it back for
            // update, which is the copy loadBanksAccounts reads on its next call.
            StoreWrapper storeWrapper = MyApplication.getInstance().getDefStore();

            storeWrapper.getResult().setBankAccounts(userList);
            MyApplication.getInstance().setDefStoreForUpdate(storeWrapper);

            getBankAccountsList().postValue(response);
        }
        result.getData().getProductInfoResult();
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }

    /**
     * isPersonal is sent as text, so true becomes "true"; a null Boolean would become "null". Both
     * outcomes are moved to the main thread before the listener runs, so it may touch views.
     */
    public void saveBankAccount(BankAccount bank, Boolean isPersonal, SaveDataListener listener) {
        StoreWrapper storeWrapper = MyApplication.getInstance().getDefStore();

        try {

            reportsApi.addBankAccountAsync(storeWrapper.getStoreId(), storeWrapper.getApi_token(), isPersonal + "", bank, new ApiCallback<Result>() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    new AppExecutors().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDataActionFailed(e.getResponseBody());
                        }
                    });

                }

                @Override
                public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                    new AppExecutors().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDataActionCompleted(result);
                        }
                    });
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

                }
            });
        } catch (ApiException e) {
            // Only a failure to send is reported through bankAccountsList, as an unsuccessful
            // response with no data. Server-side failures go to the listener instead.
            e.printStackTrace();
            ServerCallResponse<List<BankAccount>> response = new ServerCallResponse<>();
            response.setReturnMessage("Error");
            response.setSuccessful(false);
            getBankAccountsList().postValue(response);
        }
    }

    /**
     * Builds the StoreAuths body from the user's contact data and password, with zero commission,
     * this device's id and the given role.
     */
    public void saveUserAccount(User user, String role, SaveDataListener listener) {
        StoreWrapper storeWrapper = MyApplication.getInstance().getDefStore();

        StoreAuths auths = new StoreAuths();
        auths.setCommissions(0.0);
        auths.setDeviceId(Utility.getDeviceID());
        auths.setEmail(user.getEmail());
        auths.setMobile(user.getMobile());
        auths.setName(user.getFullname());
        auths.setPass(user.getPwduser());
        auths.setRole(role);

        try {

            // Unlike saveBankAccount, the listener is called directly on whatever thread the API
            // client uses for callbacks, so a listener that touches views must switch threads
            // itself.
            reportsApi.addStoreUserAsync(storeWrapper.getStoreId(), storeWrapper.getApi_token(), auths, new ApiCallback<Result>() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    listener.onDataActionFailed(e.getResponseBody());

                }

                @Override
                public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                    listener.onDataActionCompleted(result);
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

                }
            });
        } catch (ApiException e) {
            e.printStackTrace();
            ServerCallResponse<List<User>> response = new ServerCallResponse<>();
            response.setReturnMessage("Error");
            response.setSuccessful(false);
            getUserAccountsList().postValue(response);
        }
    }

    /**
     * Uses this object as callback, so any bank or store data in the reply refreshes the bank list
     * through onSuccess.
     */
    public void disableBankAccount(BankAccount bank) {
        StoreWrapper storeWrapper = MyApplication.getInstance().getDefStore();

        try {
            reportsApi.disableAccountAsync(storeWrapper.getStoreId(), storeWrapper.getApi_token(), bank.getUserBankAccNo(), this);
        } catch (ApiException e) {
            e.printStackTrace();
            ServerCallResponse<List<BankAccount>> response = new ServerCallResponse<>();
            response.setReturnMessage("Error");
            response.setSuccessful(false);
            getBankAccountsList().postValue(response);
        }
    }
    /**
     * Same flow as disableBankAccount, calling the settle endpoint for the account number instead.
     */
    public void settleBankAccount(BankAccount bank) {
        StoreWrapper storeWrapper = MyApplication.getInstance().getDefStore();

        try {
            reportsApi.settleAccountAsync(storeWrapper.getStoreId(), storeWrapper.getApi_token(), bank.getUserBankAccNo(), this);
        } catch (ApiException e) {
            e.printStackTrace();
            ServerCallResponse<List<BankAccount>> response = new ServerCallResponse<>();
            response.setReturnMessage("Error");
            response.setSuccessful(false);
            getBankAccountsList().postValue(response);
        }
    }

    /**
     * The reply goes through onSuccess; a returned user group list would replace the cached users.
     */
    public void removeUserAccount(User user) {
        StoreWrapper storeWrapper = MyApplication.getInstance().getDefStore();

        try {
            reportsApi.removeStoreUserAsync(storeWrapper.getStoreId(), storeWrapper.getApi_token(), user.getUserId(), this);
        } catch (ApiException e) {
            e.printStackTrace();
            ServerCallResponse<List<User>> response = new ServerCallResponse<>();
            response.setReturnMessage("Error");
            response.setSuccessful(false);
            getUserAccountsList().postValue(response);
        }
    }

    /**
     * First creation seeds a successful, empty, mutable list with setValue, which LiveData only
     * allows on the main thread. The first call must therefore happen there. This seed is what
     * lets addNewlyAddedProduct call getData().add without a null check.
     */
    public MutableLiveData<ServerCallResponse<List<Product>>> getNewlAddedProducts() {
        if(newProductsList == null){
            newProductsList = new MutableLiveData<>();
            newProductsList.setValue(new ServerCallResponse<>(true, "", new ArrayList<>()));
        }
        return newProductsList;
    }

    /**
     * Appends to the list inside the current value in place and reposts the same response object,
     * so observers receive the grown list. It relies on the current value having a mutable data
     * list, as the seed and the load paths provide.
     */
    public void addNewlyAddedProduct(Product product) {
        ServerCallResponse<List<Product>> productsReponse = getNewlAddedProducts().getValue();
        productsReponse.getData().add(product);
        getNewlAddedProducts().postValue(productsReponse);
    }

    /**
     * Requires the Application to be MyApplication, since the executors, default store and SQL
     * cache all come from it.
     */
    public HomeReportFeedLoaderModel(Application application) {
        super(application);
        executors = ((MyApplication)application).getExecutors();

        StoreWrapper storeWrapper = ((MyApplication) application).getDefStore();
        sqlkeep = ((MyApplication) application).getSqlKeep();
        sqlkeep.createDomainIfNotExists(StoreIntel.class);
        sqlkeep.createDomainIfNotExists(Features.class);

        // Features are keyed by store id; a missing row is created and persisted with only the
        // store id set.
        features = sqlkeep.loadSingleItem(Features.class, new SqlKeepQueryKeyId("storeid", storeWrapper.getStoreId()));
        if(features == null) {
            features = new Features();
            features.setStoreid(storeWrapper.getStoreId());
            sqlkeep.persistEntity(features);
        }
        // A missing default becomes "month" in memory only, since features is not persisted again
        // afterwards.
        if(features.getReportDefaultPeriod() == null){
            reportPeriod = "This Month";
            features.setReportDefaultPeriod("month");
        }
        // The period checks are separate ifs that match case-insensitively; a key matching none of
        // them leaves startDate and endDate null.
        if(features.getReportDefaultPeriod().equalsIgnoreCase("today")) {
            reportPeriod = "Today";
            startDate = CommonDateUtils.beginningOfTheDayFromMidnight(new Date());
            endDate = CommonDateUtils.endOfTheDayFromMidnight(new Date());
        }
        if(features.getReportDefaultPeriod().equalsIgnoreCase("month")) {
            reportPeriod = "This Month";
            // "month" runs from the first day of the current month to the present moment.
            startDate = CommonDateUtils.getFirstDateForMonthOfDate(new Date());
            endDate = new Date();
        }
        if(features.getReportDefaultPeriod().equalsIgnoreCase("lastmonth")) {
            reportPeriod = "Last Month";
            startDate = CommonDateUtils.getFirstDateForMonth(CommonDateUtils.nextNMonths( - 1));
            endDate = CommonDateUtils.getLastDateForMonth(CommonDateUtils.nextNMonths(-1));
        }
        // "custom" starts with the same range as "lastmonth"; callers are expected to replace it
        // through setDates.
        if(features.getReportDefaultPeriod().equalsIgnoreCase("custom")) {
            reportPeriod = "Custom";
            startDate = CommonDateUtils.getFirstDateForMonth(CommonDateUtils.nextNMonths( - 1));
            endDate = CommonDateUtils.getLastDateForMonth(CommonDateUtils.nextNMonths(-1));
        }
        selectedUser = new MutableLiveData<>();
        selectedBank = new MutableLiveData<>();
        selectedBankChoice = new MutableLiveData<>();

        selectedCachedNewStock = new MutableLiveData<>();

        // If client creation throws, the error is only printed and reportsApi stays null for every
        // later load call.
        try {
            reportsApi = new StoreReportsApi(storeWrapper.getUsername(), storeWrapper.getApi_token());
            orderSalesApi = new OrderSalesDevicesApi(storeWrapper.getUsername(), storeWrapper.getApi_token());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public MutableLiveData<List<NewStockModel>> getCachedNewStockModel() {
        if (cachedNewStockModel == null) {
            cachedNewStockModel = new MutableLiveData<>();
        }
        return cachedNewStockModel;
    }
    /**
     * Reads pending NewStockModel rows on the disk IO executor so the database is not touched on
     * the calling thread, then posts them to cachedNewStockModel.
     */
    public void loadPendingNewStock(){

        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                Log.v("DB Change", "New items added");
                List<NewStockModel> items = sqlkeep.listItems(NewStockModel.class);
                Log.v("DB Change", "New items added: " + items);
                getCachedNewStockModel().postValue(items);
            }
        });



    }
    public void postSelectedCachedNewStockItem(NewStockModel item){
        selectedCachedNewStock.postValue(item);
    }

    public MutableLiveData<NewStockModel> getSelectedCachedNewStock() {
        return selectedCachedNewStock;
    }

    /**
     * Reloads the row by the item's session id, marks it "Completed", deletes it through
     * UniqueCacheUpdateQuery, then refreshes the pending list. A cached row for that session id
     * must exist. The lookup and delete run on the calling thread; only the reload moves to the
     * disk executor.
     */
    public void deleteNewStockModel(NewStockModel item) {
        NewStockModel newstock = sqlkeep.loadSingleItem(NewStockModel.class, new UniqueCacheProductQuery.ById(item.getSessionId()));
        newstock.setStatus("Completed");
        sqlkeep.deleteEntity(newstock, new UniqueCacheUpdateQuery());
        loadPendingNewStock();
    }

}
