/*
 * Post-sales click action that passes its context, listener, progress bar and sale settings to the
 * base click listener, and does nothing itself when clicked.
 */
package com.daldevex.storeharmony.stocker.posales.checkout.receipt;

import android.view.View;
import android.widget.ProgressBar;

import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.fragments.CheckoutOperationFragmentListener;
import com.daldevex.storeharmony.stocker.invoices.SalesSettings;
import com.daldevex.storeharmony.stocker.posales.checkout.PostSalesClickListener;

public class PostPaymentToOrderAction extends PostSalesClickListener {
    public PostPaymentToOrderAction(HarmonyGlobalContext context, CheckoutOperationFragmentListener mListener, ProgressBar opsprog1, SalesSettings defaultSaleSettings) {
        super(context, mListener, opsprog1, defaultSaleSettings);
    }

    /**
     * Overrides the inherited click handling with an empty body, so a click on this action has no
     * effect.
     */
    @Override
    public void onClick(View view) {
    }
}
