/*
 * Loads the wallet report list and balance for the default store through
 * getAccountWalletBalanceAsync, and acts as its own ApiCallback. loadData builds a StoreApi from
 * the store's username and token and sends the request. onSuccess posts the list through postData
 * and the balance through walletBalance, while onFailure only logs. It differs from
 * WalletAccountListModel only in guarding the report-list read against a result without data.
 */
package com.daldevex.storeharmony.stocker.wallet.models;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.daldevex.droid.utils.keep.KeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.storeharmony.api.StoreApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.WalletReport;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class WalletUserAccountListModel extends GeneralDataReportModel<WalletReport> implements ApiCallback<Result> {

    private StoreApi storeApi;
    private StoreWrapper store;
    private AppExecutors executors;
    private KeepDataEntityManager entityManager;
    private SQLKeepDataEntityManager sqlkeep;
    /**
     * Filled with postValue, which can be called off the main thread; observers get the value
     * later on the main thread.
     */
    private MutableLiveData<Long> walletBalance;

    public WalletUserAccountListModel(Application application) {
        super(application);
        MyApplication application2 = ((MyApplication)application);
        // Captured once here; each loadData reads the username, token and store id from this
        // wrapper.
        store = application2.getDefStore();
        executors = application2.getExecutors();
        sqlkeep = application2.getSqlKeep();
        walletBalance = new MutableLiveData<>();
        entityManager = application2.geteManager();
    }


    @Override
    public void loadData(Serializable parentRecord, AdvancedQuery advancedQuery, Map<String, Object> advancedFilters) {
        //load the wallet balance and report from the backend
        try{
            // A new StoreApi is created per load, using the values the wrapper returns at that
            // time.
            storeApi = new StoreApi(store.getUsername(), store.getApi_token());
            storeApi.getAccountWalletBalanceAsync(store.getStoreId(),store.getApi_token(), this);
        }catch (Exception e){
            // Exceptions here are only printed, leaving both LiveData values unchanged.
            e.printStackTrace();
        }


    }

    public MutableLiveData<Long> getWalletBalance() {
        return walletBalance;
    }

    @Override
    public void onFailure(ApiException e, int responseCode, Map<String, List<String>> responseHeaders) {
        // Only the response body is logged; observers keep their last values.
        Log.v("WALLET_LOG", "" + e.getResponseBody(), e);
    }

    @Override
    public void onSuccess(Result result, int responseCode, Map<String, List<String>> responseHeaders) {
        // A result with no data gives a null list at this point instead of throwing, and the log
        // line then prints "null".
        List<WalletReport> walletReport = result.getData() != null ? result.getData().getWalletReport() : null;
        Log.v("WALLET_LOG", ""+walletReport);
        // When getSuccess is false nothing is posted, so the previous list and balance stay in
        // place.
        if(result.getSuccess()) {
            postData(walletReport);
            walletBalance.postValue(result.getData().getWalletBalance());
        }
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
