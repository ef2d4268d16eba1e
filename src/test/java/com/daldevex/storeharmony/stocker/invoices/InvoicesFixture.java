package com.daldevex.storeharmony.stocker.invoices;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.OrderSalesDevicesApi;
import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.MobileOrderResponse;
import com.daldevex.storeharmony.api.model.OrderItemRequest;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** A sale rung up at the till, as the POS posts it (the POS screens are another area's). */
final class InvoicesFixture {
    private InvoicesFixture() {
    }

    static MobileOrderResponse sell(String itemId, double qty) {
        return post(itemId, qty, false);
    }

    static MobileOrderResponse post(String itemId, double qty, boolean orderOnly) {
        StoreWrapper store = MyApplication.getInstance().getDefStore();
        MobileOrderRequest req = new MobileOrderRequest();
        req.setClientSessionId(UUID.randomUUID().toString());
        OrderItemRequest line = new OrderItemRequest();
        line.setItemId(itemId);
        line.setQuantity(qty);
        req.setCartItems(new ArrayList<>(Collections.singletonList(line)));
        req.setGenerateAsOrderOnly(orderOnly);
        if (!orderOnly) {
            PaymentMethod cash = new PaymentMethod();
            cash.setMethod("CASH");
            cash.setAmount(100000000L);
            req.setPaymentMethods(new ArrayList<>(Collections.singletonList(cash)));
        }
        MobileOrderResponse[] out = new MobileOrderResponse[1];
        try {
            new OrderSalesDevicesApi(store.getUsername(), store.getApi_token()).placeDirectOrderAsync(store.getStoreId(), store.getApi_token(), req,
                    new SimpleApiCallback<MobileOrderResponse>() {
                        @Override
                        public void onSuccess(MobileOrderResponse r, int code, Map<String, List<String>> h) {
                            out[0] = r;
                        }

                        @Override
                        public void onFailure(com.daldevex.storeharmony.invoke.ApiException e, int code, Map<String, List<String>> h) {
                            e.printStackTrace();
                            System.out.println("SELL FAILED " + code + " " + e.getResponseBody());
                        }
                    });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        StandIn.await(() -> out[0] != null);
        assertTrue(out[0].getComment(), Boolean.TRUE.equals(out[0].getStatus()));
        return out[0];
    }

    /** The product's stock on the server, as its detail page reads it. */
    static double stock(String itemId) {
        StoreWrapper store = MyApplication.getInstance().getDefStore();
        Result[] out = new Result[1];
        try {
            new ProductsApi(store.getUsername(), store.getApi_token()).productsItemidGetAsync(store.getStoreId(), itemId, null,
                    new SimpleApiCallback<Result>() {
                        @Override
                        public void onSuccess(Result r, int code, Map<String, List<String>> h) {
                            out[0] = r;
                        }
                    });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        StandIn.await(() -> out[0] != null);
        return out[0].getData().getProductDetailResult().getAvailableQty();
    }

    /** The screen's list (dataRecordListView) once it shows the given number of rows. */
    static RecyclerView listed(Activity screen, int rows) {
        RecyclerView[] list = new RecyclerView[1];
        StandIn.await(() -> (list[0] = screen.findViewById(R.id.dataRecordListView)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == rows);
        return list[0];
    }
}
