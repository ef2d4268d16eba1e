/*
 * Keeps bulk SMS messages in a local SQL store, sends them through the store reports API and
 * records the outcome on the stored message. sendBulkMessage saves the message, reposts the list
 * from the store and then starts an asynchronous send with this model as the callback. onSuccess
 * or onFailure later updates the status of the message held in currentMsg. saveBulkMessage stores
 * a message without sending it. Only one pending message is tracked at a time, so a second send
 * before the first callback replaces currentMsg.
 */
package com.daldevex.storeharmony.stocker.customers.sms;

import android.app.Application;
import android.util.Log;

import com.daldevex.droid.utils.keep.KeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.NoKeyFoundException;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.UniqueEntrySQLQueryParameter;
import com.daldevex.storeharmony.api.StoreReportsApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.MessageBulk;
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

public class BulkSMSRecordViewModel extends GeneralDataReportModel<MessageBulk> implements ApiCallback<Result> {

    private StoreReportsApi reportsApi;
    private StoreWrapper store;
    private AppExecutors executors;
    private KeepDataEntityManager eManager;
    private SQLKeepDataEntityManager sqlkeep;

    private MessageBulk currentMsg;

    public BulkSMSRecordViewModel(Application application) {
        super(application);
        MyApplication app = (MyApplication) application;
        this.store = app.getDefStore();
        this.executors = app.getExecutors();
        this.eManager = app.geteManager();
        this.sqlkeep = app.getSqlKeep();
        // Creates the MessageBulk table on first use, so the listItems and persist calls below
        // have a table to work on.
        this.sqlkeep.createDomainIfNotExists(MessageBulk.class);
        try {
            // If construction throws, reportsApi stays null and sendBulkMessage reports a failure
            // instead of sending.
            this.reportsApi = new StoreReportsApi(store.getUsername(), store.getApi_token());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData(Serializable classNameOfItems, AdvancedQuery queryItems, Map<String, Object> processing) {
        // Ignores its arguments and posts every stored message, so the list shows the whole local
        // table.
        List<MessageBulk> reportList = getSqlkeep().listItems(MessageBulk.class);
        postData(reportList);
    }

    public void sendBulkMessage(MessageBulk msgitem) {
        try {
            currentMsg = msgitem;
            // The message is stored before sending so it shows in the list even if the request
            // never completes; it is inserted or updated according to
            // UniqueEntrySQLQueryParameter.
            this.sqlkeep.persistEntityOrUpdateIfAvailable(MessageBulk.class, msgitem, new UniqueEntrySQLQueryParameter());
            loadData(null, null, null);
            if (this.reportsApi == null) {
                onFailure(null, 0, null);
                return;
            }
            this.reportsApi.sendBulkMessageAsync(store.getStoreId(),
                    store.getApi_token(),
                    msgitem, this);
        } catch (ApiException e) {
            Log.v("FEEDQUERY", "Sending Feed Query Error ", e);
            e.printStackTrace();
            // Errors thrown while starting the request take the same path as transport failures,
            // with status code 0 and no headers.
            onFailure(e, 0, null);
        }
    }

    public void saveBulkMessage(MessageBulk item) {
        this.sqlkeep.persistEntityOrUpdateIfAvailable(MessageBulk.class, item, new UniqueEntrySQLQueryParameter());
        loadData(null, null, null);
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.v("BULKSMS","Error from server: ", e);
        MessageBulk toupdaterrorItem = currentMsg;
        // Marks the pending message ERROR; if updateEntity throws NoKeyFoundException, that error
        // is only printed.
        toupdaterrorItem.setStatus("ERROR");
        try {
            sqlkeep.updateEntity(toupdaterrorItem);
        } catch (NoKeyFoundException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.v("BULKSMS","Mesg from server: "+result.getFields());
        if(result.getSuccess()){
            MessageBulk toupdateitem = currentMsg;
            // The server's fields value is kept as the message's cloud response id.
            toupdateitem.setCloudRespId(result.getFields());
            toupdateitem.setStatus("SENT");
            String elem = result.getMessage();
            Double credits = 0d;
            try{
                // Credits are parsed from the message text: 12.5 is stored as 12.5, while text
                // that is not a number, or a missing message, leaves 0.0.
                credits = Double.parseDouble(elem);
            }catch (NumberFormatException | NullPointerException ex){
                // this occurs when there is no credit amount returns
            }
            toupdateitem.setCredit(credits);
            // The send date is the local time at which the response is handled.
            toupdateitem.setSendDate(new Date());
            this.sqlkeep.persistEntityOrUpdateIfAvailable(MessageBulk.class, toupdateitem, new UniqueEntrySQLQueryParameter());
        }
        else{
            // ERROR2 marks a failure reported by the server, separate from ERROR in onFailure.
            // This branch stores the failure status on the message.
            MessageBulk toupdateerrorItem = currentMsg;
            toupdateerrorItem.setStatus("ERROR2");
            toupdateerrorItem.setCredit(0.0d);
            this.sqlkeep.persistEntityOrUpdateIfAvailable(MessageBulk.class, toupdateerrorItem, new UniqueEntrySQLQueryParameter());
        }
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
