/*
 * Fetches the store's sales payments report and publishes the payment reports through the base
 * GeneralDataReportModel. setReportPeriod builds a query for the given dates covering the first
 * page of up to 1000 rows, while loadData takes the caller's query. Both set the filter to
 * "details" and send the request asynchronously with this model as the callback. onSuccess posts
 * the payment reports, and onFailure logs the status code and reports an error message. The
 * constructor also makes sure the StoreIntel domain exists in the local store.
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
import com.daldevex.storeharmony.api.model.StoreIntel;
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

public class PaymentsDataModel extends GeneralDataReportModel<PaymentReport> implements ApiCallback<Result> {


    private static final String TAG = "PAYMENT";
    private StoreWrapper store;
    private AppExecutors executors;
    private StoreReportsApi reportsApi;
    private SQLKeepDataEntityManager sqlkeep;
    private OrderSalesDevicesApi orderSalesApi;

    public PaymentsDataModel(Application application) {
        super(application);

        MyApplication myApp = ((MyApplication) application);

        store = MyApplication.getInstance().getDefStore();
        this.sqlkeep = myApp.getSqlKeep();
        // Registers the StoreIntel domain with the SQL keep store if it is missing.
        sqlkeep.createDomainIfNotExists(StoreIntel.class);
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
        StoreWrapper myStore = MyApplication.getInstance().getDefStore();

        AdvancedQuery query = new AdvancedQuery();
        query.setStartdate(startDate);
        query.setEnddate(endDate);
        // Requests page 0 with up to 1000 rows, so a period with 1500 payments returns only its
        // first 1000.
        query.setPage(0);
        query.setPagesize(1000);
        // The "details" filter goes on every request this class sends.
        query.setFilter("details");

        // request the sales payments report
        try {
            // A synchronous ApiException is only logged. Replies arrive through onSuccess or
            // onFailure.
            reportsApi.getSalesPaymentsReportAsync(myStore.getStoreId(), myStore.getApi_token(), query, this);
        } catch (ApiException e) {
            Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
            e.printStackTrace();
        }
    }

    @Override
    public void setReportPeriod(Date startDate, Date endDate, Serializable extraValue, Map<String, Object> headerContent) {
        // The extra value and header content are dropped, so the dates alone define the request.
        setReportPeriod(startDate, endDate);
    }

    @Override
    public void loadData(Serializable extraValue, AdvancedQuery query, Map<String, Object> headerContent) {
        StoreWrapper myStore = MyApplication.getInstance().getDefStore();


        // request the sales payments report
        query.setFilter("details");
        try {
            reportsApi.getSalesPaymentsReportAsync(myStore.getStoreId(), myStore.getApi_token(), query, this);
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

    /**
     * Failures are logged and posted as an error, so observers show the failure.
     */
    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.e(TAG, "Sales payments report request failed, status " + statusCode, e);
        // error publishes this fixed message, and the status code appears only in the log.
        error("Unable to load sales payments at the moment");
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }

}
