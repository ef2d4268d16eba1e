/*
 * Drives the reseller wallet screen. It lists wallet report rows through
 * WalletResellerReportListModel and WalletAccountListAdapter, shows the balance on homeButton2 and
 * lets the user fund the wallet by card. configureTopControlComponents wires the buttons and
 * starts GetWalletBalanceTask. homeButton1 opens the card form, whose button builds a Paystack
 * Charge and calls PaystackSdk.chargeCard with this fragment as callback. A successful charge is
 * saved locally as a PENDING CardChargeRequest and sent to fundUserWalletAsync, whose reply lands
 * in onSuccess(Result) or onFailure. The fields chargedFundAmount, homeButton2 and groupInfoLabel
 * carry state between these callbacks, so configureTopControlComponents must run before any
 * balance is shown.
 */
package com.daldevex.storeharmony.stocker.wallet.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.paystack.android.Paystack;
import co.paystack.android.PaystackSdk;
import co.paystack.android.Transaction;
import co.paystack.android.model.Card;
import co.paystack.android.model.Charge;

import com.daldevex.droid.utils.tools.CommonRandomUtil;
import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.StoreApi;
import com.daldevex.storeharmony.api.model.CardChargeRequest;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.Store;
import com.daldevex.storeharmony.api.model.WalletReport;
import com.daldevex.storeharmony.invoke.ApiCallback;
import com.daldevex.storeharmony.invoke.ApiException;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.abstraction.GeneralDataReportModel;
import com.daldevex.storeharmony.stocker.abstraction.GeneralReportsFragment;
import com.daldevex.storeharmony.stocker.abstraction.ServerCallResponse;
import com.daldevex.storeharmony.stocker.extras.DroidSystemUtils;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.wallet.models.WalletAccountListAdapter;
import com.daldevex.storeharmony.stocker.wallet.models.WalletResellerReportListModel;
import com.devmarvel.creditcardentry.library.CreditCard;
import com.devmarvel.creditcardentry.library.CreditCardForm;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The fragment acts as its own click listener, Paystack transaction callback and ApiCallback for
 * the funding request, so the two onSuccess overloads serve different stages: the card charge and
 * the server credit.
 */
public class WalletResellerManageFragment extends GeneralReportsFragment<WalletReport> implements View.OnClickListener, Paystack.TransactionCallback, ApiCallback<Result> {

    /**
     * Set in configureTopControlComponents. The balance updates in GetWalletBalanceTask and
     * reloadBalance write to homeButton2 and groupInfoLabel, so these fields are null until that
     * method has run.
     */
    private Button homeButton1, homeButton2;
    private TextView groupInfoLabel;
    /**
     * A fresh task is created on each configureTopControlComponents call because an AsyncTask
     * instance can be executed only once.
     */
    private GetWalletBalanceTask getbalance;
    /**
     * Captured in the click handler just before chargeCard and read back in
     * onSuccess(Transaction). A second charge started before the first callback arrives replaces
     * it.
     */
    private Long chargedFundAmount;


    @Override
    public Class<? extends GeneralDataReportModel> getReportModelClass() {
        // The reseller model loads through getAccountWalletBalanceForUserAsync, the same per-user
        // call this fragment uses for its balance.
        return WalletResellerReportListModel.class;
    }

    /**
     * Passing the fragment as the LifecycleOwner means LiveData delivers updates only while the
     * fragment is at least started, and drops the observer when the fragment is destroyed.
     */
    @Override
    public void bindModel(GeneralDataReportModel<WalletReport> listModel) {
        //bind live data from the model
        listModel.getRecordList().observe(this,this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public AbstractHomeReportAdapter<WalletReport> getRecordAdapter(List<WalletReport> records) {
        return new WalletAccountListAdapter(records);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // cancel(true) may interrupt the background thread, and a cancelled task skips
        // onPostExecute, so no view is written after detaching.
        getbalance.cancel(true);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Order matters here: the button and label references are stored before the task is executed,
     * because onPostExecute writes to them.
     */
    @Override
    public void configureTopControlComponents(Serializable selectedObj, LinearLayout homeButtonsLayout, TextView topLabel, TextView groupInfoLabel, Button homeButton1, Button homeButton2) {
        //configure the wallet status and funding window
        getbalance = new GetWalletBalanceTask();
        topLabel.setVisibility(View.GONE);
        homeButtonsLayout.setVisibility(View.VISIBLE);
        groupInfoLabel.setVisibility(View.GONE);
        this.homeButton2 = homeButton2;
        this.homeButton1 = homeButton1;
        this.groupInfoLabel = groupInfoLabel;
        enableButtonControls();
        //hide the payment card form tab
        RelativeLayout paymentSubscribeLayout = getParentView().findViewById(R.id.paymentSubscribeLayout);
        // The card form stays hidden until homeButton1 is clicked.
        paymentSubscribeLayout.setVisibility(View.GONE);
        homeButton1.setVisibility(View.VISIBLE);
        homeButton1.setText(getString(R.string.fund_wallet_button));
        homeButton1.setOnClickListener(this);

        //load the balance
        homeButton2.setText("Loading...");
        getbalance.execute("");

    }

    /**
     * All three buttons are routed here by view id. homeButton2 only gets this listener once a
     * balance has been shown, and addFundsToWalletButton only after the card form has been opened.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.homeButton1){
            //show the payment layout
            View paymentLayout = getParentView().findViewById(R.id.paymentSubscribeLayout);
            paymentLayout.setVisibility(View.VISIBLE);

            //register the click action for the button
            final Button addFundsToWalletButton = getParentView().findViewById(R.id.addFundsToWalletButton);
            // This runs on every open, but setOnClickListener replaces any earlier listener, so
            // repeated opens do not stack handlers.
            addFundsToWalletButton.setOnClickListener(this);
            //clear the card number on the form
            CreditCardForm creditCardForm = getParentView().findViewById(R.id.credit_card_form);
            creditCardForm.setCardNumber("",true);

        }else if(v.getId()==R.id.homeButton2){
            //If the user clicks on the wallet balance refreshes it
            DroidSystemUtils.showToastSnack("Reloading...", v);
            reloadDashboard();
        }else if(v.getId()==R.id.addFundsToWalletButton){
            EditText totalFundAmount = getParentView().findViewById(R.id.totalFundAmount);
            // The typed amount is turned into a Long by convertStringToKoboLong. The same Long is
            // the charge amount and the value later sent to the server.
            Long fundAmount = CommonUtils.convertStringToKoboLong(totalFundAmount.getText().toString());
            this.showMessageDialog("Please wait...processing your payment...");
            CreditCardForm form = getParentView().findViewById(R.id.credit_card_form);

            final Store activeStore = MyApplication.getInstance().getDefStore().getResult();
            CreditCard creditCard = form.getCreditCard();
            String cardNo = creditCard.getCardNumber();
            //remove all white spaces
            cardNo = cardNo.replaceAll("\\p{Space}", "");
            Card card = new Card(cardNo, creditCard.getExpMonth(),creditCard.getExpYear(), creditCard.getSecurityCode());
            // Card.isValid checks the card details locally. When it fails, no charge is attempted
            // and no reference is created.
            if (card.isValid()) {
                // A random UUID gives each attempt its own reference. onSuccess reads it back from
                // the Transaction and stores it as the transaction number.
                String transref = CommonRandomUtil.getRandomUUID();
                Charge charge = new Charge();
                // intValue keeps only the low 32 bits of the Long, so the charged amount equals
                // fundAmount only while that value fits in an int.
                charge.setAmount(fundAmount.intValue());
                charge.setReference(transref);
                charge.setEmail(activeStore.getEmailAddress());
                charge.setCard(card);
                chargedFundAmount = fundAmount;
                // The outcome arrives asynchronously in onSuccess(Transaction), beforeValidate or
                // onError.
                PaystackSdk.chargeCard(getActivity(), charge, this);
            }else{
                this.showMessageDialog("Invalid card provided. Please try again");
            }

        }
    }


    /**
     * Called once the card is charged. It records the charge and then asks the store server to
     * credit the wallet; the reply comes to onSuccess(Result) or onFailure.
     */
    @Override
    public void onSuccess(Transaction transaction) {
        Long fundAmount = chargedFundAmount;
        CreditCardForm form = getParentView().findViewById(R.id.credit_card_form);
        String tranId = transaction.getReference();

        Log.v("Token",""+tranId);
        Log.v("CARD", transaction.getReference());
        this.hideDialog();
        this.showMessageDialog("Wallet Topup Successful!...Updating Your Account Status...Please Wait...");
        // Disabling the form keeps the card fields from being edited while the server call is in
        // flight.
        form.setEnabled(false);
        //notify the store server that the wallet should be funded
        try {
            MyApplication myApp = MyApplication.getInstance();
            StoreWrapper activeStore = myApp.getDefStore();

            StoreApi storeApi = new StoreApi(activeStore.getUsername(), activeStore.getApi_token());

            CardChargeRequest cardChargeRequest = new CardChargeRequest();
            cardChargeRequest.setCardChargeAmount(fundAmount);
            cardChargeRequest.setTransactionNo(tranId);
            cardChargeRequest.setChargeType("WALLET");
            cardChargeRequest.setStatus("PENDING");
            cardChargeRequest.setStoreId(activeStore.getStoreId());
            cardChargeRequest.setChargeDate(new Date());
            cardChargeRequest.setChargeToken(activeStore.getApi_token());
            //save the charge request locally
            myApp.getSqlKeep().persistEntity(cardChargeRequest);

            //invoke the topup remotely
            storeApi.fundUserWalletAsync(activeStore.getStoreId(),activeStore.getApi_token(), cardChargeRequest, this);

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public void beforeValidate(Transaction transaction) {
        // Only logs the reference; the charge continues inside the SDK with no UI change here.
        Log.v("CARD", transaction.getReference());
        Log.v("Card OTP Call", transaction.getReference());
    }

    @Override
    public void onError(Throwable error, Transaction transaction) {
        Log.v("CARD", transaction.getReference(), error);
        this.hideDialog();
        // Showing the reference lets the user quote the failed attempt.
        this.showMessageDialog("Card Process Error: Unable To Process Your Card Due To Problems From the Payment Gateway. Please Try Again. Ref: "+ transaction.getReference());
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // The ApiCallback may run off the main thread, so the dialog is shown through
        // runOnUiThread.
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WalletResellerManageFragment.this.showMessageDialog("Licensing Renewal Error. Your payment was successful but we were unable to renew your account. Kindly notify our Billing & Support office ");
            }
        });
    }

    @Override
    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
        // The balance reload is asynchronous and posts its own UI update, so the new balance may
        // appear before or after the success message.
        WalletResellerManageFragment.this.reloadBalance();
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideDialog();
                WalletResellerManageFragment.this.showMessageDialog("Account wallet funded successfully.  ");
            }
        });

    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }


    /**
     * Fetches the balance asynchronously and updates the same views as
     * GetWalletBalanceTask.onPostExecute. It is used after a successful funding call; a failed
     * request leaves the old balance on screen.
     */
    private void reloadBalance(){
        //reload the wallet balance
        try {
            MyApplication myApp = MyApplication.getInstance();
            StoreWrapper activeStore = myApp.getDefStore();
            StoreApi storeApi = new StoreApi(activeStore.getUsername(), activeStore.getApi_token());
            storeApi.getAccountWalletBalanceForUserAsync(activeStore.getStoreId(),activeStore.getApi_token(), new SimpleApiCallback<Result>(){

                @Override
                public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                    // Read on the callback's thread and held final so the Runnable can capture it.
                    final Long wallBal = result.getData().getWalletBalance();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //update wallet balance
                            homeButton2.setVisibility(View.VISIBLE);
                            homeButton2.setText("Bal: "+CommonUtils.formatToFinanceStandard(wallBal));
                            // Attaching the listener here makes homeButton2 act as a reload button
                            // once a balance is displayed.
                            homeButton2.setOnClickListener(WalletResellerManageFragment.this);
                            groupInfoLabel.setText("Your Balance is "+CommonUtils.formatToFinanceStandard(wallBal)+getString(R.string.transfer_out_info));
                        }
                    });

                }

                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {

                }

            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onClickAction(View itemView, GeneralDataReportModel<WalletReport> listModel, WalletReport selectedObj, MotionEvent motionEvent) {
        // Tapping a row only logs the selected record.
        Log.v("ORDER OPEN", "" + selectedObj);
    }

    @Override
    public int getCustomLayoutId() {
        return R.layout.fragment_general_report_walletview;
    }

    @Override
    public void updateOtherViews(ServerCallResponse<List<WalletReport>> data) {

    }

    /**
     * Fetches the balance with the blocking getAccountWalletBalanceForUser on a background thread
     * and returns null on any exception. onPostExecute then applies the result on the main thread.
     */
    private class GetWalletBalanceTask extends AsyncTask<String, Void, Long> {

        public GetWalletBalanceTask() {

        }

        @Override
        protected Long doInBackground(String... apiGw) {
            MyApplication myApp = MyApplication.getInstance();
            StoreWrapper activeStore = myApp.getDefStore();

            try{
                StoreApi storeApi = new StoreApi(activeStore.getUsername(), activeStore.getApi_token());
                Log.v("WALLET", "Loading wallet balance");
                Result res = storeApi.getAccountWalletBalanceForUser(activeStore.getStoreId(),activeStore.getApi_token());
                return res.getData().getWalletBalance();
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }

        }

        @Override
        protected void onPostExecute(Long netWorkResult) {
            // Skips the update once the fragment is detached, where getString would throw and the
            // views are no longer shown.
            if(WalletResellerManageFragment.this.getContext() != null) {
                homeButton2.setVisibility(View.VISIBLE);
                homeButton2.setText("Bal: "+CommonUtils.formatToFinanceStandard(netWorkResult));
                homeButton2.setOnClickListener(WalletResellerManageFragment.this);
                groupInfoLabel.setText("Your Balance is "+CommonUtils.formatToFinanceStandard(netWorkResult)+getString(R.string.transfer_out_info));
            }
        }


    }



}
