/*
 * Loads the store's order history for report screens and publishes it through the record list
 * inherited from GeneralDataReportModel. The constructor takes a default report period from the
 * Features stored locally for the store, or the current time when none is stored, and builds the
 * reports and order-customer API clients. Both setReportPeriod overloads and loadData send an
 * asynchronous order-history query with this model as the callback. onSuccess wraps the returned
 * pending order requests in a successful ServerCallResponse and posts it, and onFailure reports an
 * error.
 */
package com.daldevex.storeharmony.stocker.invoices.model;

import android.app.Application;
import android.util.Log;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.storeharmony.api.OrderCustomerApi;
import com.daldevex.storeharmony.api.StoreReportsApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OrdersListModel extends GeneralDataReportModel<MobileOrderRequest> implements ApiCallback<Result> {

    private static final String TAG = "ORDERS";
    private StoreWrapper store;
    /**
     * The constructor fills these two dates; setReportPeriod uses its own parameters instead.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Sends the order-history queries. It stays null if construction throws, because the
     * constructor only prints that exception.
     */
    private OrderCustomerApi orderSalesApi;
    private AppExecutors executors;
    private SQLKeepDataEntityManager sqlkeep;
    private StoreReportsApi reportsApi;

    public OrdersListModel(Application application) {
        super(application);

        MyApplication myApp = ((MyApplication) application);

        store = MyApplication.getInstance().getDefStore();
        this.sqlkeep = myApp.getSqlKeep();

        // Features are stored under the store id, so each store has its own saved report period.
        Features features = sqlkeep.loadSingleItem(Features.class,
                new SqlKeepQueryKeyId("storeid", store.getStoreId()));

        Log.v("DATES", "" + features);
        // use the report period from the stored features, or today
        if (features == null) {
            // With no stored features, both ends of the period are the moment of construction.
            startDate = new Date();
            endDate = new Date();
        } else {
            startDate = features.getReportStartDate();
            endDate = features.getReportEndDate();
        }

        try {
            // Both clients are built from the default store's username and API token.
            reportsApi = new StoreReportsApi(store.getUsername(), store.getApi_token());
            orderSalesApi = new OrderCustomerApi(store.getUsername(), store.getApi_token());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Load order history for a time period
     *
     * @param startDate
     * @param endDate
     */
    @Override
    public void setReportPeriod(Date startDate, Date endDate) {

        // The store is read again from the application singleton on each call rather than taken
        // from the field.
        StoreWrapper myStore = MyApplication.getInstance().getDefStore();

        AdvancedQuery query = new AdvancedQuery();
        query.setStartdate(startDate);
        query.setEnddate(endDate);
        // Only the first page is requested, with up to 100 orders and no filter. A period with 250
        // orders therefore returns its first 100.
        query.setPage(0);
        query.setPagesize(100);
        query.setFilter(null);

        try {
            // Passing this sends the reply to onSuccess or onFailure. An ApiException thrown here
            // is only logged, and nothing is posted.
            orderSalesApi.orderHistoryGetAsync(myStore.getStoreId(), myStore.getApi_token(), query, this);
        } catch (ApiException e) {
            Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
            e.printStackTrace();
        }

    }

    /**
     * The extra value and header content are ignored, so only the dates shape the query.
     */
    @Override
    public void setReportPeriod(Date startDate, Date endDate, Serializable extraValue, Map<String, Object> headerContent) {
        setReportPeriod(startDate, endDate);
    }

    /**
     * Unlike setReportPeriod, this takes the caller's whole query, including paging and filter,
     * and sends it unchanged.
     */
    @Override
    public void loadData(Serializable extraValue, AdvancedQuery query, Map<String, Object> headerContent) {


        StoreWrapper myStore = MyApplication.getInstance().getDefStore();
        Log.v("ORDER123", "" + query);
        try {
            orderSalesApi.orderHistoryGetAsync(myStore.getStoreId(), myStore.getApi_token(), query, this);
        } catch (ApiException e) {
            Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
            e.printStackTrace();
        }

    }

    /**
     * Failures are logged and posted to the record list as an unsuccessful response.
     */
    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.d(TAG, "onSuccess: ", e);
        error("Order list failed");
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }

    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {

        // Only the pending order requests in the result are published.
        Log.d(TAG, "onSuccess: " + result.getData().getPendingOrderRequests());
        ServerCallResponse<List<MobileOrderRequest>> response = new ServerCallResponse<>();
        response.setData(result.getData().getPendingOrderRequests());
        response.setReturnMessage("Order list ok");
        response.setSuccessful(true);
        // postValue lets this callback run on a thread other than the main one.
        getRecordList().postValue(response);
    }

    public OrderCustomerApi getOrderSalesApi() {
        return orderSalesApi;
    }


}
