/*
 * Loads sales invoices for the default store from the order API and serves them through the base
 * report model, along with LiveData for a summary of the returned totals and for an SMS credit
 * sum. loadData and both setReportPeriod overloads each build an AdvancedQuery and pass this
 * object as the async callback, so every result ends in onSuccess or onFailure. startDate and
 * endDate are shared state: each request sets them, and onSuccess reads them back to stamp the
 * summary. On success the invoices and summary are written to the SQLKeep store; on failure the
 * cached invoices are served instead.
 */
package com.daldevex.storeharmony.stocker.invoices.model;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.storeharmony.api.OrderSalesDevicesApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.BankProcessedText;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.api.model.OrderHistory;
import com.daldevex.storeharmony.api.model.OrderHistoryItem;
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

public class SalesInvoiceRecordsModel extends GeneralDataReportModel<OrderHistoryItem> implements ApiCallback<OrderHistory> {

    /**
     * Built in the constructor from the store's username and API token; if that throws, the
     * exception is printed and construction of the model carries on.
     */
    private OrderSalesDevicesApi orderApi;

    private MutableLiveData<Long> totalSMSCredit;
    private MutableLiveData<SalesSummaryModel> summaryModel;
     private SQLKeepDataEntityManager sqlkeep;
    private StoreWrapper store;
    private AppExecutors executors;
    /**
     * Start as the first day of the current month through now; each load or period change replaces
     * them, and onSuccess copies them into the posted summary.
     */
    private Date startDate,endDate;
    /**
     * Per-store settings row loaded once in the constructor, keyed by column "storeid"; loadData
     * takes its report period from it.
     */
    private Features features;
    /**
     * Create a new SalesInvoiceRecordsModel.
     *
     * @param application the application from which the context can be derived.
     */
    public SalesInvoiceRecordsModel(Application application) {
        super(application);
        store=((MyApplication)application).getDefStore();
        executors=((MyApplication)application).getExecutors();
        startDate= CommonDateUtils.getFirstDateForMonthOfDate(new Date());
        endDate=new Date();
        sqlkeep=((MyApplication)application).getSqlKeep();

        totalSMSCredit = new MutableLiveData<>();
        summaryModel = new MutableLiveData<>();
        // Both tables are created up front so the cache read in onFailure and the writes in
        // onSuccess find them.
        sqlkeep.createDomainIfNotExists(OrderHistoryItem.class);
        sqlkeep.createDomainIfNotExists(SalesSummaryModel.class);
       
        try {
            orderApi=new OrderSalesDevicesApi(store.getUsername(),store.getApi_token());
        } catch (Exception e) {
            e.printStackTrace();
        }
        features=sqlkeep.loadSingleItem(Features.class,new SqlKeepQueryKeyId("storeid",store.getStoreId()));
    }

    @Override
    public void loadData(Serializable condition, AdvancedQuery feedQuery, Map<String, Object> options) {
        // The period stored in features overrides any dates already on feedQuery and the model's
        // current startDate and endDate.
        startDate=features.getReportStartDate();
        endDate=features.getReportEndDate();
        Log.v("SALESLOAD",startDate+", "+endDate);
        feedQuery.setStartdate(startDate);
        feedQuery.setEnddate(endDate);

        // Always the first page, with up to 1000 invoices in a single call.
        feedQuery.setPage(0);
        feedQuery.setPagesize(1000);
        try {
            orderApi.getOrderReportsForUserAsync(store.getStoreId(), store.getApi_token(), feedQuery,this);
        } catch (ApiException e) {
            e.printStackTrace();
            // A synchronous ApiException goes to onFailure with status 0 and no headers, so the
            // caller gets the same cached fallback as for an async failure.
            onFailure(e, 0, null);
        }
    }

    @Override
    public void setReportPeriod(Date start, Date end, Serializable condition, Map<String, Object> options) {
        // Both overloads of setReportPeriod update startDate and endDate, so the summary posted on
        // success carries the requested period.
        startDate=start;
        endDate=end;
        Log.v("SALESLOAD2",start+", "+end +", store.getStoreId() "+ store.getStoreId());
        AdvancedQuery feedQuery =new AdvancedQuery();
        feedQuery.setStartdate(start);
        feedQuery.setEnddate(end);
        feedQuery.setPage(0);
        // This overload asks for up to 4000 rows, four times the page size used by loadData and
        // the two-argument form.
        feedQuery.setPagesize(4000);
        try {
            orderApi.getOrderReportsForUserAsync(store.getStoreId(), store.getApi_token(), feedQuery,this);
        } catch (ApiException e) {
            e.printStackTrace();
            onFailure(e, 0, null);
        }
    }

    @Override
    public void setReportPeriod(Date start, Date end) {
        startDate=start;
        endDate=end;
        // Same request as the four-argument overload, but with a page size of 1000.
        AdvancedQuery feedQuery = new AdvancedQuery();
        feedQuery.setStartdate(start);
        feedQuery.setEnddate(end);
        feedQuery.setPage(0);
        feedQuery.setPagesize(1000);
        try {
            orderApi.getOrderReportsForUserAsync(store.getStoreId(), store.getApi_token(), feedQuery,this);
        } catch (ApiException e) {
            e.printStackTrace();
            onFailure(e, 0, null);
        }
    }

    @Override
    public void doSearchData(String query, boolean forReport) {
        super.doSearchData(query, forReport);
    }

    public MutableLiveData<Long> getTotalSMSCredit() {
        return totalSMSCredit;
    }

    public MutableLiveData<SalesSummaryModel> getSummaryModel() {
        return summaryModel;
    }

    @Override
    public SQLKeepDataEntityManager getSqlkeep() {
        return sqlkeep;
    }

    /**
     * Sums getValue1 over the list on the diskIO executor of a new AppExecutors, then posts the
     * total; values 5, 12 and 3 post 20, and an empty list posts 0.
     */
    public void setSMSCredits(List<BankProcessedText> orders) {
        new AppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                Long credits=0L;
                for (int i = 0; i <orders.size() ; i++) {
                    BankProcessedText text=orders.get(i);
                    credits+=text.getValue1();
                }
                // postValue is used because this runs on a background executor thread.
                totalSMSCredit.postValue(credits);
            }
        });
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // Fallback path: all cached invoices, newest SALESTIME first, go to error() with the
        // message, so stored records can still be shown.
        List<OrderHistoryItem> result=getSqlkeep().listItems(OrderHistoryItem.class,"SALESTIME DESC");
        Log.v("SALESLOAD2","Error : " +result);

        this.error("Unable to load recent invoices",result);
    }

    @Override
    public void onSuccess(OrderHistory result, int statusCode, Map<String, List<String>> responseHeaders) {
        List<OrderHistoryItem> items=result.getItems();

        Log.v("SALESLOAD2","Loaded: " +items.size());
        // The fetched invoices reach list observers before the summary is built.
        this.postData(items);
        SalesSummaryModel summary=new SalesSummaryModel();
        summary.setPage(result.getPage());
        summary.setTotal(result.getTotal());
        // Stamped with the period of the most recently started request, because startDate and
        // endDate are shared fields.
        summary.setStartDate(startDate);
        summary.setEndDate(endDate);
        summary.setTotalAggregate(result.getTotalAggregate());
        summary.setTotalBalance(result.getTotalBalance());
        summary.setTotalChange(result.getTotalChange());
        summary.setStoreId(store.getStoreId());
        summary.setTotalDiscount(result.getTotalDiscount());
        summary.setTotalPaid(result.getTotalPaid());
        summary.setTotalSubTotalAmount(result.getTotalSubTotalAmount());
        summary.setTotalVat(result.getTotalVat());

        // Matched on storeId, so each store keeps one summary row that every successful load
        // creates or overwrites.
        sqlkeep.persistEntityOrUpdateIfAvailable(SalesSummaryModel.class,summary,new SqlKeepQueryKeyId("storeId",store.getStoreId()));
        summaryModel.postValue(summary);

        // UniqueInvoiceQueryKey matches rows by WEBID using each invoice's web id.
        sqlkeep.saveIfNotIncludedInQuery(OrderHistoryItem.class,items,new UniqueInvoiceQueryKey());
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
