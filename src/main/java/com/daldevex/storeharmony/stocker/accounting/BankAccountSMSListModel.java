/*
 * Scans the device SMS inbox for messages from the store's bank accounts and turns them into
 * BankSMSPost records. These records, and the processed alerts derived from them, are exposed as
 * LiveData for screens to observe. loadBankSMSMessages starts a background scan; when it ends, the
 * pending list is posted and updateModel reloads locally kept BankProcessedText entities into the
 * processed list. processBankSMSPosts sends posts to the reports API, and this class, as the
 * callback, posts the returned alerts into that same processed list. processBankSMSPost converts
 * one message locally without a network call.
 */
package com.daldevex.storeharmony.stocker.accounting;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.daldevex.droid.utils.keep.KeepDataEntityManager;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.droid.utils.tools.CommonRegexUtils;
import com.daldevex.droid.utils.tools.ObjectHexUtils;
import com.daldevex.storeharmony.api.StoreReportsApi;
import com.daldevex.storeharmony.api.model.BankAccount;
import com.daldevex.storeharmony.api.model.BankProcessedText;
import com.daldevex.storeharmony.api.model.BankSMSPost;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.TLSSocketFactory;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implementing ApiCallback lets this instance be passed straight to processBankAlertAsync and
 * receive its result.
 */
public class BankAccountSMSListModel extends AndroidViewModel implements ApiCallback<com.daldevex.storeharmony.api.model.Result> {

    private AppExecutors executors;
    private List<BankAccount> bankAccounts;
    private Context ctx;
    /**
     * Filled from two sources, updateModel from local storage and onSuccess from the API, so
     * whichever posts last is what observers see.
     */
    private MutableLiveData<List<BankProcessedText>> processedSMSList;
    private SQLKeepDataEntityManager sqlkeep;
    private KeepDataEntityManager keyValueKeep;
    private MutableLiveData<BankSMSPost> selectedRawSMS;
    private MutableLiveData<BankProcessedText> selectedProcessedSMS;
    private StoreReportsApi reportsApi;
    private StoreWrapper store;


    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread. The bank
     * accounts to match are passed to execute as varargs.
     */
    private class PostOnlineAsynTask extends AsyncTask<BankAccount, Void, List<BankSMSPost>> {

        private MutableLiveData<List<BankSMSPost>> mPendingSMS;
        private Context ctx;

        public PostOnlineAsynTask(Context ctx, MutableLiveData<List<BankSMSPost>> pendingSMS){
            this.ctx = ctx;
            this.mPendingSMS = pendingSMS;

        }

        @Override
        protected void onPostExecute(List<BankSMSPost> bankSMSPosts) {
            // Runs even when the scan failed partway, posting whatever messages were gathered and
            // then refreshing the processed list.
            mPendingSMS.postValue(bankSMSPosts);
            updateModel();
        }

        @Override
        protected List<BankSMSPost> doInBackground(BankAccount... bankAccounts) {

            // Senders are matched by bank short name, so an SMS address must equal a short name
            // exactly. If two accounts share a short name, the map keeps the later account number.
            List<String> providers = new ArrayList<String>();
            Map<String, String> friendlyNameToAddress = new HashMap<String, String>();

            for(int i = 0; i != bankAccounts.length; i++){
                BankAccount acc = bankAccounts[i];
                providers.add(acc.getBankShortName());
                friendlyNameToAddress.put(acc.getBankShortName(), acc.getUserBankAccNo());
            }
            List<BankSMSPost> smsList = new ArrayList<BankSMSPost>();
            try {
                // Querying the inbox needs the READ_SMS permission. Without it the query throws a
                // SecurityException, which is caught below and leaves the list empty.
                Uri message = Uri.parse("content://sms/inbox");
                ContentResolver cr = ctx.getContentResolver();

                // A null projection returns every column; each one is looked up by name below.
                Cursor c = cr.query(message, null, "", null, null);
                try {
                // An empty inbox makes moveToFirst return false, so an empty list is returned.
                if (c.moveToFirst()) {
                    do {
                        Calendar calendar = Calendar.getInstance();
                        BankSMSPost smsPost = new BankSMSPost();
                        smsPost.setBody(c.getString(c.getColumnIndexOrThrow("body")));
                        smsPost.setFromAddress(c.getString(c.getColumnIndexOrThrow("address")));

                        Log.v("SMS Body: ", smsPost.getFromAddress() + " - " + smsPost.getBody());
                        // finally set the bankAccId
                        String address = smsPost.getFromAddress();
                        String accountId = "";
                        // Messages from any other sender are skipped and never added to the list.
                        if (providers.contains(address)) {
                            accountId = friendlyNameToAddress.get(address);
                            // Both timestamps are stored as epoch milliseconds in text form. A
                            // missing or non-numeric value makes parseLong throw, which ends the
                            // whole scan and keeps only the messages already added.
                            calendar.setTimeInMillis(Long.parseLong(c.getString(c.getColumnIndexOrThrow("date_sent"))));
                            smsPost.setDateSent(calendar.getTime());

                            calendar.setTimeInMillis(Long.parseLong(c.getString(c.getColumnIndexOrThrow("date"))));
                            smsPost.setDateReceived(calendar.getTime());

                            // The random id is new on every scan, so the same message gets a
                            // different messageId each load. The hashId is what stays the same.
                            smsPost.setMessageId(UUID.randomUUID().toString());
                            smsPost.setBankAccId(accountId);

                            // The hash covers body, sender and the received Date's text form. For
                            // example, identical text from the same bank received at two different
                            // times gives two different hashes.
                            String hashId = ObjectHexUtils.stringHashSHA256(smsPost.getBody() + smsPost.getFromAddress() + smsPost.getDateReceived());
                            Log.v("SMS Hash: ", hashId);
                            smsPost.setHashId(hashId);
                            smsList.add(smsPost);

                            String smsBody = smsPost.getBody();
                            String procValue = CommonRegexUtils.getDataFinanceType(smsBody);
                            Long extractedValue = CommonRegexUtils.findTheFirstMoneyValue(smsBody);
                        }
                    } while (c.moveToNext());
                }
                } finally {
                    // Closes the cursor even when a row throws partway through the scan.
                    c.close();
                }
            }catch(Exception e){
                // Failures are only printed; the caller gets the partial list with no sign that an
                // error happened.
                e.printStackTrace();
            }

            return smsList;
        }
    }

    public BankAccountSMSListModel(Application application){
        super(application);
        MyApplication myApp = (MyApplication) application;
        ctx = myApp.getApplicationContext();


        store = myApp.getDefStore();
        executors = myApp.getExecutors();
        Store currentStore = myApp.getDefStore().getResult();
        // The ArrayList copy throws if the store's bank account list is null, so the default store
        // must already be loaded when the view model is created.
        bankAccounts = new ArrayList<BankAccount>(currentStore.getBankAccounts());
        sqlkeep = myApp.getSqlKeep();
        // Makes sure storage for BankSMSPost exists before anything is kept there.
        sqlkeep.createDomainIfNotExists(BankSMSPost.class);
        keyValueKeep = myApp.geteManager();
        this.selectedRawSMS = new MutableLiveData<BankSMSPost>();
        this.selectedProcessedSMS = new MutableLiveData<BankProcessedText>();
        try {
            this.reportsApi = new StoreReportsApi();
            // The store's username and API token become the API client's username and password for
            // every request.
            this.reportsApi.getApiClient().setUsername(store.getUsername());
            this.reportsApi.getApiClient().setPassword(store.getApi_token());
            this.reportsApi.getApiClient().getHttpClient().setSslSocketFactory(new TLSSocketFactory());
            // 120000 ms is a two-minute connect timeout.
            this.reportsApi.getApiClient().setConnectTimeout(120000);
            // Date and datetime fields share one pattern with seconds precision, parsed in the
            // device's default time zone.
            this.reportsApi.getApiClient().setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            this.reportsApi.getApiClient().setDatetimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    private MutableLiveData<List<BankSMSPost>> mPendingSMS;

    /**
     * Created on first use and the same instance returned afterwards, so the scan task and
     * observers share one LiveData.
     */
    public MutableLiveData<List<BankSMSPost>> getPendingSMS(){
        if(this.mPendingSMS == null){
            mPendingSMS = new MutableLiveData<List<BankSMSPost>>();
        }

        return this.mPendingSMS;
    }

    public MutableLiveData<List<BankProcessedText>> getProcessedSMSList(){
        if(this.processedSMSList == null){
            processedSMSList = new MutableLiveData<List<BankProcessedText>>();
        }

        return this.processedSMSList;
    }

    public void setSelectedRawBankSMSPost(BankSMSPost smsPost){
        this.getSelectedRawSMS().postValue(smsPost);
    }

    /**
     * Reads bank accounts from the default store at call time, so accounts added after this view
     * model was created are also matched.
     */
    public void loadBankSMSMessages() {
        MyApplication myApp = MyApplication.getInstance();
        StoreWrapper store = myApp.getDefStore();
        PostOnlineAsynTask asyncTask = new PostOnlineAsynTask(ctx, this.getPendingSMS());
        asyncTask.execute(store.getResult().getBankAccounts().toArray(new BankAccount[]{}));
    }

    /**
     * Called from onPostExecute, so the local listing runs on the main thread. The result replaces
     * whatever the processed list held.
     */
    public void updateModel(){
        List<BankProcessedText> processedSMSList  = this.keyValueKeep.listEntities(BankProcessedText.class);
        this.getProcessedSMSList().postValue(processedSMSList);
    }

    /**
     * A pure conversion with no storage or network call. Currency is fixed to NGN, while type and
     * amount come from the regex helpers. The hashId ties the result back to its raw message.
     */
    public BankProcessedText processBankSMSPost(BankSMSPost smsPost){
        String body = smsPost.getBody();

        String procType = CommonRegexUtils.getDataFinanceType(body);

        Long extractedAmount = CommonRegexUtils.findTheFirstMoneyValue(body);

        BankProcessedText processedSMS = new BankProcessedText();
        processedSMS.setAccNo("");
        processedSMS.setCurr("NGN");
        processedSMS.setDateRecorded(smsPost.getDateReceived());
        processedSMS.setHashId(smsPost.getHashId());
        processedSMS.setType(procType);
        processedSMS.setValue1(extractedAmount);
        processedSMS.setRem(smsPost.getBody());

        return processedSMS;
    }

    /**
     * The result arrives later through onSuccess or onFailure. An ApiException thrown while
     * building the request is routed to onFailure, so both failure paths end the same way.
     */
    public void processBankSMSPosts(List<BankSMSPost> smsPosts){
        MyApplication myApp = MyApplication.getInstance();
        StoreWrapper store = myApp.getDefStore();
        try {
            this.reportsApi.processBankAlertAsync(store.getStoreId(), store.getApi_token(), smsPosts, this);

        } catch (com.daldevex.storeharmony.invoke.ApiException e) {
            onFailure(e, e.getCode(), e.getResponseHeaders());
        }
    }

    public MutableLiveData<BankSMSPost> getSelectedRawSMS() {
        return selectedRawSMS;
    }

    /**
     * Replacing the LiveData object leaves observers of the old one attached to it.
     * setSelectedRawBankSMSPost posts to whichever object is current.
     */
    public void setSelectedRawSMS(MutableLiveData<BankSMSPost> selectedRawSMS) {
        this.selectedRawSMS = selectedRawSMS;
    }

    public MutableLiveData<BankProcessedText> getSelectedProcessedSMS() {
        return selectedProcessedSMS;
    }

    public void setSelectedProcessedSMS(MutableLiveData<BankProcessedText> selectedProcessedSMS) {
        this.selectedProcessedSMS = selectedProcessedSMS;
    }

    @Override
    public void onFailure(com.daldevex.storeharmony.invoke.ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // Failures are only logged; none of the LiveData values change.
        Log.v("FEEDQUERY", "" + statusCode, e);
    }

    @Override
    public void onSuccess(com.daldevex.storeharmony.api.model.Result result, int statusCode, Map<String, List<String>> responseHeaders) {
        Log.v("FEEDQUERY", "" + result.getData().getProcessSMSAlerts());
        // postValue can be called from any thread. The server's list replaces any list that
        // updateModel loaded.
        this.processedSMSList.postValue(result.getData().getProcessSMSAlerts());
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
