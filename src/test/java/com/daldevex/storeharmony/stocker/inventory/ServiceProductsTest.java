/*
 * Creates service products through two screens, QuickCreateStockActivity with formid 3 and the
 * addshippingfee form of StockerFragmentDisplayActivity, and checks the server lists each one.
 * fill types a Repairs category, a name and a selling price, sets the confirm box and presses the
 * add button, so both screens share the same field ids. An unconfirmed post must show its message
 * and leave the server without the product.
 */
package com.daldevex.storeharmony.stocker.inventory;

import static com.daldevex.storeharmony.stocker.inventory.InventoryJobs.*;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.inventory.stockin.QuickCreateStockActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A service product (QuickCreateStockActivity formid 3) and a delivery fee (SFDA addshippingfee). */
@RunWith(RobolectricTestRunner.class)
public class ServiceProductsTest {

    @Before
    public void setUp() {
        StandIn.start();
        // Every test runs signed in as the admin.
        signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private static void fill(Activity a, String name, boolean confirm) {
        type(a, R.id.etCategory, "Repairs");
        type(a, R.id.etProductName, name);
        // Typed as plain text with type, not keyIn, and no purchase price or quantity is entered
        // for a service.
        type(a, R.id.etSellingPrice, "2500");
        ((CompoundButton) a.findViewById(R.id.confirmPost)).setChecked(confirm);
        a.findViewById(R.id.addNewProductItem).performClick();
    }

    @Test
    public void serviceFormCreatesServiceOnServer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickCreateStockActivity.class);
        intent.putExtra("formid", 3);
        Activity a = open(QuickCreateStockActivity.class, intent);
        fill(a, "Phone Screen Fix", true);
        StandIn.await(() -> hasProduct("Phone Screen Fix"));
    }

    @Test
    public void deliveryFeeCreatesServiceOnServer() {
        // sfda builds the intent that opens the addshippingfee form; the same fill works on it.
        Activity a = open(StockerFragmentDisplayActivity.class, sfda("addshippingfee"));
        fill(a, "Delivery Lekki", true);
        StandIn.await(() -> hasProduct("Delivery Lekki"));
    }

    /** The form refuses an unconfirmed post and sends nothing. */
    @Test
    public void unconfirmedServiceIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickCreateStockActivity.class);
        intent.putExtra("formid", 3);
        Activity a = open(QuickCreateStockActivity.class, intent);
        fill(a, "Unsure Service", false);
        // The refusal is read from the screen's text, then the server is checked so nothing was
        // created.
        StandIn.await(() -> shows(a, "You need to confirm post of service item"));
        assertFalse(hasProduct("Unsure Service"));
    }
}
