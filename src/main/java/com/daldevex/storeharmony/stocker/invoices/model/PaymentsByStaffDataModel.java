/*
 * Fetches the store's payments-by-staff report and publishes the payment reports through the base
 * GeneralDataReportModel. Requests go out asynchronously with this model as the callback. They
 * come either from loadData, with a query the caller supplies, or from the four-argument
 * setReportPeriod, which reads the query from headerContent under the key "query". onSuccess
 * passes the payment reports in the result to postData.
 */
package com.daldevex.storeharmony.stocker.invoices.model;

import android.app.Application;
import android.util.Log;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.storeharmony.api.OrderSalesDevicesApi;
import com.daldevex.storeharmony.api.StoreReportsApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.PaymentReport;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PaymentsByStaffDataModel extends GeneralDataReportModel<PaymentReport> implements ApiCallback<Result> {


    private static final String TAG = "PAYMENT";
    private StoreWrapper store;
    private AppExecutors executors;
    private StoreReportsApi reportsApi;
    private SQLKeepDataEntityManager sqlkeep;
    private OrderSalesDevicesApi orderSalesApi;

    public PaymentsByStaffDataModel(Application application) {
        super(application);

        MyApplication myApp = ((MyApplication) application);

        // The store is read from the application singleton, not from the application passed in.
        store = MyApplication.getInstance().getDefStore();
        try {
            // Both clients use the default store's username and token. If construction throws, the
            // exception is only printed and the clients stay null.
            reportsApi = new StoreReportsApi(store.getUsername(), store.getApi_token());
            orderSalesApi = new OrderSalesDevicesApi(store.getUsername(), store.getApi_token());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setReportPeriod(Date startDate, Date endDate) {

    }

    @Override
    public void setReportPeriod(Date startDate, Date endDate, Serializable extraValue, Map<String, Object> headerContent) {
        StoreWrapper myStore = MyApplication.getInstance().getDefStore();

        // The dates are not used. The caller must put an AdvancedQuery in headerContent under
        // "query", and if that key is missing the query is null.
        AdvancedQuery query = (AdvancedQuery) headerContent.get("query");

        // request the payments by staff report
        try {
            // Each request is addressed by the store id and API token read at call time. A
            // synchronous ApiException is only logged.
            reportsApi.getStorePaymentsByStaffReportAsync(myStore.getStoreId(), myStore.getApi_token(), query, this);
        } catch (ApiException e) {
            Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
            e.printStackTrace();
        }
    }

    @Override
    public void loadData(Serializable extraValue, AdvancedQuery query, Map<String, Object> headerContent) {
        StoreWrapper myStore = MyApplication.getInstance().getDefStore();

        // request the payments by staff report
        try {
            // Sends the same request as the four-argument setReportPeriod, with the query passed
            // in directly.
            reportsApi.getStorePaymentsByStaffReportAsync(myStore.getStoreId(), myStore.getApi_token(), query, this);
        } catch (ApiException e) {
            Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(Result json, int code, Map<String, List<String>> headers) {
        Log.d(TAG, "onSuccess: " + json.getData().getOrderPaymentMethods());

        // Observers receive the payment reports list from the result.
        postData(json.getData().getOrderPaymentReports());
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {

    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }

}
