/*
 * Declares the callbacks a checkout host supplies. It receives the outcome of posting sales and
 * order transactions, and exposes the current registration, cart, customer choice, payment inputs,
 * transaction id and cart delegate. It also accepts a newly selected customer and can reset the
 * current state.
 */
package com.daldevex.storeharmony.stocker.fragments;

import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.Registration;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;
import com.daldevex.storeharmony.stocker.posales.model.CartManagementDelegate;

import java.util.List;

public interface CheckoutOperationFragmentListener {
    /**
     * Only the sales variant also receives an OrderWrapper, and both post callbacks report their
     * outcome through the boolean flag.
     */
    public void onSalesTransactionPost(MobileOrderRequest mobileOrderRequest, OrderWrapper orderWrapper, boolean successful);
    public void onOrderTransactionPost(MobileOrderRequest mobileOrderRequest,  boolean successful);
    public Registration getCurrentRegistration ();
    public CartDBModel getCurrentCartModel();
    public CustomerProfile getCurrentCustomerChoice();
    public List<PaymentMethod> getCurrentPaymentInputs();
    public String getTransactionId();
    public CartManagementDelegate getDelegateModel();
    public void resetCurrent();
    public  void onCustomerChoiceSelected(CustomerProfile customerchoice);
}
