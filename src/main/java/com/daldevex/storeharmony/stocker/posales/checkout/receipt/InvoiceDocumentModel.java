/*
 * View model that holds an invoice request, its items, its customer and a bank account slot as
 * LiveData, and refreshes them from the order service. Callers either post a local order request
 * directly or ask for the cloud copy. In the cloud case, the server's items and customer replace
 * the local ones once the asynchronous call succeeds. An address update is sent as an order
 * update, and the order the server returns becomes the new invoice request. All LiveData writes
 * use postValue, so they can be made from network callback threads and reach observers on the main
 * thread later.
 */
package com.daldevex.storeharmony.stocker.posales.checkout.receipt;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.storeharmony.api.OrderApi;
import com.daldevex.storeharmony.api.OrderCustomerApi;
import com.daldevex.storeharmony.api.OrderWebApi;
import com.daldevex.storeharmony.api.StoreReportsApi;
import com.daldevex.storeharmony.api.model.BankAccount;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.OrderAddress;
import com.daldevex.storeharmony.api.model.OrderItemRequest;
import com.daldevex.storeharmony.api.model.OrderRequest;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.TLSSocketFactory;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The class acts as its own callback for the address update sent by updateOrderAddress.
 */
public class InvoiceDocumentModel extends AndroidViewModel implements ApiCallback<Result> {
    private MutableLiveData<CustomerProfile> customerProfile;
    private MutableLiveData<MobileOrderRequest> invoiceRequest;
    private MutableLiveData<List<OrderItemRequest>> invoiceItems;
    private MutableLiveData<BankAccount> bankAccountItem;
    private OrderCustomerApi orderSalesApi;
    private StoreReportsApi reportsApi;

    private SQLKeepDataEntityManager sqlkeep;
    private StoreWrapper store;
    private AppExecutors executors;


    public InvoiceDocumentModel(Application application) {
        super(application);

        // The application passed in must be MyApplication, or this cast throws.
        MyApplication app = (MyApplication) application;

        // The store comes from the shared application instance and must already be set. Its
        // username, token and id are read here and in every request.
        MyApplication appInstance = MyApplication.getInstance();
        store = appInstance.getDefStore();
        sqlkeep = app.getSqlKeep();
        // The LiveData fields are created first inside the try, so they exist even when TLS setup
        // throws. That failure is only logged.
        try {
            invoiceRequest = new MutableLiveData<>();
            invoiceItems = new MutableLiveData<>();
            customerProfile = new MutableLiveData<>();
            bankAccountItem = new MutableLiveData<>();

            reportsApi = new StoreReportsApi();
            reportsApi.getApiClient().setUsername(store.getUsername());
            reportsApi.getApiClient().setPassword(store.getApi_token());
            reportsApi.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());
            // Both store-level clients wait up to 120 seconds (1000 × 120 ms) to connect, and read
            // and write dates as yyyy-MM-dd HH:mm:ss.
            reportsApi.getApiClient().setConnectTimeout(1000 * 120);
            reportsApi.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            reportsApi.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));


            orderSalesApi = new OrderCustomerApi();
            orderSalesApi.getApiClient().setUsername(store.getUsername());
            orderSalesApi.getApiClient().setPassword(store.getApi_token());
            orderSalesApi.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());
            orderSalesApi.getApiClient().setConnectTimeout(1000 * 120);
            orderSalesApi.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            orderSalesApi.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }


    }

    /**
     * Publishes a locally built order by posting the request, its cart items and its registered
     * customer to three separate LiveData fields, each observed on its own.
     */
    public void setOrderRequest(MobileOrderRequest orderRequest) {

        invoiceRequest.postValue(orderRequest);
        invoiceItems.postValue(orderRequest.getCartItems());
        customerProfile.postValue(orderRequest.getCustomerRegister());


    }

    /**
     * Sends only the address change: the update carries the current request's client session id as
     * the order id and an empty item list. It reads invoiceRequest's current value, so a request
     * must already have been delivered; a value still pending from postValue is not yet visible.
     * The reply lands in this class's onSuccess or onFailure, and any exception while building or
     * sending is caught and logged.
     */
    public void updateOrderAddress(final OrderAddress address) {
        try {
            User user = MyApplication.getInstance().getUserProfile();
            OrderWebApi api = new OrderWebApi();
            // This client authenticates with the user's session id, not with the store credentials
            // used by the constructor's clients.
            api.getApiClient().setUsername(user.getSessionId());
            api.getApiClient().setPassword(user.getSessionId());
            api.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());
            api.getApiClient().setConnectTimeout(1000 * 120);
            api.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            api.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));


            MobileOrderRequest orderRequest = invoiceRequest.getValue();
            OrderRequest orderRequest1 = new OrderRequest();
            orderRequest1.setOrderId(orderRequest.getClientSessionId());
            orderRequest1.setCartItems(new ArrayList<>());

            orderRequest1.setCustomerAddress(address);

            api.orderUpdatePostAsync(store.getStoreId(), store.getApi_token(), orderRequest1, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the server copy of an order, keyed by the given item's client session id and customer
     * id. On success the given item, not the server's copy, becomes the invoice request, while
     * items and customer come from the server copy. A failure or an unsuccessful result only logs
     * and leaves all values unchanged.
     */
    public void setCloudOrder(final MobileOrderRequest invoiceCloudItem) {
        Log.v("ORDERS", "" + invoiceCloudItem.getClientSessionId());
        try {
            User user = MyApplication.getInstance().getUserProfile();
            OrderApi orderApi = new OrderApi();
            orderApi.getApiClient().setUsername(user.getSessionId());
            orderApi.getApiClient().setPassword(user.getSessionId());
            orderApi.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());
            orderApi.getApiClient().setConnectTimeout(1000 * 120);
            orderApi.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            orderApi.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

            orderApi.orderLoadGetAsync(store.getStoreId(), invoiceCloudItem.getClientSessionId(), invoiceCloudItem.getCustomerId(), new ApiCallback<Result>() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    Log.v("ORDERS", "ERR" + invoiceCloudItem.getClientSessionId(), e);
                }

                @Override
                public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                    MobileOrderRequest cloudItem = result.getData() == null ? null : result.getData().getOrderResult();
                    Log.v("ORDERS", "" + cloudItem);
                    if (result.getSuccess()) {
                        invoiceRequest.postValue(invoiceCloudItem);
                        invoiceItems.postValue(cloudItem.getCartItems());
                        customerProfile.postValue(cloudItem.getCustomerRegister());
                    }
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

                }
            });
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    public MutableLiveData<MobileOrderRequest> getInvoiceRequest() {
        return invoiceRequest;
    }

    public MutableLiveData<CustomerProfile> getCustomerProfile() {
        return customerProfile;
    }

    /**
     * Replaces only the customer, without touching the request or the items.
     */
    public void setCustomerProfile(CustomerProfile profile) {
        customerProfile.postValue(profile);
    }

    /**
     * A failed address update is only logged, and the invoice keeps its previous values.
     */
    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.v("INFO", "Unable to update delivery ", e);
    }

    /**
     * A successful address update replaces the invoice request with the order the server returns.
     * Items and customer are left as they were.
     */
    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.v("INFO", "Delivery Updated");
        if (result.getSuccess()) {
            MobileOrderRequest mobileOrderRequest = result.getData().getOrderResult();
            invoiceRequest.postValue(mobileOrderRequest);
        }
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
