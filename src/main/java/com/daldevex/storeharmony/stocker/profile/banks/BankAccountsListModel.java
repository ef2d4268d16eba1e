/*
 * Loads the store's bank accounts for the report screen in two steps: it posts the locally saved
 * accounts at once, then asks the server and posts its answer through the same record-list
 * LiveData. The model is itself the ApiCallback for listing, disabling and settling, so every
 * server reply goes through one onSuccess. That method reads a bank-account list from the result,
 * updates the application's default store and refreshes the local table. Failures reported to the
 * callback, and send errors from disable and settle, are posted as unsuccessful responses with the
 * message "Error".
 */
package com.daldevex.storeharmony.stocker.profile.banks;

import android.app.Application;
import android.util.Log;

import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.UniqueEntrySQLQueryParameter;
import com.daldevex.storeharmony.api.StoreReportsApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.BankAccount;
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

public class BankAccountsListModel extends GeneralDataReportModel<BankAccount> implements ApiCallback<Result> {

    private static final String TAG = "BANKS";
    private Date startDate;
    private Date endDate;
    private StoreReportsApi reportsApi;
    private StoreWrapper store;
    private SQLKeepDataEntityManager sqlkeep;
    private AppExecutors executors;

    /**
     * The store is read once here for the API credentials. The other methods read the default
     * store again on each call, so they use its current id and token.
     */
    public BankAccountsListModel(Application application) {
        super(application);
        MyApplication mApp = (MyApplication) application;
        store = MyApplication.getInstance().getDefStore();
        sqlkeep = mApp.getSqlKeep();
        try {
            reportsApi = new StoreReportsApi(store.getUsername(), store.getApi_token());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dates are ignored, and the four-argument overload delegates here, so neither overload
     * changes what loadData fetches.
     */
    @Override
    public void setReportPeriod(Date startDate, Date endDate) {
    }

    @Override
    public void setReportPeriod(Date startDate, Date endDate, Serializable reportReference, Map<String, Object> reportQueryParameters) {
        setReportPeriod(startDate, endDate);
    }

    /**
     * The query key, feed query and parameters are not used: both the cached post and the server
     * request cover all of the store's bank accounts.
     */
    @Override
    public void loadData(Serializable reportQueryKey, AdvancedQuery feedQuery, Map<String, Object> reportQueryParam) {


        final StoreWrapper storeAccount = MyApplication.getInstance().getDefStore();
        List<BankAccount> banks = sqlkeep.listItems(BankAccount.class);

        Log.v("BANK-LIST", "" + banks);
        ServerCallResponse<List<BankAccount>> serverCallResponse = new ServerCallResponse<>();
        serverCallResponse.setData(banks);
        serverCallResponse.setReturnMessage("Banks account listed successfully");
        serverCallResponse.setSuccessful(true);
        // postValue works from any thread. Observers first see the cached list, possibly empty,
        // before the server reply replaces it.
        getRecordList().postValue(serverCallResponse);

        try {
            // A send error here is only logged, so observers keep the cached list and receive no
            // failure response.
            reportsApi.listBankAccountsAsync(storeAccount.getStoreId(), storeAccount.getApi_token(), this);
        } catch (ApiException e) {
            Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
            e.printStackTrace();
        }
    }

    public void disableBankAccount(BankAccount account) {
        final StoreWrapper storeAccount = MyApplication.getInstance().getDefStore();
        try {
            // The reply arrives through this model's onSuccess or onFailure, the same path as a
            // list reply.
            reportsApi.disableAccountAsync(storeAccount.getStoreId(), storeAccount.getApi_token(), account.getUserBankAccNo(), this);
        } catch (ApiException e) {
            e.printStackTrace();

            ServerCallResponse<List<BankAccount>> serverCallResponse = new ServerCallResponse<>();
            serverCallResponse.setReturnMessage("Error");
            serverCallResponse.setSuccessful(false);
            getRecordList().postValue(serverCallResponse);
        }
    }

    public void settleBankAccount(BankAccount account) {
        final StoreWrapper storeAccount = MyApplication.getInstance().getDefStore();
        try {
            reportsApi.settleAccountAsync(storeAccount.getStoreId(), storeAccount.getApi_token(), account.getUserBankAccNo(), this);

        } catch (ApiException e) {
            e.printStackTrace();

            ServerCallResponse<List<BankAccount>> serverCallResponse = new ServerCallResponse<>();
            serverCallResponse.setReturnMessage("Error");
            serverCallResponse.setSuccessful(false);
            getRecordList().postValue(serverCallResponse);
        }
    }

    @Override
    public void onDownloadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    /**
     * Failed async calls are logged and posted to observers as an unsuccessful response.
     */
    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.d(TAG, "onSuccess: ", e);
        ServerCallResponse<List<BankAccount>> serverCallResponse = new ServerCallResponse<>();
        serverCallResponse.setReturnMessage("Error");
        serverCallResponse.setSuccessful(false);
        getRecordList().postValue(serverCallResponse);
    }

    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {

        // Example: 3 accounts are cached and the server returns 2. The table is cleared and the 2
        // are saved, and observers and the default store get those 2. If the server returns an
        // empty list, the table keeps its 3 rows, but the default store and observers still
        // receive the empty list.
        List<BankAccount> data = result.getData().getBankAccounts();
        Log.v("BankAccounts 2", result.getMessage() + " - " + data);
        ServerCallResponse<List<BankAccount>> serverCallResponse = new ServerCallResponse<>();
        serverCallResponse.setData(data);
        serverCallResponse.setReturnMessage("Banks account listed successfully");
        serverCallResponse.setSuccessful(true);

        StoreWrapper storeWrapper = MyApplication.getInstance().getDefStore();
        storeWrapper.getResult().setBankAccounts(data);
        // The updated wrapper is handed back so the application keeps the new bank accounts on the
        // default store.
        MyApplication.getInstance().setDefStoreForUpdate(storeWrapper);


        if (!data.isEmpty()) {
            sqlkeep.deleteAllRecords(BankAccount.class);
            // Deleting first makes the table hold just this server list.
            sqlkeep.saveIfNotIncludedInQuery(BankAccount.class, data, new UniqueEntrySQLQueryParameter<BankAccount>());
        }

        // Posted last, after the local table and the default store are already updated.
        getRecordList().postValue(serverCallResponse);
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }
}
