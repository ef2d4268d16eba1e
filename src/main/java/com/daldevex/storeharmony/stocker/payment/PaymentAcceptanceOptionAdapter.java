/*
 * Feeds a list of payment-method binders to a RecyclerView, one row per binder. Every row inflates
 * the same option layout. Binding hands the row, the shared input watcher, the saved state and the
 * checkout listener to the binder at that position, so the binder configures its own view.
 */
package com.daldevex.storeharmony.stocker.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;

import java.util.List;

public class PaymentAcceptanceOptionAdapter extends RecyclerView.Adapter<PaymentItemView> {

    /**
     * Held by reference: the row count and positions follow whatever this list holds, so changes
     * to it require notifying the adapter.
     */
    private List<PaymentMethodBinder> binderList;
    private LayoutInflater inflater;
    private PaymentInputWatcherMatrix watcher;
    private Bundle savedInstanceState;
    private CheckoutOperationFragmentListener mListener;


    public PaymentAcceptanceOptionAdapter(Context context, Bundle savedInstanceState,
                                          List<PaymentMethodBinder> binderList, PaymentInputWatcherMatrix watcher,
                                          CheckoutOperationFragmentListener listener) {
        this.savedInstanceState = savedInstanceState;
        this.mListener = listener;
        inflater = LayoutInflater.from(context);
        this.binderList = binderList;
        this.watcher = watcher;
    }

    public void setBinderList(List<PaymentMethodBinder> binderList) {
    }

    @NonNull
    @Override
    public PaymentItemView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, as RecyclerView itself adds the row to the parent.
        View view = inflater.inflate(R.layout.payment_option_items, parent, false);
        return new PaymentItemView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentItemView holder, int position) {
        PaymentMethodBinder view = binderList.get(position);
        // RecyclerView rebinds rows as they scroll back into view or are recycled, so the same
        // binder can be configured and given a tracker many times.
        holder.bind(view, watcher, savedInstanceState, mListener);
    }

    @Override
    public int getItemCount() {
        return binderList.size();
    }
}
