package com.daldevex.storeharmony.stocker.home.fragments;

/**
 * The payment code and order id a sales rep types to look up an order.
 */
public class OrderQuery {
    private String paymentCode;
    private String orderId;

    public String getPaymentCode() {
        return paymentCode;
    }

    public String getOrderId() {
        return orderId;
    }
}
