/*
 * Row holder for one payment option. Binding has the option's binder configure this row view, then
 * attach its tracker to the shared watcher.
 */
package com.daldevex.storeharmony.stocker.payment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;

public class PaymentItemView extends RecyclerView.ViewHolder {

    private View itemView;

    public PaymentItemView(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
    }


    public void bind(PaymentMethodBinder viewBinder, PaymentInputWatcherMatrix watcher,
                     Bundle savedInstanceState, CheckoutOperationFragmentListener listener) {

        // createTracker is called on the binder that configureMyView returns, so the view is
        // always configured before the tracker is attached.
        viewBinder.configureMyView(watcher.getActivityContext(), savedInstanceState,
                itemView, listener).createTracker(watcher);

    }
}
