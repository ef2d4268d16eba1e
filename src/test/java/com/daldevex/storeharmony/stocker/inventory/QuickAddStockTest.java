package com.daldevex.storeharmony.stocker.inventory;

import static com.daldevex.storeharmony.stocker.inventory.InventoryJobs.*;

import android.app.Activity;
import android.content.Intent;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.inventory.stockin.QuickCreateStockActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job C11: a product quick-added on QuickCreateStockActivity (formid 1) reaches the server's inventory. */
@RunWith(RobolectricTestRunner.class)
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
    public void quickAddCreatesProductOnServer() {
        signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickCreateStockActivity.class);
        intent.putExtra("formid", 1);
        Activity a = open(QuickCreateStockActivity.class, intent);
        fill(a, "Mango Juice");
        a.findViewById(R.id.addNewProductItem).performClick();
        StandIn.await(() -> hasProduct("Mango Juice"));
    }

    private static void fill(Activity a, String name) {
        type(a, R.id.etCategory, "Drinks");
        type(a, R.id.etProductName, name);
        type(a, R.id.etPurchasePrice, "500");
        type(a, R.id.etUnitQuantity, "12");
        type(a, R.id.etSellingPrice, "800");
    }
}
