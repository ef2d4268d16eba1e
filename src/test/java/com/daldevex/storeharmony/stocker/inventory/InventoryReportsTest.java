/*
 * Exercises the point-of-sale category pager, the inventory page's stock total and two generic
 * report forms, each test signed in as the admin. Each test adds a product or posts a sale where
 * it needs one, opens a screen through InventoryJobs.open and polls with StandIn.await until the
 * expected row count or text appears. StandIn.start runs before each test and StandIn.stop after
 * it, so the three listed products the counts below rely on are there again for every test.
 */
package com.daldevex.storeharmony.stocker.inventory;

import static com.daldevex.storeharmony.stocker.inventory.InventoryJobs.*;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.activities.StockerGenericReportActivity;
import com.daldevex.storeharmony.stocker.inventory.activities.InventoryPageActivity;
import com.daldevex.storeharmony.stocker.posales.activities.PointOfSaleActivity;
import com.daldevex.storeharmony.stocker.profile.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Choosing a category, the inventory summary and finished items, and shipping requests. */
@RunWith(RobolectricTestRunner.class)
public class InventoryReportsTest {

    /**
     * Value StandIn.start returns; the shipping test passes it to post together with the
     * /sales/direct path.
     */
    private String base;

    @Before
    public void setUp() {
        base = StandIn.start();
        signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** (A category of one product would open that product's editor: the app's one-result rule.) */
    @Test
    public void choosingACategoryListsItsProducts() throws Exception {
        // Three products are listed before this, so adding Orange Juice gives the four awaited
        // below; two of the four are in Drinks.
        addProduct("ST1001", "Orange Juice", "Drinks", "openingQty", "6", "sellPrice", "500");
        PointOfSaleActivity pos = open(PointOfSaleActivity.class, new Intent());
        ViewPager pager = pos.findViewById(R.id.mPager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // The first page's product list is the one the category choice filters.
        RecyclerView products = pages.getItem(0).getView().findViewById(R.id.inventoryRecycler);
        StandIn.await(() -> products.getAdapter().getItemCount() == 4);
        pager.setCurrentItem(2);
        // Categories sit on page three; the adapter is checked for null because the wait starts
        // before the list has data.
        RecyclerView categories = pages.getItem(2).getView().findViewById(R.id.dataRecordListView);
        StandIn.await(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0);
        // For the row showing Drinks, the info area is clicked, pending work runs, then that row's
        // action button is pressed; other rows are left alone.
        for (int i = 0; i < categories.getAdapter().getItemCount(); i++) {
            if (shown(Screens.row(categories, i), "Drinks")) {
                Screens.row(categories, i).findViewById(R.id.generalItemInfoLayout).performClick();
                StandIn.await(() -> true);
                Screens.press(Screens.row(categories, i).findViewById(R.id.actionButton));
            }
        }
        // Choosing Drinks cuts the list from four products to two.
        StandIn.await(() -> products.getAdapter().getItemCount() == 2);
        // Measuring and laying out in a tall frame makes the RecyclerView build its row views,
        // which shown needs to find their text.
        products.measure(0, 0);
        products.layout(0, 0, 1000, 3000);
        assertTrue(shown(products, "Orange Juice") && shown(products, "Bottled Water") && !shown(products, "Bread Loaf"));
    }

    @Test
    public void inventoryPageSummarisesStock() {
        InventoryPageActivity page = open(InventoryPageActivity.class, new Intent());
        TextView volume = page.findViewById(R.id.totalStockVolumeValue);
        // The total is Bread Loaf's 12 plus Bottled Water's 48, the quantities the product-menu
        // tests read from the inventory list.
        StandIn.await(() -> volume.getText().toString().equals("60"));
    }

    @Test
    public void finishedItemsListsProductsOutOfStock() throws Exception {
        // No opening quantity is given, so Empty Crate has none in stock, while Bread Loaf has 12.
        addProduct("ST1001", "Empty Crate", "Crates", "sellPrice", "500");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockerGenericReportActivity.class);
        // formid picks which report the generic report activity builds; title is the heading
        // passed with it.
        intent.putExtra("formid", "finisheditems");
        intent.putExtra("title", "Finished Items");
        Activity report = open(StockerGenericReportActivity.class, intent);
        StandIn.await(() -> shows(report, "Empty Crate"));
        assertFalse(shows(report, "Bread Loaf"));
    }

    @Test
    public void shippingRequestsListOrdersToDeliver() throws Exception {
        // The sale is sent with generateAsOrderOnly set, two of P1002 in the cart and a customer
        // address, which the shipping report is expected to show after Delivery To.
        post(base, "/sales/direct", "{\"clientSessionId\":\"S-1\",\"generateAsOrderOnly\":true,"
                + "\"cartItems\":[{\"itemId\":\"P1002\",\"quantity\":2}],"
                + "\"customerAddress\":{\"fulladdress\":\"5 Lagoon Drive, Lekki\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockerGenericReportActivity.class);
        intent.putExtra("formid", "shipping");
        intent.putExtra("title", "Shipping");
        Activity report = open(StockerGenericReportActivity.class, intent);
        StandIn.await(() -> shows(report, "Delivery To 5 Lagoon Drive, Lekki"));
    }
}
