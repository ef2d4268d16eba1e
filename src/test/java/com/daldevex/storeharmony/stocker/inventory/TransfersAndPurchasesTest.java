/*
 * Robolectric tests that drive the stock screens while signed in as the admin, with StandIn
 * started before each test and stopped after it. The first test creates a product in store ST1002
 * and posts a transfer of four of it to ST1001. It then accepts the transfer from the
 * pending-transfer list and checks that reopening the same captured intent is refused. The second
 * test stocks a product that has a supplier, then opens the items of the single purchase order
 * shown on the inventory pager's purchase order page.
 */
package com.daldevex.storeharmony.stocker.inventory;

import static com.daldevex.storeharmony.stocker.inventory.InventoryJobs.*;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.accounting.purchases.fragments.PurchaseOrdersListFragment;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.inventory.activities.InventoryPageActivity;
import com.daldevex.storeharmony.stocker.profile.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Receiving a transfer from the second store, and purchase orders and their items. */
@RunWith(RobolectricTestRunner.class)
public class TransfersAndPurchasesTest {
    /**
     * Base address returned by StandIn.start; only the transfer test uses it, as the first
     * argument of its direct post.
     */
    private String base;

    /**
     * Runs before each test, so every helper call and screen in the test runs under the admin
     * account.
     */
    @Before
    public void setUp() {
        base = StandIn.start();
        signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** Adds a product with an opening stock to a store the signed-in admin also runs; returns its id. */
    private static String stock(String storeId, String name, String supplier) throws Exception {
        // Every product gets an opening quantity of 10, a sell price of 3000 and a cost price of
        // 2000, passed to addProduct as name and value pairs. The supplier is empty in the
        // transfer test; the purchase test passes one and then expects a purchase order to be
        // listed.
        return addProduct(storeId, name, "Grains", "openingQty", "10", "sellPrice", "3000", "costPrice", "2000",
                "supplier", supplier);
    }

    @Test
    public void transferFromSecondStoreIsAccepted() throws Exception {
        // The product is made in ST1002 so that the transfer posted below has stock to send to
        // ST1001.
        String itemId = stock("ST1002", "Annex Rice", "");
        // The annex sends 4 bags to this store (the stand-in server's route for making a transfer).
        post(base, "/products/transfers?storeId=ST1002",
                "{\"destStoreId\":\"ST1001\",\"items\":[{\"itemId\":\"" + itemId + "\",\"quantity\":4}]}");

        // The list must hold exactly the one posted transfer before its row's action button is
        // pressed.
        Activity pending = open(StockerFragmentDisplayActivity.class, sfda("delegatetransfer"));
        RecyclerView list = Screens.list(pending);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        Screens.press(Screens.row(list, 0).findViewById(R.id.actionButton));
        // The intent this press starts is kept so the same transfer can be opened twice: once to
        // accept it and once to try again.
        Intent view = shadowOf(pending).getNextStartedActivity();
        Activity content = open(StockerFragmentDisplayActivity.class, view);
        StandIn.await(() -> shows(content, "Annex Rice"));
        // homeButton1 accepts the transfer, and hasProduct finding the product afterwards shows
        // the stock arrived.
        content.findViewById(R.id.homeButton1).performClick();
        StandIn.await(() -> hasProduct("Annex Rice"));

        // Accepted once, the transfer is refused a second time: the screen stays and says so.
        Activity again = open(StockerFragmentDisplayActivity.class, view);
        again.findViewById(R.id.homeButton1).performClick();
        StandIn.await(() -> shows(again, "Unable to accept this stock transfer"));
        // The screen has not begun to close after the refusal.
        assertFalse(again.isFinishing());
    }

    @Test
    public void purchaseOrderShowsItsItems() throws Exception {
        // Stocking with a named supplier is what should give the one purchase order the list below
        // waits for.
        stock("ST1001", "Ofada Rice", "Acme Grains");
        InventoryPageActivity inventory = open(InventoryPageActivity.class, new Intent());
        // Page index 2 of masterInventoryPager holds PurchaseOrdersListFragment;
        // StockInWizardTest.fragment finds that fragment so its record list can be read.
        inventory.<androidx.viewpager.widget.ViewPager>findViewById(R.id.masterInventoryPager).setCurrentItem(2);
        RecyclerView list = StockInWizardTest.fragment(inventory, PurchaseOrdersListFragment.class)
                .getView().findViewById(R.id.dataRecordListView);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // actionButton2 on the order row starts the items screen, and that intent is taken from
        // the inventory activity and opened.
        Screens.press(Screens.row(list, 0).findViewById(R.id.actionButton2));
        Activity items = open(StockerFragmentDisplayActivity.class, shadowOf(inventory).getNextStartedActivity());
        StandIn.await(() -> shows(items, "Ofada Rice"));
    }
}
