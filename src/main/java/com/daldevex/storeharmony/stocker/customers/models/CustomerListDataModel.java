/*
 * Keeps the customer list, GSM-filtered mobile numbers, summary counters and selected profile as
 * LiveData, backed by a local SQL store of CustomerProfile records. Loading reads that store on
 * the disk executor and falls back to a full server fetch when it is empty. Server lists, from
 * that fetch or a remote search, come back to this object's own onSuccess, which posts and stores
 * them. Typing in a watched field searches the local store, and an empty query reloads. Create and
 * update go through the CustomerApi client and report to a SaveDataListener.
 */
package com.daldevex.storeharmony.stocker.customers.models;

import android.app.Application;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.droid.utils.keep.KeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.tools.SpikeGSMUtils;
import com.daldevex.storeharmony.api.CustomerApi;
import com.daldevex.storeharmony.api.CustomerMobileApi;
import com.daldevex.storeharmony.api.model.CustomerData;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.TLSSocketFactory;
import com.daldevex.storeharmony.stocker.interfaces.SaveDataListener;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * It is its own ApiCallback for customer listing and a TextWatcher for the search field, so both
 * server results and typed text feed the same customerList.
 */
public class CustomerListDataModel extends AndroidViewModel implements ApiCallback<CustomerData>, TextWatcher {
    /**
     * Created lazily by getCustomerList. loadCustomers, searchCustomers and onSuccess write to
     * this field directly, so getCustomerList must be called before any of them.
     */
    private MutableLiveData<List<CustomerProfile>> customerList;
    /**
     * Created lazily by getGSMMObileList; loadGSMMobiles posts straight to this field and needs
     * that getter to have run first.
     */
    private MutableLiveData<List<String>> gsmMobiles;
    private MutableLiveData<CustomerDataSummaryModel> customerSummary;
    private MutableLiveData<CustomerProfile> selectedProfile;
    private CustomerProfile profileInfo;
    private SQLKeepDataEntityManager sqlkeep;
    private KeepDataEntityManager entityManager;

    private StoreWrapper store;
    private AppExecutors executors;
    private CustomerApi customerBasicApi;
    private CustomerMobileApi customerMobileApi;


    public CustomerListDataModel(Application application) {
        super(application);
        MyApplication app = ((MyApplication) application);
        this.store = app.getDefStore();
        this.executors = app.getExecutors();
        this.sqlkeep = app.getSqlKeep();
        // Runs in the constructor, ahead of every method here that reads or writes CustomerProfile
        // records.
        sqlkeep.createDomainIfNotExists(CustomerProfile.class);

        customerSummary = new MutableLiveData<>();
        entityManager = app.geteManager();
        selectedProfile = new MutableLiveData<>();
        // Both clients get the same setup: store username with the API token as password, a
        // TLSSocketFactory and one date pattern. If a TLSSocketFactory constructor throws, the
        // rest of the block is skipped and the exception is only printed.
        try {
            this.customerBasicApi = new CustomerApi();
            customerBasicApi.getApiClient().setUsername(this.store.getUsername());
            customerBasicApi.getApiClient().setPassword(this.store.getApi_token());
            customerBasicApi.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());

            customerBasicApi.getApiClient().setConnectTimeout(120 * 1000);
            // The same pattern is set for plain dates and date-times, so plain dates also use the
            // time-of-day pattern, with no zone.
            customerBasicApi.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            customerBasicApi.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

            this.customerMobileApi = new CustomerMobileApi();
            customerMobileApi.getApiClient().setUsername(this.store.getUsername());
            customerMobileApi.getApiClient().setPassword(this.store.getApi_token());
            customerMobileApi.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());

            customerMobileApi.getApiClient().setConnectTimeout(120 * 1000);
            customerMobileApi.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            customerMobileApi.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

        } catch (KeyManagementException kme) {
            kme.printStackTrace();
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }
    }

    public MutableLiveData<List<CustomerProfile>> getCustomerList() {
        if (customerList == null) {
            customerList = new MutableLiveData<>();
        }
        return customerList;
    }

    /**
     * Every call, not only the first, starts a new background load of the numbers from the local
     * store.
     */
    public MutableLiveData<List<String>> getGSMMObileList() {
        if (gsmMobiles == null) {
            gsmMobiles = new MutableLiveData<>();
        }
        loadGSMMobiles();
        return gsmMobiles;
    }

    public MutableLiveData<CustomerProfile> getSelectedProfile() {
        return selectedProfile;
    }

    /**
     * profileInfo changes at once, but postValue delivers later on the main thread. Right after
     * this call, getCustomerDirect returns the new profile while getSelectedCustomer may still
     * return the previous one.
     */
    public void setSelectedProfile(CustomerProfile selectedProfile) {
        profileInfo = selectedProfile;
        Log.v("SELECTED_ADD", "" + profileInfo);
        this.selectedProfile.postValue(selectedProfile);
    }

    public CustomerProfile getCustomerDirect() {
        return profileInfo;
    }

    public CustomerProfile getSelectedCustomer(){
        return this.selectedProfile.getValue();
    }

    public MutableLiveData<CustomerDataSummaryModel> getCustomerSummary(){
        return customerSummary;
    }


    /**
     * Runs on the disk executor. The List's toString joins the stored mobile numbers into one text
     * dump, which is the form filterGsmFromDump takes, and the filtered numbers are posted to
     * gsmMobiles.
     */
    public void loadGSMMobiles() {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                List<String> filteredList = SpikeGSMUtils.filterGsmFromDump(getAllMobiles().toString());
                gsmMobiles.postValue(filteredList);
            }
        });
    }

    /**
     * Sets the given profile's mobile-verified flag before sending it. The listener hears every
     * outcome first. Only on success is the profile returned in the server's result, not the one
     * passed in, persisted locally. customerList is not reposted, so the new customer appears only
     * after the next load or search.
     */
    public void createCustomerCloud(CustomerProfile customerProfile, Boolean isMobileVerified, final SaveDataListener theListener) {
        StoreWrapper store = MyApplication.getInstance().getDefStore();
        customerProfile.setMobileVerified(isMobileVerified);
       try{
           customerBasicApi.customerAddPostAsync(store.getStoreId(), store.getApi_token(), customerProfile, new ApiCallback<Result>() {
               @Override
               public void onFailure(ApiException e, int i, Map<String, List<String>> map) {
                   Log.v("CUSTOMER", "Unable to create. Error: "+i, e);
                   // Server-reported failures pass the raw response body to the listener; an
                   // ApiException thrown by the call itself passes its message instead.
                   theListener.onDataActionFailed(e.getResponseBody());
               }

               @Override
               public void onSuccess(Result result, int i, Map<String, List<String>> map) {
                   theListener.onDataActionCompleted(result);
                   if(result.getSuccess()) {
                       addTo(result.getData().getCustomerProfileResult());
                   }
               }

               @Override
               public void onUploadProgress(long l, long l1, boolean b) {

               }

               @Override
               public void onDownloadProgress(long l, long l1, boolean b) {

               }
           });
       }catch (ApiException r){
           Log.v("CUSTOMER", "Unable to create.", r);
           theListener.onDataActionFailed(r.getMessage());
       }
    }

    /**
     * Same flow as createCustomerCloud, but the customer id comes from the profile, and success is
     * only reported to the listener; local CustomerProfile records are not changed here.
     */
    public void updateCustomerCloud(CustomerProfile customerProfile, Boolean isMobileVerified, final SaveDataListener theListener) {
        StoreWrapper store = MyApplication.getInstance().getDefStore();
        customerProfile.setMobileVerified(isMobileVerified);
        try {
            customerBasicApi.customerUpdatePostAsync(store.getStoreId(), store.getApi_token(),
                customerProfile.getCustomerId(), customerProfile, new ApiCallback<Result>() {
                    @Override
                    public void onFailure(ApiException e, int i, Map<String, List<String>> map) {

                        theListener.onDataActionFailed(e.getResponseBody());
                    }

                    @Override
                    public void onSuccess(Result result, int i, Map<String, List<String>> map) {
                        theListener.onDataActionCompleted(result);
                    }

                    @Override
                    public void onUploadProgress(long l, long l1, boolean b) {

                    }

                    @Override
                    public void onDownloadProgress(long l, long l1, boolean b) {

                    }
                });
        }catch (ApiException apie){
            theListener.onDataActionFailed(apie.getMessage());
        }
    }


    public SQLKeepDataEntityManager getSqlkeep() {
        return sqlkeep;
    }

    public void load() {
        loadCustomers();
    }

    /**
     * Posts the stored summary straight away, then refreshes from the server. On success, a
     * freshly loaded entity gets the four server values and the current time as lastSynched, then
     * is saved and posted again. On failure nothing happens, so the stored summary stays on
     * screen.
     */
    public void loadSummaries(){
        CustomerDataSummaryModel model = entityManager.loadSingleEntity(CustomerDataSummaryModel.class);
        customerSummary.postValue(model);
        RemoteFactory.getCustomerDataSummary(new ApiCallback<CustomerData>() {
            @Override
            public void onFailure(ApiException e, int i, Map<String, List<String>> map) {

            }

            @Override
            public void onSuccess(CustomerData customerData, int i, Map<String, List<String>> map) {
                CustomerDataSummaryModel model = entityManager.loadSingleEntity(CustomerDataSummaryModel.class);
                model.setTotalNewCustomers(customerData.getTotalNewCustomers());
                model.setTotalActiveCustomers(customerData.getTotalActiveCustomers());
                model.setTotalCustomers(customerData.getTotalCustomers());
                model.setBestCustomerName(customerData.getBestCustomerName());
                model.setLastSynched(new Date());
                entityManager.saveSingleEntity(model);
                customerSummary.postValue(model);
            }

            @Override
            public void onUploadProgress(long l, long l1, boolean b) {

            }

            @Override
            public void onDownloadProgress(long l, long l1, boolean b) {

            }
        });
    }

    /**
     * Values of the mobile property of every stored CustomerProfile, read on the caller's thread.
     */
    public List<String> getAllMobiles() {
        return getSqlkeep().listItemProperty(CustomerProfile.class, "mobile");
    }

    /**
     * An empty query reloads the full list, locally or online when the store is empty. Local
     * search queries the store on the disk executor with a SearchCustomerQueryParameter. Remote
     * search sends the query with the same 5000 and 0 arguments as loadOnline, and its results
     * arrive in this object's onSuccess, which also stores them.
     */
    public void searchCustomers(final String s, final boolean searchLocal) {
        if (s.isEmpty()) {
            this.load();
            return;
        }
        if (searchLocal) executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                List<CustomerProfile> filteredList = getSqlkeep().searchItems(CustomerProfile.class, new SearchCustomerQueryParameter(s));
                customerList.postValue(filteredList);
            }
        });
        else {

            CustomerMobileApi apiInstance = RemoteFactory.getCustomerApiInstance();
            try {
                if (!searchLocal)
                    apiInstance.listStoreCustomersAsync(store.getStoreId(), store.getApi_token(), 5000, 0, s, null, this);
            } catch (ApiException apie) {
                apie.printStackTrace();
            }
        }
    }

    /**
     * Hands the profile to persistEntityOrUpdateIfAvailable on the caller's thread; customerList
     * is not reposted.
     */
    public void addTo(CustomerProfile profile) {
        getSqlkeep().persistEntityOrUpdateIfAvailable(CustomerProfile.class, profile);

    }

    /**
     * The local list is posted even when empty. An empty store then triggers loadOnline from this
     * disk-executor thread, which clears and refetches.
     */
    private void loadCustomers() {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
              final List<CustomerProfile> theData =  getSqlkeep().listItems(CustomerProfile.class);
                customerList.postValue(theData);
                if (theData.isEmpty()) {
                    loadOnline();
                }
            }
        });
    }

    /**
     * Clears both the visible list and the stored CustomerProfile records on the caller's thread
     * before asking the server. Until onSuccess arrives, or if the request fails, the list stays
     * empty.
     */
    public void loadOnline() {
        getCustomerList().postValue(new ArrayList<CustomerProfile>());
        getSqlkeep().deleteAllRecords(CustomerProfile.class);
        getSqlkeep().updateDomainIfExists(CustomerProfile.class);


        CustomerMobileApi apiInstance = RemoteFactory.getCustomerApiInstance();
        try {
            apiInstance.listStoreCustomersAsync(store.getStoreId(), store.getApi_token(), 5000, 0, null, null, this);
        } catch (ApiException apie) {
            apie.printStackTrace();
        }
    }


    /**
     * Only logs; whatever customerList last held, which is empty after loadOnline, stays as is.
     */
    @Override
    public void onFailure(ApiException e, int i, Map<String, List<String>> map) {
        Log.v("CustomerProfile", "Unable to load audit", e);
    }

    /**
     * Handles both the full fetch and remote searches. The server's list replaces the visible one,
     * then goes to saveIfNotIncludedInQuery with a CustomerQueryParameter for local storage.
     */
    @Override
    public void onSuccess(CustomerData customerData, int i, Map<String, List<String>> map) {
        final List<CustomerProfile> customerResults = customerData.getCustomerResults();
        customerList.postValue(customerResults);
        sqlkeep.saveIfNotIncludedInQuery(CustomerProfile.class,customerResults, new CustomerQueryParameter());

    }

    @Override
    public void onUploadProgress(long l, long l1, boolean b) {

    }

    @Override
    public void onDownloadProgress(long l, long l1, boolean b) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Each edit runs a local search on the disk executor; clearing the text reloads the full list.
     */
    @Override
    public void afterTextChanged(Editable s) {
        searchCustomers(s.toString(), true);
    }


}
