/*
 * Fills QuickCreateStockActivity's quick form with a category, name, purchase price, unit count
 * and keyed selling price, submits it and waits until the server lists the product. Screen.prices
 * then reads the product's list price, About unit and cost price and server price in one string,
 * so a single assertion checks each place the price is shown.
 */
package com.daldevex.storeharmony.stocker.inventory;

import static com.daldevex.storeharmony.stocker.inventory.InventoryJobs.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.inventory.stockin.QuickCreateStockActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A product quick-added on QuickCreateStockActivity (formid 1) reaches the server's inventory at the price typed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class QuickAddStockTest {

    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void quickAddCreatesProductOnServer() throws Exception {
        // Sign-in happens inside the test, after StandIn.start in setUp.
        signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickCreateStockActivity.class);
        intent.putExtra("formid", 1);
        Activity a = open(QuickCreateStockActivity.class, intent);
        fill(a, "Mango Juice");
        a.findViewById(R.id.addNewProductItem).performClick();
        // Polls the server until the new product is listed before reading its prices.
        StandIn.await(() -> hasProduct("Mango Juice"));
        // ₦60.00 for 12 is ₦5.00 each.
        assertEquals("\u20a6250.00 \u20a6250.00/\u20a65.00 25000", Screen.prices("Mango Juice"));
    }

    private static void fill(Activity a, String name) {
        type(a, R.id.etCategory, "Drinks");
        type(a, R.id.etProductName, name);
        // Keyed as 6000, the purchase price is ₦60.00; with 12 units that sets the cost price read
        // back later.
        keyIn(a.findViewById(R.id.etPurchasePrice), "6000");
        type(a, R.id.etUnitQuantity, "12");
        // Keyed as on the keypad, the field shows ₦250.00.
        keyIn(a.findViewById(R.id.etSellingPrice), "25000");
        // Checks the field's money format before submitting, so a wrong price fails here rather
        // than on the server.
        assertEquals("\u20a6250.00", ((EditText) a.findViewById(R.id.etSellingPrice)).getText().toString());
    }
}
