/*
 * Records a sale as credit the customer will repay later. The cash screen is reconfigured so that
 * its spinner lists the repayment periods from PaymentOptionsFactory.IOUDURATIONS, each row
 * showing a period value and type. getPaymentObject turns the chosen period into the payment's due
 * date and a remark, marks it confirmed, and types it as DEBIT_NOTE.
 */
package com.daldevex.storeharmony.stocker.payment;

import android.content.Context;
import android.view.View;

import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.PaymentType;
import com.daldevex.storeharmony.stocker.abstraction.AbstractListAdapter;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;

import java.util.List;

public class IOUPaymentBinder extends CashPaymentBinder {

    public IOUPaymentBinder(CartManagementDelegate deleg) {
        super(deleg);
    }

    @Override
    public void enableRequiredComponents() {
        setTitle("Accept Credit Payment");
        description.setText("Customer promises to pay later");
        paymentImage.setVisibility(View.GONE);
        paymentParamChoice.setVisibility(View.GONE);
        cashoutButton.setVisibility(View.GONE);
        amountPaidText.setHint("Amount owed");
        spinnerComment.setText("Choose the repayment period for this IOU");
        spinnerComment.setVisibility(View.VISIBLE);
        cashoutButton.setVisibility(View.GONE);

        paymentIdField.setVisibility(View.GONE);

        // The spinner is hidden earlier in this method and shown again here, once its adapter
        // holds the repayment periods.
        paymentParamChoice.setAdapter(new RepaymentPeriodAdapter(getContext(), PaymentOptionsFactory.IOUDURATIONS));
        paymentParamChoice.setVisibility(View.VISIBLE);
    }


    @Override
    public PaymentMethod getPaymentObject() {

        PaymentMethod pm = new PaymentMethod();

        // The selection may be null when nothing is chosen. In that case the payment gets no due
        // date and no remark.
        IOUDuration du = (IOUDuration) paymentParamChoice.getSelectedItem();
        pm.setAmount(getAmountReceived());
        pm.setConfirmed(true);
        pm.setReference("");
        if (du != null) {
            pm.setDateOfPayment(du.getPaymentDate());
            // The remark joins the period value and type with a space, for example value 2 and
            // type "Weeks" give "2 Weeks".
            pm.setStatusRemark(du.getPeriodValue() + " " + du.getPeriodType());
        }
        pm.setMethod(getMethod().getTypeName());
        return pm;
    }


    @Override
    public PaymentType getMethod() {
        return PaymentType.DEBIT_NOTE;
    }


    public static class RepaymentPeriodAdapter extends AbstractListAdapter<IOUDuration> {

        public RepaymentPeriodAdapter(Context context, List<IOUDuration> data) {
            super(context, data);
        }

        @Override
        public void updateRow(IOUDuration duration, ListItemViewHolder currentView) {
            // Adding an empty string passes the period value to setText as text.
            currentView.recordHeader.setText(duration.getPeriodValue() + "");
            currentView.recordInfo.setText(duration.getPeriodType());
        }

    }


}
