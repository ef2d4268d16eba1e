/*
 * Lets a cashier accept an order that was paid online, by reusing the cash payment screen for
 * entering a code. A click passes the typed code to a background task, which asks the remote
 * customer-management API for the balance held on that code. A good reply fills the read-only
 * amount field and records the code as verified. getPaymentObject confirms the payment only while
 * the field still holds that verified code, and initPaymentLayer clears it, so each new payment
 * needs a fresh lookup.
 */
package com.daldevex.storeharmony.stocker.payment;

import android.os.AsyncTask;
import android.text.InputType;
import android.util.Log;
import android.view.View;

import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.PaymentType;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;

public class EscrowWalletPaymentBinder extends CashPaymentBinder implements View.OnClickListener {

    /**
     * Code whose balance the server last returned. It is null until a lookup succeeds, and
     * initPaymentLayer sets it back to null.
     */
    private String verifiedCode;


    public EscrowWalletPaymentBinder(CartManagementDelegate deleg) {
        super(deleg);
    }

    @Override
    public void enableRequiredComponents() {

        setTitle("Accept Online Payment Code");
        description.setText("Customer has a code to give to confirm online payment");
        paymentImage.setVisibility(View.GONE);
        paymentParamChoice.setVisibility(View.GONE);
        spinnerComment.setVisibility(View.GONE);
        cashoutButton.setText("Confirm Code");
        paymentIdField.setHint("Enter Order Code");
        paymentIdField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        // The amount is not typed by the cashier; onPostExecute fills it from the balance the
        // server returns.
        amountPaidText.setEnabled(false);
        cashoutButton.setOnClickListener(this);
        amountPaidText.setHint("Amount available on Code");
        paymentIdField.requestFocus();

    }

    @Override
    public void initPaymentLayer(Object posObj) {

        cashoutButton.setVisibility(View.VISIBLE);
        cashoutButton.setText("Confirm Code") ;
        cashoutButton.setEnabled(true);
        paymentIdField.setText("");
        paymentIdField.setHint("Enter 6 digit alphanumeric code");
        cashoutButton.setEnabled(true);
        amountPaidText.setEnabled(false);
        amountPaidText.setText("");
        verifiedCode = null;
        paymentIdField.requestFocus();
    }



    @Override
    public void onClick(View v) {
        String code = paymentIdField.getText().toString();
        // An empty field stops here, before any dialog or network call.
        if (code.isEmpty()) {
            description.setText("No code provided. Try again");
            return;
        }

        showDialog("Verifying payment for transaction...please wait");
        new GetWalletBalanceTask().execute(code);
    }

    @Override
    public PaymentMethod getPaymentObject() {
        String code = paymentIdField.getText().toString();
        PaymentMethod pm = new PaymentMethod();
        pm.setAmount(getAmountReceived());
        // If the cashier edits the field after verification, or no lookup has succeeded yet, the
        // comparison is false and the payment goes out unconfirmed.
        pm.setConfirmed(code.equals(verifiedCode));
        pm.setReference(code);
        pm.setMethod(getMethod().getTypeName());
        return pm;
    }

    @Override
    public PaymentType getMethod() {
        return PaymentType.WEB_PAY;
    }

    private class GetWalletBalanceTask extends AsyncTask<String, Void, Long> {

        private String code;


        /**
         * The button is disabled as soon as the task is created, so it cannot start a second
         * lookup while this one runs.
         */
        public GetWalletBalanceTask() {
            cashoutButton.setEnabled(false);
            description.setText("Customer has a code to give to confirm online payment");
        }

        @Override
        protected Long doInBackground(String... params) {

            StoreWrapper sto = MyApplication.getInstance().getDefStore();
            Long result = null;
            // Keeps the exact code that was looked up, so onPostExecute records that code even if
            // the field has changed since.
            code = params[0];
            try {
                com.daldevex.storeharmony.api.model.Result res = RemoteFactory.getCustomerManagementApi()
                        .customerWalletGet(sto.getStoreId(), params[0], sto.getApi_token());
                String ff = res.getFields();
                Log.v("Customer", res + "");
                // The reply's fields text must be a plain whole number, for example "2500" gives
                // 2500. Any parse or network exception is caught and leaves result null.
                result = Long.parseLong(ff);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;

        }

        @Override
        protected void onPostExecute(Long result) {
            cashoutButton.setEnabled(true);
            // A null result means the lookup failed. The button is re-enabled for a retry and
            // verifiedCode is left as it was.
            if (result == null) {
                description.setText("Unable to validate this code");
                errorDialog("Unable to validate this payment code");
            } else {
                hideDialog();
                // The line above re-enabled the button, so this turns it off again; on success it
                // stays disabled.
                cashoutButton.setEnabled(false);
                amountPaidText.setEnabled(false);
                verifiedCode = code;
                amountPaidText.setText(CommonUtils.formatToSimpleViewable(result));
                description.setText("Note: Only value returned by the entered code will be paid to you and posted.");
            }
        }
    }

}
