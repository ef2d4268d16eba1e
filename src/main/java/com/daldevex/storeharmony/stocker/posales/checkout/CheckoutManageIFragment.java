/*
 * Declares four callbacks that each switch the checkout footer to a different set of controls:
 * standard layouts, payments, post-sale, or customer-only.
 */
package com.daldevex.storeharmony.stocker.posales.checkout;

public interface CheckoutManageIFragment {

    void showStandardsFooterLayouts();

    void showPaymentsFooterLayouts();

    void showPostSaleFooterControls();

    void showCustomerOnlyFooterControls();
}
