/*
 * Loads one customer's full record from the server and hands it to screens as LiveData: the
 * profile itself plus three lists (sales history, mobile order requests and payment reports), each
 * wrapped in a ServerCallResponse. The constructor sets up a CustomerApi client with the default
 * store's credentials, a TLS socket factory and fixed date formats. setCustomerProfile then starts
 * the asynchronous fetch with this model as the callback. onSuccess splits the returned Customer
 * into the four LiveData values, while onFailure posts an unsuccessful, empty result to the three
 * lists so observers can stop waiting. The selected-item LiveData fields hold the row a user picks
 * in each list.
 */
package com.daldevex.storeharmony.stocker.customers.models;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.storeharmony.api.CustomerApi;
import com.daldevex.storeharmony.api.model.Customer;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.OrderHistoryItem;
import com.daldevex.storeharmony.api.model.PaymentReport;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.TLSSocketFactory;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomerProfileDataModel extends AndroidViewModel implements ApiCallback<Result>{

    private AppExecutors executors;
    private MutableLiveData<Customer> profileData;
    private CustomerApi storeApi;
    /**
     * Last profile passed to setCustomerProfile; the request uses only its customer id.
     */
    private CustomerProfile basicprofile;

    /**
     * The list and selection holders are created on first access by their getters, so the
     * callbacks post through the getters rather than through the fields.
     */
    private MutableLiveData<ServerCallResponse<List<PaymentReport>>> recordList = null;
    private MutableLiveData<PaymentReport> selectedPaymentItem;
    private MutableLiveData<ServerCallResponse<List<OrderHistoryItem>>>  salesHistoryItems = null;
    private MutableLiveData<OrderHistoryItem> selectedSalesItem;
    private MutableLiveData<ServerCallResponse<List<MobileOrderRequest>>> orderRequests = null;
    private MutableLiveData<MobileOrderRequest> selectedOrderItem;

    /**
     * Reads the executors and the default store from the application object, so the Application
     * must be a MyApplication or the cast throws.
     */
    public CustomerProfileDataModel(Application application) {
        super(application);
        MyApplication app = (MyApplication) application;
        this.executors = app.getExecutors();
        StoreWrapper store = app.getDefStore();
        // If a step in this block throws one of the two caught exceptions, the steps after it are
        // skipped and the error is only printed.
        try {
            // profileData is created here, unlike the lazily created lists, so getProfileData
            // returns a non-null holder from construction on.
            this.profileData = new MutableLiveData<>();
            storeApi = new CustomerApi();
            storeApi.getApiClient().setUsername(store.getUsername());
            storeApi.getApiClient().setPassword(store.getApi_token());
            storeApi.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());
            storeApi.getApiClient().setConnectTimeout(1000*60*2); //2min
            // Plain dates and date-times are parsed and written with the same pattern.
            storeApi.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            storeApi.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a new fetch on every call; results arrive later through onSuccess or onFailure, not
     * as a return value.
     */
    public void setCustomerProfile(CustomerProfile basicprofile) {
        this.basicprofile = basicprofile;
        Log.v("CUSTOMER_LOAD2", ""+basicprofile);
        StoreWrapper store = MyApplication.getInstance().getDefStore();
        try {
            // The session token is read from the store again before each request, so a token that
            // changed after construction is still used here.
            storeApi.getApiClient().setSessiontoken(store.getApi_token());
            storeApi.customerProfileGetAsync(basicprofile.getCustomerId(), store.getStoreId(), this);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    public CustomerProfile getBasicprofile() {
        return basicprofile;
    }

    public MutableLiveData<ServerCallResponse<List<PaymentReport>>> getRecordList() {
        if(recordList == null){
            recordList = new MutableLiveData<>();
        }
        return recordList;
    }

    public MutableLiveData<PaymentReport> getSelectedPaymentItem() {
        if(selectedPaymentItem == null){
            selectedPaymentItem = new MutableLiveData<>();
        }
        return selectedPaymentItem;
    }

    public void postSelectedPaymentItem(PaymentReport record) {
        getSelectedPaymentItem().postValue(record);
    }

    public MutableLiveData<ServerCallResponse<List<OrderHistoryItem>>> getSalesHistoryItems() {
        if(salesHistoryItems == null){
            salesHistoryItems = new MutableLiveData<>();
        }
        return salesHistoryItems;
    }

    public MutableLiveData<OrderHistoryItem> getSelectedSalesItem() {
        if(selectedSalesItem == null){
            selectedSalesItem = new MutableLiveData<>();
        }
        return selectedSalesItem;
    }

    public void postSelectedSalesItem(OrderHistoryItem selectedItem) {
        getSelectedSalesItem().postValue(selectedItem);
    }

    public MutableLiveData<ServerCallResponse<List<MobileOrderRequest>>> getOrderRequests() {
        if(orderRequests == null){
            orderRequests = new MutableLiveData<>();
        }
        return orderRequests;
    }

    public MutableLiveData<MobileOrderRequest> getSelectedOrderItem() {
        if(selectedOrderItem == null){
            selectedOrderItem = new MutableLiveData<>();
        }
        return selectedOrderItem;
    }

    public void postSelectedMobileOrderRequest(MobileOrderRequest selectedItem) {
        getSelectedOrderItem().postValue(selectedItem);
    }

    /**
     * Returns the value last applied to profileData, which is null until onSuccess has posted a
     * profile and the main thread has applied it.
     */
    public Customer getProfile() {
        return profileData.getValue();
    }

    public MutableLiveData<Customer> getProfileData() {
        return profileData;
    }

    public AppExecutors getExecutors() {
        return executors;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.v("CUSTOMER_LOAD",""+statusCode, e);
        ServerCallResponse<List<OrderHistoryItem>> response = new ServerCallResponse<>();
        response.setSuccessful(false);
        response.setReturnMessage("");
        // An empty list rather than null lets observers iterate the data without a null check.
        response.setData(new ArrayList<>());
        getSalesHistoryItems().postValue(response);
        ServerCallResponse<List<MobileOrderRequest>> response2 = new ServerCallResponse<>();
        response2.setSuccessful(false);
        response2.setReturnMessage("");
        response2.setData(new ArrayList<>());
        getOrderRequests().postValue(response2);
        ServerCallResponse<List<PaymentReport>> response3 = new ServerCallResponse<>();
        response3.setSuccessful(false);
        response3.setReturnMessage("");
        response3.setData(new ArrayList<>());
        getRecordList().postValue(response3);
    }

    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
        // When the server reports no success, the lists get the same unsuccessful update as on failure.
        if(result.getSuccess()){
            Customer profile = result.getData().getCustomerResult();
            Log.v("CUSTOMER_LOAD",""+profile.getCustomerIOUs());
            // postValue is used because it may be called from any thread; the value reaches
            // observers later, on the main thread.
            this.profileData.postValue(profile);

            ServerCallResponse<List<OrderHistoryItem>> response = new ServerCallResponse<>();
            response.setSuccessful(true);
            response.setReturnMessage("");
            response.setData(profile.getHistory());
            getSalesHistoryItems().postValue(response);

            ServerCallResponse<List<MobileOrderRequest>> response2 = new ServerCallResponse<>();
            response2.setSuccessful(true);
            response2.setReturnMessage("");
            response2.setData(profile.getOrderlist());
            getOrderRequests().postValue(response2);

            ServerCallResponse<List<PaymentReport>> response3 = new ServerCallResponse<>();
            response3.setSuccessful(true);
            response3.setReturnMessage("");
            response3.setData(profile.getCustomerIOUs());
            getRecordList().postValue(response3);
        } else {
            onFailure(null, statusCode, responseHeaders);
        }
    }

    /**
     * Progress callbacks are required by ApiCallback and are ignored here.
     */
    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
