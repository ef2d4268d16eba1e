/*
 * Robolectric tests, run on a tall 480 by 1600 dp screen, of the supplier form, the vendor list
 * and a vendor's product feed. Each result is checked through what the screens show, the server's
 * log lines, and hasProduct. annexIsVendor calls the products and inventory APIs directly to give
 * ST1002 a product and enlist it as a public vendor. annexFeedIntent builds on that to capture the
 * intent that the vendor list's row starts, and annexFeed opens that intent and waits for the
 * single product. Each test starts StandIn and signs in as the admin, and StandIn is stopped after
 * each test.
 */
package com.daldevex.storeharmony.stocker.inventory;

import static com.daldevex.storeharmony.stocker.inventory.InventoryJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.api.InventoryManageAPI;
import com.daldevex.storeharmony.api.ProductsApi;
import com.daldevex.storeharmony.api.model.InventoryProduct;
import com.daldevex.storeharmony.api.model.Result;
import com.daldevex.storeharmony.api.model.ShopVendor;
import com.daldevex.storeharmony.invoke.SimpleApiCallback;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.accounting.purchases.fragments.PurchaseOrdersListFragment;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.inventory.activities.InventoryPageActivity;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.profile.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.server.StandInServer;

/** Vendors and suppliers, becoming a vendor, copying a vendor's product, and the store list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class VendorsTest {

    @Before
    public void setUp() {
        StandIn.start();
        signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * True once any of StandInServer.logLines contains the text. Tests use it as an await
     * condition to see what the server recorded, and in negative assertions to show that something
     * never happened.
     */
    private static boolean logged(String text) {
        return StandInServer.logLines().stream().anyMatch(l -> l.contains(text));
    }

    /** The second store (run by the same admin) stocks a product and enlists as a public vendor. */
    private static void annexIsVendor() throws Exception {
        // The default store's username and token authorise both calls below, even though both
        // target ST1002.
        StoreWrapper s = MyApplication.getInstance().getDefStore();
        InventoryProduct p = new InventoryProduct();
        p.setProductName("Annex Beans");
        p.setCategory("Grains");
        Map<String, String> props = new HashMap<>();
        props.put("openingQty", "20");
        props.put("sellPrice", "50000"); // ₦500.00, as the stock forms send it
        p.setProperties(props);
        // The product is submitted with the non-Async call before the vendor is added.
        new ProductsApi(s.getUsername(), s.getApi_token()).productsSubmitPost("ST1002", s.getApi_token(), p);
        ShopVendor v = new ShopVendor();
        v.setVendorType("PUBLIC");
        v.setStockStoreId("ST1002");
        v.setBusinessName("Harmony Corner Annex");
        // Only onSuccess sets the flag, so a failed vendor call leaves the await below waiting
        // instead of failing at once. An AtomicBoolean is used because the callback can run on a
        // thread other than the test's.
        AtomicBoolean done = new AtomicBoolean();
        new InventoryManageAPI(s.getUsername(), s.getApi_token()).addVendorAsync("ST1002", s.getApi_token(), v,
                new SimpleApiCallback<Result>() {
                    @Override
                    public void onSuccess(Result result, int statusCode, Map<String, List<String>> responseHeaders) {
                        done.set(true);
                    }
                });
        StandIn.await(done::get);
    }

    @Test
    public void addedSupplierIsListedAmongVendors() {
        Activity form = open(StockerFragmentDisplayActivity.class, sfda("supplierform"));
        type(form, R.id.etVendorName, "Acme Grains");
        type(form, R.id.etSupplierMobileNo, "08031112222");
        type(form, R.id.etSupplierEmailAddress, "sales@acme.test");
        ((CompoundButton) form.findViewById(R.id.confirmPost)).setChecked(true);
        form.findViewById(R.id.addVendorButton).performClick();
        StandIn.await(() -> logged("added supplier Acme Grains"));
        assertFalse("a supplier is not an enlisting of the own store", logged("enlisted as public vendor"));
        // The form is emptied for the next supplier; sent empty, it is refused.
        StandIn.await(() -> shows(form, "You can add another"));
        // The next message is only awaited once this one is gone, because a snackbar queued behind
        // another can be dropped (see vendorFormsRefuseMistakes).
        StandIn.await(() -> !shows(form, "You can add another"));
        ((CompoundButton) form.findViewById(R.id.confirmPost)).setChecked(true);
        form.findViewById(R.id.addVendorButton).performClick();
        StandIn.await(() -> shows(form, "Form fill error"));

        // Opening the vendor list last shows that the supplier added above is listed there.
        Activity list = open(StockerFragmentDisplayActivity.class, sfda("vendorlist"));
        StandIn.await(() -> shows(list, "Acme Grains"));
    }

    @Test
    public void becomeAVendorEnlistsTheStore() {
        Activity list = open(StockerFragmentDisplayActivity.class, sfda("vendorlist"));
        // The screen keeps its "Become A Vendor" button hidden (its code says so); its handler is pressed here.
        list.findViewById(R.id.homeButton2).performClick();
        // homeButton2 raises an AlertDialog, and its positive button confirms enlisting the
        // signed-in store, which the server then logs as ST1001.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> logged("store ST1001 enlisted as public vendor"));
        // sfda("template") opens the store list. It must hold exactly one store, and that row must
        // show the signed-in store's name.
        Activity stores = open(StockerFragmentDisplayActivity.class, sfda("template"));
        RecyclerView storeList = stores.findViewById(R.id.poi_list_recycler);
        StandIn.await(() -> storeList.getAdapter().getItemCount() == 1);
        assertTrue(shown(Screens.row(storeList, 0), "Harmony Corner Store"));
    }

    @Test
    public void productCopiedFromVendorFeed() throws Exception {
        // annexFeed leaves the annex enlisted, with its feed open and showing one product row.
        Activity feed = annexFeed();
        android.view.View row = Screens.row(feed.findViewById(R.id.transfersListItemView), 0);
        ((EditText) row.findViewById(R.id.cartonQtyOrder)).setText("2");
        // The current dialog is saved so the wait below can tell a new confirmation apart from any
        // earlier one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        row.findViewById(R.id.addToStockButton).performClick();
        // The confirmation comes once the product photo is fetched off the main thread.
        StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        // The positive button confirms the copy.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> hasProduct("Annex Beans"));
        // The vendor's ₦500.00 is the cost; with the 20% markup it sells at ₦600.00.
        assertEquals("\u20a6600.00 \u20a6600.00/\u20a6500.00 60000", Screen.prices("Annex Beans"));
        // "PO generated": the copy is a purchase order from the vendor.
        InventoryPageActivity inventory = open(InventoryPageActivity.class, new Intent());
        // Page index 2 of the inventory pager is the purchase order list. It must now hold exactly
        // one order, the one generated by the copy.
        inventory.<ViewPager>findViewById(R.id.masterInventoryPager).setCurrentItem(2);
        RecyclerView orders = StockInWizardTest.fragment(inventory, PurchaseOrdersListFragment.class).getView().findViewById(R.id.dataRecordListView);
        StandIn.await(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 1);
    }

    /** A vendor's feed that the server cannot send is told. */
    @Test
    public void aFeedThatCannotLoadSaysSo() throws Exception {
        // The intent is captured while the server can still be reached, because annexFeedIntent
        // has to enlist the vendor and load the vendor list first.
        Intent feed = annexFeedIntent();
        // Points the client at an address where no server answers, so loading the feed fails and
        // the toast below is expected.
        StandIn.pointAt("http://127.0.0.1:1/api");
        open(StockerFragmentDisplayActivity.class, feed);
        StandIn.await(() -> "Unable to load the vendor's products at the moment".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Annex Stores enlisted as a vendor; its product feed opened from the vendor list, showing its one product. */
    private static Activity annexFeed() throws Exception {
        Activity feed = open(StockerFragmentDisplayActivity.class, annexFeedIntent());
        RecyclerView products = feed.findViewById(R.id.transfersListItemView);
        // Exactly one product is expected: the one annexIsVendor submitted.
        StandIn.await(() -> products.getAdapter().getItemCount() == 1);
        return feed;
    }

    /** Annex Stores enlisted as a vendor; the screen its row in the vendor list starts. */
    private static Intent annexFeedIntent() throws Exception {
        annexIsVendor();
        Activity vendors = open(StockerFragmentDisplayActivity.class, sfda("vendorlist"));
        RecyclerView list = Screens.list(vendors);
        // The vendor list must show exactly one row, the enlisted annex, before that row's action
        // button is pressed.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        Screens.press(Screens.row(list, 0).findViewById(R.id.actionButton));
        // The started intent is returned without being opened, so a caller can change the server
        // before opening it.
        return shadowOf(vendors).getNextStartedActivity();
    }

    /** An unconfirmed supplier, a feed order without a carton count or with a markup over 25% are refused. */
    @Test
    public void vendorFormsRefuseMistakes() throws Exception {
        Activity form = open(StockerFragmentDisplayActivity.class, sfda("supplierform"));
        type(form, R.id.etVendorName, "Acme Grains");
        type(form, R.id.etSupplierMobileNo, "08031112222");
        type(form, R.id.etSupplierEmailAddress, "sales@acme.test");
        // confirmPost is left unchecked, so the first refusal is the confirmation message.
        form.findViewById(R.id.addVendorButton).performClick();
        StandIn.await(() -> shows(form, "You need to confirm post of supplier item"));

        Activity feed = annexFeed();
        android.view.View row = Screens.row(feed.findViewById(R.id.transfersListItemView), 0);
        // One message at a time: Material drops a snackbar waiting behind another once the garbage collector reaches it.
        StandIn.await(() -> !shows(form, "You need to confirm post of supplier item"));
        // The first press has no carton count, so the carton message is expected.
        row.findViewById(R.id.addToStockButton).performClick();
        StandIn.await(() -> shows(feed, "Provide a carton volume to order"));
        ((EditText) row.findViewById(R.id.cartonQtyOrder)).setText("2");
        ((EditText) row.findViewById(R.id.etCartonMarkupRate)).setText("30");
        StandIn.await(() -> !shows(feed, "Provide a carton volume to order"));
        row.findViewById(R.id.addToStockButton).performClick();
        StandIn.await(() -> shows(feed, "Markups can only be maximum of 25% at the moment"));
        // None of the refused steps may have added a supplier or copied the product.
        assertFalse(logged("added supplier") || hasProduct("Annex Beans"));
    }
}
