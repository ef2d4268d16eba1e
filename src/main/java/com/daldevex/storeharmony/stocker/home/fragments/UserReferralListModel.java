/*
 * Fetches the store's referred accounts from the reports API and publishes them as LiveData for
 * the referral list screen. The constructor reads the default store and builds the API client from
 * its username and token. loadData then starts an asynchronous request with this model as the
 * callback. On success, the referral list goes into the inherited record list wrapped in a
 * successful response, while the balance and the result's fields text go to two separate LiveData.
 * On failure only an error is reported. Report dates and filters are accepted but have no effect.
 */
package com.daldevex.storeharmony.stocker.home.fragments;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.storeharmony.api.StoreReportsApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.UserReferral;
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

public class UserReferralListModel extends GeneralDataReportModel<UserReferral> implements ApiCallback<Result> {

    private static final String TAG = "BANKS";

    /**
     * Both values are set with postValue because they are written from API callbacks; observers
     * receive them on the main thread.
     */
    private MutableLiveData<Long> balanceData;
    private MutableLiveData<String> codeRemarkData;

    private StoreReportsApi reportsApi;

    private SQLKeepDataEntityManager sqlkeep;

    private StoreWrapper store;

    private AppExecutors executors;

    private Date startDate, endDate;


    public UserReferralListModel(@NonNull Application application) {
        super(application);
        MyApplication app = ( (MyApplication) application);

        store = MyApplication.getInstance().getDefStore();
        sqlkeep = app.getSqlKeep();

        balanceData = new MutableLiveData<>();
        codeRemarkData = new MutableLiveData<>();

        // When building the client throws, the exception is only printed and reportsApi stays
        // null.
        try {
            reportsApi = new StoreReportsApi(store.getUsername(), store.getApi_token() );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public MutableLiveData<Long> getBalanceData() {
        return balanceData;
    }

    public MutableLiveData<String> getCodeRemarkData() {
        return codeRemarkData;
    }



    @Override
    public void setReportPeriod(Date startDate, Date endDate, Serializable filterOptions, Map<String, Object> filterFields) {
        // Delegates to the two-argument form, which does nothing, so dates and filters never
        // change the request.
        setReportPeriod(startDate, endDate);
    }

    @Override
    public void setReportPeriod(Date startDate, Date endDate) { //do nothing
    }


    @Override
    public void loadData(Serializable filterOptions, AdvancedQuery query, Map<String, Object> filterFields) {


        try {
            // Only the store id and token are sent, and the filter options, query and fields are
            // ignored; the answer comes back through onSuccess or onFailure on this same object.
            reportsApi.listReferredAccountsAsync(store.getStoreId(), store.getApi_token(), this);
        } catch (ApiException e) {
            Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
            e.printStackTrace();
            // error comes from the base model, so a request that fails while being sent is
            // reported the same way as an asynchronous failure.
            error(e.getMessage());
        }


    }






    /**
     * Failures are logged and an unsuccessful response is posted to the record list. Balance and
     * remarks keep whatever they last showed.
     */
    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.d(TAG, "onSuccess: ", e);
        error(e.getMessage());
    }

    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {

        // The result must carry a data object. Its referral list is forwarded unchanged, so an
        // empty list still yields a successful response with no rows.
        List<UserReferral> referrals = result.getData().getReferrals();

        Log.v("BankAccounts 2", result.getMessage() + " - "+(referrals) );


        ServerCallResponse<List<UserReferral>> returnData = new ServerCallResponse<>();
        returnData.setData(referrals);
        returnData.setReturnMessage( "Banks account listed successfully" );
        returnData.setSuccessful(Boolean.TRUE);

        balanceData.postValue( result.getData().getReferralBalance() );
        // The remark text the fragment shows comes from the result's fields value, not from the
        // data object.
        codeRemarkData.postValue( result.getFields() );

        // The record list is posted last; observers of it see a response whose success flag is
        // always true on this path.
        getRecordList().postValue( returnData );
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {}

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {}
}
