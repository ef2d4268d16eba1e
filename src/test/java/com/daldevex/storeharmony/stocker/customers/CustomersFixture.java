/*
 * Puts server-side data in place for the customer tests by calling the app's API clients directly
 * instead of going through its screens. Every helper reads the default store from MyApplication
 * for the username, API token and store id, so a store must already be set, as sign-in does in the
 * tests. add and find return their results directly; sellOnCredit posts an order asynchronously
 * and waits for its callback. Any exception is rethrown as an AssertionError, so a failed call
 * fails the test and keeps the original cause.
 */
package com.daldevex.storeharmony.stocker.customers;

import static org.junit.Assert.assertTrue;

import com.daldevex.storeharmony.api.CustomerApi;
import com.daldevex.storeharmony.api.CustomerMobileApi;
import com.daldevex.storeharmony.api.OrderSalesDevicesApi;
import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.MobileOrderResponse;
import com.daldevex.storeharmony.api.model.OrderItemRequest;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Customers and a credit sale made through the app's own API clients, as its forms and the till do. */
final class CustomersFixture {
    /**
     * Private constructor: the class only holds static helpers.
     */
    private CustomersFixture() {
    }

    /** Adds a customer; returns the id the server gave it. */
    static String add(String first, String last, String mobile) {
        StoreWrapper store = MyApplication.getInstance().getDefStore();
        CustomerProfile p = new CustomerProfile();
        p.setFirstname(first);
        p.setLastname(last);
        p.setMobile(mobile);
        try {
            Result r = new CustomerApi(store.getUsername(), store.getApi_token()).customerAddPost(store.getStoreId(), store.getApi_token(), p);
            // Fails with the server's message as the assertion text when success is false.
            assertTrue(r.getMessage(), r.getSuccess());
            return r.getFields();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first customer in the store's customer list for query, passing the fixed
     * arguments 10, 0 and null. An empty result makes get(0) throw, and that surfaces as an
     * AssertionError.
     */
    static CustomerProfile find(String query) {
        StoreWrapper store = MyApplication.getInstance().getDefStore();
        try {
            return new CustomerMobileApi(store.getUsername(), store.getApi_token())
                    .listStoreCustomers(store.getStoreId(), store.getApi_token(), 10, 0, query, null).getCustomerResults().get(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A sale the customer owes in full: its one payment is an IOU, as the till posts it. */
    static void sellOnCredit(String customerId, String itemId, double qty) {
        StoreWrapper store = MyApplication.getInstance().getDefStore();
        MobileOrderRequest req = new MobileOrderRequest();
        // A new random id is made on every call, so two sales in one test carry different client
        // session ids.
        req.setClientSessionId(UUID.randomUUID().toString());
        req.setCustomerId(customerId);
        OrderItemRequest line = new OrderItemRequest();
        line.setItemId(itemId);
        line.setQuantity(qty);
        // Wrapped in an ArrayList because Collections.singletonList returns an immutable list.
        req.setCartItems(new ArrayList<>(Collections.singletonList(line)));
        PaymentMethod iou = new PaymentMethod();
        iou.setMethod("IOU");
        iou.setAmount(0L);
        req.setPaymentMethods(new ArrayList<>(Collections.singletonList(iou)));
        // A one-element array lets the anonymous callback hand the response back. Only onSuccess
        // is overridden, so a failed call leaves out[0] null and the wait below never sees a
        // response.
        MobileOrderResponse[] out = new MobileOrderResponse[1];
        try {
            new OrderSalesDevicesApi(store.getUsername(), store.getApi_token()).placeDirectOrderAsync(store.getStoreId(), store.getApi_token(), req,
                    new SimpleApiCallback<MobileOrderResponse>() {
                        @Override
                        public void onSuccess(MobileOrderResponse r, int code, Map<String, List<String>> h) {
                            out[0] = r;
                        }
                    });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        StandIn.await(() -> out[0] != null);
        // The order counts as placed only when its status is Boolean.TRUE, so a null status fails
        // too; the server's comment becomes the failure message.
        assertTrue(out[0].getComment(), Boolean.TRUE.equals(out[0].getStatus()));
    }
}
