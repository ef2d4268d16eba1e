/*
 * Lets a cashier take payment from a customer's store wallet and look up the wallet balance first.
 * initPaymentLayer stores the customer passed in and, when there is one, shows the balance button
 * and prefills the mobile number. onClick then runs GetWalletBalanceTask, which fetches the
 * balance in the background and writes it into the description. The payment is reported with type
 * CREDIT.
 */
package com.daldevex.storeharmony.stocker.payment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.PaymentType;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;

public class CustomerWalletPaymentBinder extends CashPaymentBinder implements View.OnClickListener {
    /**
     * Customer set by initPaymentLayer; when it is null, the balance lookup is disabled and
     * onClick only shows a message.
     */
    private CustomerProfile pro;

    public CustomerWalletPaymentBinder(CartManagementDelegate salesModel) {
        super(salesModel);

    }

    @Override
    public void enableRequiredComponents() {
        setTitle("Accept Store Wallet Payment");
        description.setText("Customer is paying from store wallet balance");
        paymentImage.setVisibility(View.GONE);
        paymentParamChoice.setVisibility(View.GONE);
        spinnerComment.setVisibility(View.GONE);
        cashoutButton.setText("Get Wallet Balance");
        paymentIdField.setHint("Enter Mobile No...");
        cashoutButton.setOnClickListener(this);
        amountPaidText.setHint("Amount to debit from wallet");

    }

    @Override
    public void initPaymentLayer(Object model) {
        // The model must be a CustomerProfile or null; any other type makes this cast throw.
        this.pro = (CustomerProfile) model;
        Log.v("CWALLET", "" + pro);
        if (pro != null) {
            cashoutButton.setVisibility(View.VISIBLE);
            cashoutButton.setText("Get Wallet Balance");
            cashoutButton.setEnabled(true);
            paymentIdField.setText(pro.getMobile());
        } else {
            cashoutButton.setVisibility(View.GONE);
            cashoutButton.setText("Get Wallet Balance");
            cashoutButton.setEnabled(false);
        }
    }

    /**
     * This null check also keeps GetWalletBalanceTask's constructor, which reads the customer's
     * first name, from running without a customer.
     */
    public void onClick(View v) {
        if (pro != null) {
            new GetWalletBalanceTask().execute("");
        } else {
            description.setText("Customer not detected. Disable & Enable and try again");
        }
    }

    public PaymentType getMethod() {
        return PaymentType.CREDIT;
    }


    /**
     * Fetches the wallet balance as a Long and disables the button while the request runs;
     * onPostExecute enables it again on both outcomes.
     */
    private class GetWalletBalanceTask extends AsyncTask<String, Void, Long> {
        public GetWalletBalanceTask() {
            super();
            cashoutButton.setEnabled(false);
            description.setText(pro.getFirstname() + " is paying from credit/wallet/loyalty balance");
        }

        @Override
        protected Long doInBackground(String... data) {
            StoreWrapper store = MyApplication.getInstance().getDefStore();
            try {
                // The result's fields text is parsed as a long, so a missing or non-numeric value
                // throws and, like a network error, ends in null. For example, fields of 45000
                // yields 45000, which is then shown through formatToOrdinaryViewable.
                Result result = RemoteFactory.getCustomerManagementApi()
                        .customerWalletGet(store.getStoreId(), pro.getCustomerId(), store.getApi_token());
                String msg = result.getFields();
                Log.v("Customer", "" + result);
                return Long.parseLong(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Long customerGot) {
            cashoutButton.setEnabled(true);
            if (customerGot == null) {
                description.setText("Unable to access " + pro.getFirstname() + "'s wallet");
            } else {
                description.setText("Current Wallet Balance: " + CommonUtils.formatToOrdinaryViewable(customerGot));
            }
        }
    }
}
