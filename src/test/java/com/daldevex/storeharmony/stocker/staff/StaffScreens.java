package com.daldevex.storeharmony.stocker.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.OrderSalesDevicesApi;
import com.daldevex.storeharmony.api.StoreReportsApi;
import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.MobileOrderResponse;
import com.daldevex.storeharmony.api.model.OrderItemRequest;
import com.daldevex.storeharmony.api.model.PaymentMethod;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.home.UserRoleMainActivity;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Test support for the staff jobs: the staff home after sign-in, its tiles, sales posted as the POS posts them. */
public final class StaffScreens {
    private StaffScreens() {
    }

    /** Signs in as the seeded staff user and starts the home screen Login opened. */
    static UserRoleMainActivity home() {
        Intent intent = StandIn.signIn(StandIn.STAFF, StandIn.STAFF_PASS);
        assertEquals(UserRoleMainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UserRoleMainActivity.class, intent).setup().get();
    }

    /** The admin gives the seeded staff user another role (as the admin's user list does); then the staff user signs in. */
    static UserRoleMainActivity homeAs(String role) {
        StandIn.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
        StoreWrapper store = MyApplication.getInstance().getDefStore();
        Result[] out = new Result[1];
        try {
            new StoreReportsApi(store.getUsername(), store.getApi_token()).switchUserRoleAsync(store.getStoreId(),
                    store.getApi_token(), "U1002", role, new SimpleApiCallback<Result>() {
                        @Override
                        public void onSuccess(Result r, int code, Map<String, List<String>> h) {
                            out[0] = r;
                        }
                    });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        StandIn.await(() -> out[0] != null);
        return home();
    }

    /** Taps the home tile with this label; returns the Intent it started, or null. */
    static Intent tap(UserRoleMainActivity home, String label) {
        return tap(home, home.findViewById(R.id.gridrecyclerView), label);
    }

    /** Taps the tile with this label in a screen's grid of tiles; returns the Intent it started, or null. */
    public static Intent tap(Activity home, RecyclerView tiles, String label) {
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            View tile = row(tiles, i);
            if (label.equals(((TextView) tile.findViewById(R.id.textView)).getText().toString())) {
                tile.performClick();
                StandIn.await(() -> true);
                StandIn.await(() -> true); // Take Orders opens 250 ms later
                for (int round = 0; round < 20; round++) {
                    Intent next = shadowOf(home).getNextStartedActivity();
                    if (next != null) return next;
                    StandIn.await(() -> true);
                }
                return null;
            }
        }
        throw new AssertionError("no tile " + label);
    }

    /** Lays out the list and returns the view of one of its rows. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Posts a sale paid in cash (or, orderOnly, an order left pending) as the POS posts it, with
     * item id, quantity and unit price for each line (no discount or VAT); returns the server's answer.
     */
    public static MobileOrderResponse order(boolean orderOnly, Object... lines) {
        StoreWrapper store = MyApplication.getInstance().getDefStore();
        MobileOrderRequest req = new MobileOrderRequest();
        req.setClientSessionId(UUID.randomUUID().toString());
        List<OrderItemRequest> items = new ArrayList<>();
        for (int i = 0; i < lines.length; i += 3) {
            OrderItemRequest line = new OrderItemRequest();
            line.setItemId((String) lines[i]);
            line.setQuantity(((Number) lines[i + 1]).doubleValue());
            line.setUnitprice(((Number) lines[i + 2]).longValue());
            line.setShelfprice(line.getUnitprice());
            line.setUnitdiscount(0L);
            line.setUnitVat(0L);
            items.add(line);
        }
        req.setCartItems(items);
        req.setGenerateAsOrderOnly(orderOnly);
        if (!orderOnly) {
            PaymentMethod cash = new PaymentMethod();
            cash.setMethod("CASH");
            cash.setAmount(100000000L);
            List<PaymentMethod> pays = new ArrayList<>();
            pays.add(cash);
            req.setPaymentMethods(pays);
        }
        MobileOrderResponse[] out = new MobileOrderResponse[1];
        try {
            new OrderSalesDevicesApi(store.getUsername(), store.getApi_token()).placeDirectOrderAsync(store.getStoreId(),
                    store.getApi_token(), req, new SimpleApiCallback<MobileOrderResponse>() {
                        @Override
                        public void onSuccess(MobileOrderResponse r, int code, Map<String, List<String>> h) {
                            out[0] = r;
                        }
                    });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        StandIn.await(() -> out[0] != null);
        assertTrue(out[0].getComment(), Boolean.TRUE.equals(out[0].getStatus()));
        return out[0];
    }
}
