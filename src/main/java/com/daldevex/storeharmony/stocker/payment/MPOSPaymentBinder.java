/*
 * Collects a card payment through a paypad mobile terminal, using the connectivity manager held by
 * the application. enableRequiredComponents creates the MPOSReceiver and gets the manager;
 * onClick, getPaymentObject and closeResources all use these two fields, so it must run first. A
 * click registers the receiver and asks the manager to connect and charge the typed amount to the
 * selected account, with this binder listening for connection results. The receiver updates the
 * screen for each broadcast step and keeps every successful transaction. getPaymentObject turns
 * those transactions into a JSON reference and confirms the payment only when there is at least
 * one.
 */
package com.daldevex.storeharmony.stocker.payment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.PaymentType;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.connectivity.PaypadStoreHarmonyConnectivityManager;
import com.daldevex.storeharmony.stocker.payment.models.PaymentResponse;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MPOSPaymentBinder extends CashPaymentBinder implements View.OnClickListener, PaypadStoreHarmonyConnectivityManager.ConnectionStatusListener {


    private PaypadStoreHarmonyConnectivityManager payPadteser;

    private MPOSReceiver receiver;

    public MPOSPaymentBinder(CartManagementDelegate deleg) {
        super(deleg);
    }

    @Override
    public void closeResources() {

        // Unregisters the receiver that onClick registered with the manager.
        payPadteser.disconnectReceiver(receiver);

    }

    @Override
    public void enableRequiredComponents() {
        receiver = new MPOSReceiver(getContext(), this);
        payPadteser = MyApplication.getInstance().getPayPadManager();

        setTitle("Mobile POS (mPOS)");
        description.setText("Customer is paying via stocker payment terminal");
        paymentImage.setVisibility(View.GONE);
        spinnerComment.setText("Choose the account");
        cashoutButton.setText("Collect Payment");
        cashoutButton.setOnClickListener(this);
        // The button stays disabled until initPaymentLayer enables it.
        cashoutButton.setEnabled(false);
        amountPaidText.setHint("Amount to collect from card");
        description.setTextSize(15f);
    }


    @Override
    public PaymentType getMethod() {
        return PaymentType.ECARD;
    }

    @Override
    public void initPaymentLayer(Object posObj) {
        super.initPaymentLayer(posObj);
        cashoutButton.setEnabled(true);
    }

    @Override
    public void onConnectionOk() {
        // Only changes the label; the button stays disabled until a broadcast or
        // onConnectionFailed enables it again.
        cashoutButton.setText("Connected...Please wait");
    }

    @Override
    public void onConnectionFailed(String msg) {

        // Unregisters the receiver so that the next click's addReciever registers it afresh. The
        // controls are then reset on the UI thread for a retry.
        payPadteser.disconnectReceiver(receiver);
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cashoutButton.setText("Connect Error.Try Again");
                cashoutButton.setEnabled(true);
                amountPaidText.setEnabled(true);
            }
        });

    }

    /**
     * accept the payment and check the future status
     *
     * @param view
     */
    @Override
    public void onClick(View view) {

        // Joining with an empty string turns the selection into text, giving "null" when nothing
        // is selected. This text is the account passed to the manager.
        String sel = "" + paymentParamChoice.getSelectedItem();

        Long amount = getAmountReceived();
        // Input is locked while a transaction runs. The receiver unlocks it again on stop, error,
        // result or reversal.
        view.setEnabled(false);
        payPadteser.addReciever(receiver);
        amountPaidText.setEnabled(false);

        Log.v("payment", sel);

        cashoutButton.setText("Connecting...");
        payPadteser.connectAndAcceptPayment(sel, amount, this);

    }

    @Override
    public PaymentMethod getPaymentObject() {

        PaymentMethod pm = new PaymentMethod();

        pm.setAmount(getAmountReceived());

        Gson gson = new Gson();


        // The list keeps every approved transaction since the receiver was created. For example,
        // two approved swipes give a JSON array of two objects. The amount still comes from the
        // field, not from the responses.
        List<PaymentResponse> resp = receiver.getReferences();

        pm.setReference(gson.toJson(resp));

        // With no approved responses the reference is "[]" and the payment is unconfirmed.
        if (resp.isEmpty()) {
            pm.setConfirmed(false);
        } else {
            pm.setConfirmed(true);

        }

        pm.setMethod(getMethod().getTypeName());
        return pm;
    }

    /**
     * Holds the binder's description field and action button so that broadcasts can update them
     * directly, and collects the approved responses that getPaymentObject reads.
     */
    public static class MPOSReceiver extends PaymentTrackerReceiver {

        private TextView description;
        private Button cashoutButton;
        private List<PaymentResponse> responseObjList;

        public MPOSReceiver(Context context, PaymentMethodBinder binder) {
            super(context, binder);

            this.description = binder.getDescriptionInfoField();
            this.cashoutButton = binder.getDefaultActionButton();
            this.responseObjList = new ArrayList<>();
        }

        public List<PaymentResponse> getReferences() {
            return responseObjList;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            //check if our intent for the payment response
            if (intent == null || intent.getAction() == null) return;

            // Broadcasts with any other action are ignored.
            if (!intent.getAction().equals("com.esl.paypadlib")) return;

            String response = intent.getStringExtra("response");
            Log.v("Payment", response + "");

            // A broadcast without a response extra changes nothing.
            if (response == null) return;

            // responseArray is read only for "transactionresponse", and reversalResult only for
            // "reversal".
            String[] responseArray = intent.getStringArrayExtra("responsearray");
            String reversalResult = intent.getStringExtra("reversalResult");


            if (response.equals("invalidcode")) {
                description.setText("Invalid activation");
            } else if (response.equals("stopInsertStartBusy")) {
                description.setText("Please wait...");
            } else if (response.equals("stop")) {
                description.setText("Transaction has been cancelled or closed. Please remove card");
                cashoutButton.setEnabled(true);
                cashoutButton.setText("Try Again");
            } else if (response.equals("enterPIN")) {
                description.setText("Customer should enter PIN now");
            } else if (response.equals("PINentered")) {
                description.setText("Customer PIN recieved...Processing Payment");
            } else if (response.equals("stopBusyStartProcessing")) {
                description.setText("Please wait... Processing Transaction");
            } else if (response.equals("errorTranx")) {
                description.setText("Transaction processing error: Error Code: ");
                cashoutButton.setEnabled(true);
                cashoutButton.setText("Try Again");
            } else if (response.equals("transactionresponse")) {
                //get the values
                PaymentResponse prObj = new PaymentResponse();
                // The array has a fixed layout of nine entries: result code, response text,
                // terminal id, PAN, card holder, date, amount, transaction id and RRN.
                String resultcode = responseArray[0];
                String res = responseArray[1];
                String tid = responseArray[2];
                String pan = responseArray[3];
                String card_holder = responseArray[4];
                String date = responseArray[5];
                String amt = responseArray[6];
                String txid = responseArray[7];
                String rrn = responseArray[8];

                Log.v("responsecode: ", resultcode + "");
                Log.v("response: ", res + "");
                Log.v("terminalId: ", tid + "");
                Log.v("pan: ", pan + "");
                Log.v("cardholder: ", card_holder + "");
                Log.v("date: ", date + "");
                Log.v("amount: ", amt + "");
                Log.v("txid: ", txid + "");
                Log.v("rrn: ", rrn + "");
                Integer messageId;

                // Only result code "00" adds the response to the list. Any other code is mapped by
                // PayPadConstants.getErrorMessage to an id that setText treats as a string
                // resource.
                if (resultcode.equalsIgnoreCase("00")) {/// request executed

                    prObj.setResponsecode(resultcode);
                    prObj.setResponse(res);
                    prObj.setTerminalId(tid);
                    prObj.setPan(pan);
                    prObj.setCardholder(card_holder);
                    prObj.setDate(date);
                    prObj.setAmount(amt);
                    prObj.setTxid(txid);
                    prObj.setRrn(rrn);

                    responseObjList.add(prObj);
                    description.setTextSize(15f);
                    description.setText("TRANSACTION SUCCESSFUL!!");
                    cashoutButton.setEnabled(true);
                    cashoutButton.setText("Collect Payment");

                } else {/// error: show the message for the response code

                    messageId = PayPadConstants.getErrorMessage(resultcode);
                    description.setTextSize(15f);
                    description.setText(messageId);
                    cashoutButton.setEnabled(true);
                    cashoutButton.setText("Try Again");

                }
            } else if (response.equals("reversal")) {

                // Shows the reversal text and re-enables the button, keeping its current label.
                description.setText(reversalResult);
                cashoutButton.setEnabled(true);

            }
        }

    }

}
