package com.daldevex.storeharmony.stocker.inventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.AdvancedQuery;
import com.daldevex.storeharmony.api.model.InventoryProduct;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the inventory job tests. */
final class InventoryJobs {
    private InventoryJobs() {
    }

    /** Signs in through the Login screen (StandIn.signIn). */
    static void signIn(String user, String pass) {
        StandIn.signIn(user, pass);
    }

    /** Products the signed-in store holds on the server. */
    static java.util.List<Product> serverProducts() throws Exception {
        StoreWrapper store = MyApplication.getInstance().getDefStore();
        return new ProductsApi(store.getUsername(), store.getApi_token())
                .productsPost(store.getStoreId(), store.getApi_token(), new AdvancedQuery()).getItems();
    }

    static boolean hasProduct(String name) {
        try {
            for (Product p : serverProducts()) {
                if (name.equals(p.getItemName())) return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clears the field and types the keys one by one, as on the keypad: its watchers (a cash formatter) see every key. */
    static void keyIn(EditText field, String keys) {
        field.setText("");
        for (char key : keys.toCharArray()) field.append(String.valueOf(key));
    }

    /** Whether a view under root shows the text (snackbars included). */
    static boolean shown(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shown(g.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static Intent sfda(String formid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockerFragmentDisplayActivity.class);
        intent.putExtra("formid", formid);
        intent.putExtra("title", formid);
        return intent;
    }

    /** Starts the activity and lets its first frames lay it out (pagers build their pages then). */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    /** Lets a frame pass (lists lay out their rows in it), then looks for the text on the screen. */
    static boolean shows(Activity a, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return shown(a.getWindow().getDecorView(), text);
    }

    /**
     * Adds a product to a store the signed-in admin runs, as the stock forms do; properties come as
     * name, value pairs (openingQty, sellPrice, ...). Returns its id.
     */
    static String addProduct(String storeId, String name, String category, String... properties) throws Exception {
        StoreWrapper s = MyApplication.getInstance().getDefStore();
        InventoryProduct p = new InventoryProduct();
        p.setProductName(name);
        p.setCategory(category);
        java.util.Map<String, String> props = new java.util.HashMap<>();
        for (int i = 0; i < properties.length; i += 2) {
            props.put(properties[i], properties[i + 1]);
        }
        p.setProperties(props);
        return new ProductsApi(s.getUsername(), s.getApi_token()).productsSubmitPost(storeId, s.getApi_token(), p)
                .getData().getProductInfoResult().getItemId();
    }

    /**
     * Posts JSON straight to the stand-in server with the signed-in session, for what a test needs
     * there beforehand that the app itself doesn't send (a transfer from another store, a sale).
     */
    static String post(String base, String pathAndQuery, String json) throws java.io.IOException {
        String sep = pathAndQuery.contains("?") ? "&" : "?";
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(base + pathAndQuery + sep + "token="
                + MyApplication.getInstance().getDefStore().getApi_token()).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
