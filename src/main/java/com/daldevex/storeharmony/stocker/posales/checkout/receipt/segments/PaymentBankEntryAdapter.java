/*
 * Provides two list adapters for invoice payment choices: one for bank accounts and a nested one
 * for payment gateways. Both inflate the same three-column row and hand each record to a method on
 * the shared report view holder, which fills the row.
 */
package com.daldevex.storeharmony.stocker.posales.checkout.receipt.segments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldevex.storeharmony.api.model.BankAccount;
import com.daldevex.storeharmony.api.model.PaymentGateway;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.home.adapters.AbstractHomeReportAdapter;
import com.daldevex.storeharmony.stocker.home.adapters.HomeReportFeedViewHolder;

import java.util.List;

public class PaymentBankEntryAdapter extends AbstractHomeReportAdapter<BankAccount> {

    public PaymentBankEntryAdapter(List<BankAccount> values) {
        super(values);
    }

    @Override
    public View getRowView(final LayoutInflater inflater, final ViewGroup parent) {
        View paymentRow = inflater.inflate(R.layout.adapter_three_column_row, parent, false);
        return paymentRow;
    }

    @Override
    public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
        BankAccount posBank = getRecord(position);
        // The view holder does all the formatting of the account.
        holder.updateBankForInvoice(posBank);
    }

    /**
     * As a static nested class it needs no PaymentBankEntryAdapter instance and can be created on
     * its own.
     */
    public static class PaymentGatewayEntryAdapter extends AbstractHomeReportAdapter<PaymentGateway> {

        public PaymentGatewayEntryAdapter(List<PaymentGateway> values) {
            super(values);
        }

        @Override
        public View getRowView(final LayoutInflater inflater, final ViewGroup parent) {
            View paymentRow = inflater.inflate(R.layout.adapter_three_column_row, parent, false);
            return paymentRow;
        }

        @Override
        public void onBindViewHolder(HomeReportFeedViewHolder holder, int position) {
            PaymentGateway paymentGateway = getRecord(position);
            holder.displayPaymentGateway(paymentGateway);
        }
    }
}
