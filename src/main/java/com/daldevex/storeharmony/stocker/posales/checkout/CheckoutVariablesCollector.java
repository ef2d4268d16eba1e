/*
 * Declares the callbacks a checkout flow uses to report confirmed sales settings and the payments
 * collected for a cart session, and to look up a customer's current total balance.
 */
package com.daldevex.storeharmony.stocker.posales.checkout;

import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.stocker.invoices.SalesSettings;

import java.util.List;

public  interface CheckoutVariablesCollector {
    void onSalesConfirmed(SalesSettings settings);
    void onPaymentsCollected(String cartSessionId, List<PaymentMethod> paymentMethodList);
    /**
     * Get the total current balance for a given customerId.
     */
    Long getTotalBalance(String customerId);
}
