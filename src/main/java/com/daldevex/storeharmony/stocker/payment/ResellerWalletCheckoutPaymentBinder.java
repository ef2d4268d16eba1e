/*
 * Offers payment from the reseller's agency wallet, reusing the cash binder's layout but turning
 * its button into a balance lookup. A click starts a background task that asks the store API for
 * the default store's wallet balance. The task then shows either the balance or an error in the
 * comment text. The amount input is disabled, and getMethod marks the payment as RESELLER_PAY.
 */
package com.daldevex.storeharmony.stocker.payment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.StoreApi;
import com.daldevex.storeharmony.api.model.PaymentType;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;

public class ResellerWalletCheckoutPaymentBinder extends CashPaymentBinder implements
         View.OnClickListener {

    public ResellerWalletCheckoutPaymentBinder(CartManagementDelegate delegate) {
        super(delegate);
    }

    /**
     * getAmountInputField is disabled, so no amount can be typed here, and the button fetches the
     * balance instead of completing a payment.
     */
    @Override
    public void enableRequiredComponents() {
        setTitle("Reseller Wallet Payment");
        description.setText(getDefaultInfo());
        paymentImage.setVisibility(View.GONE);
        paymentParamChoice.setVisibility(View.GONE);
        spinnerComment.setVisibility(View.VISIBLE);
        cashoutButton.setText("Get My Wallet Balance");
        paymentIdField.setHint("Enter Mobile No...");
        paymentIdField.setVisibility(View.GONE);

        cashoutButton.setOnClickListener(this);
        amountPaidText.setHint("Amount to debit from wallet");
        getAmountInputField().setEnabled(false);
    }

    @Override
    public void initPaymentLayer(Object initFormObject){
        cashoutButton.setVisibility(View.VISIBLE);
        cashoutButton.setText("Get Wallet Balance");
        cashoutButton.setEnabled(true);
    }

    @Override
    public void onClick(View arg0) {


        getPaymentProgress().setVisibility(View.VISIBLE);
        ResellerWalletCheckoutPaymentBinder.GetWalletBalanceTask task = new ResellerWalletCheckoutPaymentBinder.GetWalletBalanceTask();
        // The empty-string argument is never read by doInBackground.
        task.execute("");

    }

    @Override
    public CharSequence getDefaultInfo() {
        return "Payments made from your agency wallet";
    }

    @Override
    public PaymentType getMethod() {
        return PaymentType.RESELLER_PAY;
    }

    private class GetWalletBalanceTask extends AsyncTask<String, Void, Long> {

        /**
         * Runs on the UI thread when onClick builds the task, so the button is disabled before the
         * request starts; onPostExecute enables it again.
         */
        public GetWalletBalanceTask(){
            cashoutButton.setEnabled(false);
        }

        @Override
        protected Long doInBackground(String... params) {
            StoreWrapper store = MyApplication.getInstance().getDefStore();
            try {
                // Authenticates with the default store's username and API token; the balance call
                // also takes the store id.
                StoreApi api = new StoreApi(store.getUsername(), store.getApi_token());
                Result result = api.getAccountWalletBalanceForUser(store.getStoreId(),
                        store.getApi_token());
                String res = result.getFields();
                Log.v("Customer", result + "");
                // The result's fields string must be a plain integer. A parse failure or any API
                // exception lands in the catch block and yields null.
                return Long.parseLong(res);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Long result) {
            getPaymentProgress().setVisibility(View.GONE);
            cashoutButton.setEnabled(true);
            // A null result means the balance could not be read; otherwise the balance is
            // formatted through CommonUtils for display.
            if(result == null )
                spinnerComment.setText("Unable to access your wallet balance. Please hold trade");
            else
                spinnerComment.setText("Current Wallet Balance: " + CommonUtils.formatToOrdinaryViewable(result));
        }
    }

}
