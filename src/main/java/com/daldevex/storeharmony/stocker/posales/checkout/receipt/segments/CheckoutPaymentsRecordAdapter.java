/*
 * Lists the payments taken at checkout, one row per PaymentMethod, with its method label and its
 * amount formatted as money. The adapter owns its list, because both constructors create a new
 * ArrayList, and updatePayments replaces the contents in place before asking the RecyclerView to
 * redraw. The one-argument constructor starts empty, for callers that fill it later through
 * updatePayments.
 */
package com.daldevex.storeharmony.stocker.posales.checkout.receipt.segments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.extras.Utility;

import java.util.ArrayList;
import java.util.List;

public class CheckoutPaymentsRecordAdapter extends RecyclerView.Adapter<CheckoutPaymentsRecordAdapter.PaymentsElementViewHolder> {

    private List<PaymentMethod> outgoings;
    private LayoutInflater inflater;


    public CheckoutPaymentsRecordAdapter(Context ctx) {
        outgoings = new ArrayList<>();
        inflater = LayoutInflater.from(ctx);
    }

    public CheckoutPaymentsRecordAdapter(Context ctx, List<PaymentMethod> outgoingWrappers) {
        outgoings = new ArrayList<>(outgoingWrappers);
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public PaymentsElementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View outRow = inflater.inflate(R.layout.payment_method_invoice_item, parent, false);
        return new PaymentsElementViewHolder(outRow);
    }

    @Override
    public void onBindViewHolder(PaymentsElementViewHolder holder, int position) {
        PaymentMethod oneWrapper = outgoings.get(position);
        String moneyVal;
        // String concatenation turns the method value into text, so a null method shows as "null".
        String pmethod = "";
        Long pamount = oneWrapper.getAmount();
        pmethod += "" + oneWrapper.getMethod();
        // The amount is an integer count that Utility formats as money.
        moneyVal = Utility.formatCoinsToMoney(pamount);
        holder.paymentType1.setText(pmethod);
        holder.paymentValue1.setText(moneyVal);
    }

    /**
     * Clears and then refills the same list, so the adapter keeps no reference to the caller's
     * list. notifyDataSetChanged redraws every row because changes to single items are not
     * tracked.
     */
    public void updatePayments(List<PaymentMethod> paymentMethodList) {
        outgoings.clear();
        outgoings.addAll(paymentMethodList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return outgoings.size();
    }

    //Payments element
    public static class PaymentsElementViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView paymentType1, paymentValue1;

        public PaymentsElementViewHolder(View row) {
            super(row);
            paymentType1 = (TextView) row.findViewById(R.id.paymentType1);
            paymentValue1 = (TextView) row.findViewById(R.id.paymentValue1);
        }
        @Override
        public void onClick(View view) {}
    }
}
