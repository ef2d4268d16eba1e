/*
 * Provides two cash-like payment layers: a bank-transfer layer that lets the cashier match the
 * sale to a recent bank alert, and a nested check layer. Pressing the transfer layer's button
 * loads the store's recent alerts into the spinner behind a placeholder entry. Choosing an alert
 * copies its amount into the amount field. getPaymentObject later turns the selected alert into
 * the payment's reference, bank and account.
 */
package com.daldevex.storeharmony.stocker.payment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.daldevex.storeharmony.api.model.BankAccount;
import com.daldevex.storeharmony.api.model.BankProcessedText;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.PaymentType;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.payment.fragment.RecentBankAlertSpinnerAdapter;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DirectTransferCheckPaymentBuilder extends CashPaymentBinder implements View.OnClickListener {
    public DirectTransferCheckPaymentBuilder(CartManagementDelegate salesModel) {
        super(salesModel);

    }

    @Override
    public void enableRequiredComponents() {
        super.enableRequiredComponents();
        setTitle("Accept Bank Transfer");
        description.setText("Customer uses bank alert as an option to pay. Bank SMS alert needed to verify optionally");
        paymentImage.setVisibility(View.GONE);
        spinnerComment.setText("Choose bank alert received for sale");
        spinnerComment.setVisibility(View.VISIBLE);
        cashoutButton.setVisibility(View.GONE);
        cashoutButton.setVisibility(View.VISIBLE);
        cashoutButton.setText("Load Bank Alerts...");
        cashoutButton.setEnabled(true);
        // The button stays visible and enabled, so the alert list can be reloaded with another
        // press.
        cashoutButton.setOnClickListener(this);
    }

    @Override
    public void initPaymentLayer(Object model) {
        super.initPaymentLayer(model);
    }

    public void onClick(View v) {
        // Each press rebuilds the spinner list from scratch, passing along the bank accounts
        // configured for the default store.
        StoreWrapper store = MyApplication.getInstance().getDefStore();
        BankAccount[] hashArray = store.getResult().getBankAccounts().toArray(new BankAccount[0]);
        List<BankProcessedText> alerts = new ArrayList<>();
        // Index 0 is a placeholder with a null hash id and a value of 0. Choosing it sets the
        // amount field to the formatted zero and leaves the payment without a reference.
        BankProcessedText noSelectText = new BankProcessedText();
        noSelectText.setFromSender("Select Bank Alert");
        noSelectText.setAccNo("");
        noSelectText.setHashId(null);
        noSelectText.setDateRecorded(new Date());
        noSelectText.setValue1(0L);
        alerts.add(0, noSelectText);
        alerts.addAll(getRecentAlerts(getContext(), hashArray));
        RecentBankAlertSpinnerAdapter adapterr = new RecentBankAlertSpinnerAdapter(getContext(), alerts);
        paymentParamChoice.setAdapter(adapterr);
        paymentParamChoice.setVisibility(View.VISIBLE);
        paymentParamChoice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override

            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The position indexes the same list that backs the adapter, and the alert's
                // value1 is formatted without a currency symbol into the amount field.
                BankProcessedText alertSelected = alerts.get(position);
                Log.v("DB", "Setting..." + alertSelected);
                getAmountInputField().setText(Utility.formatCoinsToMoneyWithoutSymbol(alertSelected.getValue1()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    public PaymentMethod getPaymentObject() {
        PaymentMethod pm = new PaymentMethod();
        // The selected item is null when the alerts were never loaded; in that case only the
        // amount, confirmation and method are set.
        BankProcessedText alertSelected = (BankProcessedText) paymentParamChoice.getSelectedItem();
        pm.setAmount(getAmountReceived());
        pm.setConfirmed(true);
        if (alertSelected != null) {
            pm.setReference(alertSelected.getHashId());
            pm.setMerchantBank(alertSelected.getFromSender());
            pm.setMerchantBankAcc(alertSelected.getAccNo());
            pm.setStatusRemark(alertSelected.getRem());
        }
        pm.setMethod(getMethod().getTypeName());
        return pm;
    }

    @Override
    public PaymentType getMethod() {
        return PaymentType.ETRANSFER;
    }


    /**
     * Check payment layer: reuses the cash layer, relabels it, hides the action button and reports
     * the type BANK_CHECK.
     */
    public static class DirectCheckPaymentBuilder extends CashPaymentBinder {
        public DirectCheckPaymentBuilder(CartManagementDelegate salesModel) {
            super(salesModel);

        }

        @Override
        public void enableRequiredComponents() {
            super.enableRequiredComponents();
            typeEnabled.setText("Pay By Check");
            description.setText("See bank details below");
            paymentImage.setVisibility(View.GONE);
            spinnerComment.setText("Choose the account");
            cashoutButton.setVisibility(View.GONE);
        }

        @Override
        public PaymentType getMethod() {
            return PaymentType.BANK_CHECK;
        }
    }
}
