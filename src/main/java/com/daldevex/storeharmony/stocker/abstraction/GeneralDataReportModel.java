package com.daldevex.storeharmony.stocker.abstraction;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.droid.utils.date.CommonDateUtils;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SqlKeepQueryKeyId;
import com.daldevex.storeharmony.api.OrderSalesDevicesApi;
import com.daldevex.storeharmony.api.StoreReportsApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The model backing the store report fragments. This one will be extended to grant the specific features required by the different implementations
 *
 * @param <T> The type of data to expect from the server
 */
public abstract class GeneralDataReportModel<T> extends AndroidViewModel {

    private SQLKeepDataEntityManager sqlkeep;
    private MutableLiveData<ServerCallResponse<List<T>>> recordList = null;
    private StoreWrapper store;
    private MutableLiveData<T> selectedItem;
    private AppExecutors executors;
    private StoreReportsApi storeReportsApi;
    private OrderSalesDevicesApi orderSalesDevicesApi;
    private Date startDate;
    private Date endDate;
    private Features features;

    /**
     * The application must be MyApplication with a default store. Otherwise the casts or the store
     * lookups below throw.
     */
    public GeneralDataReportModel(@NonNull Application application) {
        super(application);
        sqlkeep = ((MyApplication) application).getSqlKeep();
        executors = ((MyApplication) application).getExecutors();
        store = ((MyApplication) application).getDefStore();
        selectedItem = new MutableLiveData<>();
        //Read the store settings and pick relevant settings here
        features = sqlkeep.loadSingleItem(Features.class, new SqlKeepQueryKeyId("storeid", store.getStoreId()));

        if (features == null) {
            features = new Features();
            features.setStoreid(store.getStoreId());
            sqlkeep.persistEntity(features);
        }

        // The month fallback is set after the save above, so it applies only in memory here.
        if (features.getReportDefaultPeriod() == null) {
            features.setReportDefaultPeriod("month");
        }

        // Each known period sets both dates. Any other value leaves startDate and endDate null
        // until setters are called.
        if (features.getReportDefaultPeriod().equalsIgnoreCase("today")) {
            startDate = CommonDateUtils.beginningOfTheDayFromMidnight(new Date());
            endDate = CommonDateUtils.endOfTheDayFromMidnight(new Date());
        }

        // Runs from the first day of this month up to the moment this model was built.
        if (features.getReportDefaultPeriod().equalsIgnoreCase("month")) {
            startDate = CommonDateUtils.getFirstDateForMonthOfDate(new Date());
            endDate = new Date();
        }

        if (features.getReportDefaultPeriod().equalsIgnoreCase("lastmonth")) {
            startDate = CommonDateUtils.getFirstDateForMonth(CommonDateUtils.nextNMonths(-1));
            endDate = CommonDateUtils.getLastDateForMonth(CommonDateUtils.nextNMonths(-1));
        }

        // custom starts with exactly the same range as lastmonth.
        if (features.getReportDefaultPeriod().equalsIgnoreCase("custom")) {
            startDate = CommonDateUtils.getFirstDateForMonth(CommonDateUtils.nextNMonths(-1));
            endDate = CommonDateUtils.getLastDateForMonth(CommonDateUtils.nextNMonths(-1));
        }

        // If storeReportsApi cannot be built, orderSalesDevicesApi is never attempted. Both
        // getters then return null, so callers must check.
        try {
            storeReportsApi = new StoreReportsApi(store.getUsername(), store.getApi_token());
            orderSalesDevicesApi = new OrderSalesDevicesApi(store.getUsername(), store.getApi_token());
        } catch (Exception e) {
            //The API clients stay null when they cannot be created
            Log.e("GeneralDataReportModel", "Could not create the API clients", e);
        }
    }


    public SQLKeepDataEntityManager getSqlkeep() {
        return sqlkeep;
    }


    /**
     * The method that invokes loading of data is in the fragments, Ensure there is a post to this MutableLiveData so that the listener fetches data to display
     *
     * @return recordlist
     */
    public MutableLiveData<ServerCallResponse<List<T>>> getRecordList() {
        // Created lazily on first access, so postData and error always have a target.
        if (recordList == null) {
            recordList = new MutableLiveData<>();
        }
        return recordList;
    }

    public StoreReportsApi getStoreReportsApi() {
        return storeReportsApi;
    }

    public OrderSalesDevicesApi getOrderSalesDevicesApi() {
        return orderSalesDevicesApi;
    }

    public Features getFeatures() {
        return features;
    }

    public void reloadFeatures() {
        // Unlike the constructor, this neither creates a missing row nor defaults the period, so
        // features can become null.
        this.features = sqlkeep.loadSingleItem(Features.class, new SqlKeepQueryKeyId("storeid", store.getStoreId()));
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * This method is called whenever you know the load has been successful and you want the receiving fragment to know
     *
     * @param data the data that has come from the server for processing
     */
    public void postData(List<T> data) {
        ServerCallResponse<List<T>> resp = new ServerCallResponse<>();
        resp.setData(data);
        resp.setSuccessful(true);
        // postValue hands the value to the main thread, so this may be called from background
        // executors. If several posts arrive quickly, only the last may be delivered.
        getRecordList().postValue(resp);
    }

    /**
     * This method is called for error situations. This is the catchAll error status sender
     *
     * @param failureMessage the error message to display to user for action
     */
    public void error(String failureMessage) {
        ServerCallResponse<List<T>> resp = new ServerCallResponse<>();
        // Failures carry an empty list, never null, so observers can read data without a null
        // check.
        resp.setData(new ArrayList<T>());
        resp.setSuccessful(false);
        resp.setReturnMessage(failureMessage);
        getRecordList().postValue(resp);
    }

    /**
     * SDetects error on some case but shows field data
     *
     * @param failureMessage the error to deliver to the user
     * @param data           the data coming alone to the ui
     */
    public void error(String failureMessage, List<T> data) {
        ServerCallResponse<List<T>> resp = new ServerCallResponse<>();
        resp.setData(data);
        // Marked successful despite the message, so observers show the data and should also show
        // the message.
        resp.setSuccessful(true);
        resp.setReturnMessage(failureMessage);
        getRecordList().postValue(resp);
    }

    /**
     * Life-cycle aware store of the item whose details are being shown
     *
     * @return item MutableLiveData object
     */
    public MutableLiveData<T> getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(T selectedItem) {
        // Posted, not set, so observers see the new item on the main thread some time after this
        // returns.
        this.selectedItem.postValue(selectedItem);
    }

    public StoreWrapper getStore() {
        return store;
    }

    public void setReportPeriod(Date startDate, Date endDate) {
    }

    /**
     * Not implemented yet.
     *
     * @param startDate The start date of the reporting period
     * @param endDate   The start date of the end period
     * @param ref       The reporting period reference (as in above in the classes features is set: month, custom etc)
     * @param extras    The extras to be sent as needed for each report type
     */
    public void setReportPeriod(Date startDate, Date endDate, Serializable ref, Map<String, Object> extras) {


    }


    /**
     * This method does the loading of data for reporting fragments
     *
     * @param shopId       the store or commissioner id etc
     * @param queryFilters the data the will be used to filter the output numbers
     * @param extras       any other parameters that should be delivered to the api call objects in each implementation
     */
    public abstract void loadData(Serializable shopId, AdvancedQuery queryFilters, Map<String, Object> extras);


    /**
     * Does search activity
     *
     * @param keyword the searh term to use
     * @param remote  whether the search is local or remote (to the server)
     */
    public void doSearchData(String keyword, boolean remote) {
    }


    /**
     * The method that receives progress information on the API calls
     *
     * @param bytesHandled Total bytes handles
     * @param totalBytes   The total bytes owed
     * @param done         Whether the job is done or not
     */
    public void onDownloadProgress(long bytesHandled, long totalBytes, boolean done) {

    }

    /**
     * The method that receives progress information on data to API calls as iput
     *
     * @param bytesHandled Total bytes handles
     * @param totalBytes   The total bytes owed
     * @param done         Whether the job is done or not
     */
    public void onUploadProgress(long bytesHandled, long totalBytes, boolean done) {

    }
}
