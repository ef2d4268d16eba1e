package com.daldevex.storeharmony.stocker.inventory;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;
import com.daldevex.storeharmony.stocker.inventory.activities.InventoryPageActivity;
import com.daldevex.storeharmony.stocker.inventory.stockinfo.ProductProp;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** What a person sees and touches on the inventory screens, for the job tests. */
final class Screen {
    private Screen() {
    }

    /**
     * Signs in through the app's REST client and keeps the session as Login.onSuccess does.
     */
    static void signIn(String user, String pass) {
        AtomicReference<Result> answer = new AtomicReference<>();
        RemoteFactory.login(user, pass, "ST1001", "{code:1;name:1;}", "0,0", "test", new SimpleApiCallback<Result>() {
            @Override
            public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                answer.set(result);
            }
        });
        await(() -> answer.get() != null);
        User u = answer.get().getUser();
        StoreWrapper session = new StoreWrapper();
        session.setStoreId(u.getDefStore().getId());
        session.setResult(u.getDefStore());
        session.setUsername(u.getUserId());
        session.setApi_token(u.getSessionId());
        RemoteFactory.setUserprofile(u);
        RemoteFactory.storeid = u.getDefStore().getId();
        MyApplication.getInstance().setDefStore(session);
        MyApplication.getInstance().setRootUser(u);
    }

    /** StandIn.await, letting frames pass too, so lists lay out their rows. */
    static void await(BooleanSupplier condition) {
        StandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** The product names a product list shows. */
    static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.productName)).getText().toString());
        }
        return out;
    }

    /**
     * Touches the row's edit button, picks an action from the menu it opens and lets the screen
     * that opens take the server's answers, as a person waits for a form to fill before typing.
     */
    static void rowAction(RecyclerView list, String product, int action) {
        View row = row(list, product);
        long t = SystemClock.uptimeMillis();
        row.findViewById(R.id.editInventory).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
        await(StandIn::idle);
        await(() -> true);
    }

    /**
     * The product's price as the inventory list shows it, its About page's unit and cost price, and the price the
     * server holds: "₦250.00 ₦250.00/₦150.00 25000".
     */
    static String prices(String product) throws Exception {
        InventoryPageActivity page = InventoryJobs.open(InventoryPageActivity.class, new Intent());
        RecyclerView list = page.findViewById(R.id.inventoryTableRecycler);
        await(() -> names(list).contains(product));
        String listed = ((TextView) row(list, product).findViewById(R.id.itemPrice)).getText().toString();
        rowAction(list, product, R.id.aboutProductItem);
        ListView props = page.getSupportFragmentManager().findFragmentById(R.id.parentFrameLayout).getView().findViewById(android.R.id.list);
        Map<String, String> about = new HashMap<>();
        await(() -> {
            for (int i = 0; i < props.getAdapter().getCount(); i++) {
                ProductProp p = (ProductProp) props.getAdapter().getItem(i);
                about.put(p.getTitle(), p.getValue());
            }
            return about.containsKey("Cost Price");
        });
        for (Product p : InventoryJobs.serverProducts()) {
            if (p.getItemName().equals(product)) {
                return listed + " " + about.get("Unit Price") + "/" + about.get("Cost Price") + " " + p.getPrice().longValue();
            }
        }
        throw new AssertionError(product + " not on the server");
    }

    static View row(RecyclerView list, String product) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.productName)).getText().toString().equals(product)) {
                return row;
            }
        }
        throw new AssertionError(product + " not listed: " + names(list));
    }
}
