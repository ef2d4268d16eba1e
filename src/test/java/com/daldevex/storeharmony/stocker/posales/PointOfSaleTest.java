/*
 * Runs the point-of-sale activity under Robolectric against the StandIn server's products. It
 * covers browsing and searching, building the cart, saving it for later, the discount editor, the
 * cart page, the row menu and adjusting stock up. Each test first calls open(), which builds a
 * Till and keeps its activity. The row, list, page and sell helpers only pass through to that
 * Till, so they work on whichever till open() made last. Settings changes made through
 * Till.settings() come before open(), so the activity is built with them already in effect.
 */
package com.daldevex.storeharmony.stocker.posales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.inventory.stockinfo.AboutProductFragment;
import com.daldevex.storeharmony.stocker.profile.Screens;
import com.daldevex.storeharmony.stocker.posales.activities.PointOfSaleActivity;
import com.daldevex.storeharmony.stocker.posales.fragments.ProductDiscountingFragment;
import com.daldevex.storeharmony.stocker.posales.fragments.ProductOutgoingEditorFragment;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Point of sale, started as the home screens start it after sign-in, against the stand-in
 * server's products.
 */
@RunWith(RobolectricTestRunner.class)
public class PointOfSaleTest {

    /**
     * Both fields are set together by open() and are replaced when a test calls open() again.
     */
    private Till till;
    private PointOfSaleActivity pos;

    /**
     * JUnit runs this before each test and runs tearDown after each test, even a failing one, so
     * StandIn is started and stopped around every test.
     */
    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * Calling this a second time, as the row-menu test does for a staff user, discards the earlier
     * till and activity.
     */
    private void open(String user, String pass) {
        till = new Till(user, pass);
        pos = till.pos;
    }

    private RecyclerView list(int page) {
        return till.list(page);
    }

    private View row(int page, String name) {
        return till.row(page, name);
    }

    private View page(int page) {
        return till.page(page);
    }

    /**
     * The digits are passed on unchanged, so a test can name a quantity such as 3, or a sequence
     * such as 1 then 3.
     */
    private void sell(int page, String name, int... digits) {
        till.sell(page, name, digits);
    }

    @Test
    public void browsesTheStoresProductsAndSearchesThem() {
        open(StandIn.ADMIN, StandIn.ADMIN_PASS);
        row(0, "Bread Loaf");

        // onQueryTextSubmit runs the search on the server, and the list narrows to the single
        // product matching "Water".
        pos.onQueryTextSubmit("Water");
        StandIn.await(() -> list(0).getAdapter().getItemCount() == 1);
        row(0, "Bottled Water");

        // Clearing the search field brings the whole list back.
        pos.onQueryTextChange("");
        // An empty query restores all three products on page 0.
        StandIn.await(() -> list(0).getAdapter().getItemCount() == 3);
    }

    /** A search on the server leaves the phone's copy of the other products, which the typed search reads. */
    @Test
    public void aServerSearchKeepsTheOtherProductsForTheTypedSearch() {
        open(StandIn.ADMIN, StandIn.ADMIN_PASS);
        row(0, "Bread Loaf");
        pos.onQueryTextSubmit("Water");
        StandIn.await(() -> list(0).getAdapter().getItemCount() == 1);

        // After the server search, a typed query still finds Bread Loaf, so the earlier search did
        // not discard the other products kept on the phone.
        pos.onQueryTextChange("Bre");
        // The adapter count alone could be stale, so the wait also checks the single laid-out
        // row's name.
        StandIn.await(() -> list(0).getAdapter().getItemCount() == 1 && list(0).getChildCount() == 1
                && ((TextView) list(0).getChildAt(0).findViewById(R.id.productName)).getText().toString().contains("Bread Loaf"));
    }

    @Test
    public void aCartOfGoodsAndAServiceIsBuiltAndMoreThanTheStockRefused() {
        open(StandIn.ADMIN, StandIn.ADMIN_PASS);
        // Three loaves and one repair give 4 items in the cart.
        sell(0, "Bread Loaf", 3);
        sell(1, "Phone Repair", 1);
        CartDBModel cart = pos.getDelegateModel().getCurrentModel();
        assertEquals(4.0, cart.getTotalInCart(), 0);
        // In hundredths, 3 × 90000 + 500000 = 770000, which the screen shows as 7,700.00.
        assertEquals(3 * 90000 + 500000, cart.getTotalSum().longValue());
        assertTrue(((TextView) pos.findViewById(R.id.totalOutgoingPriceValue)).getText().toString().contains("7,700.00"));

        // The editor opened with the digits 1 then 3 stays on screen, and the cart count stays at
        // 4, so the quantity was refused and nothing was added.
        sell(0, "Bread Loaf", 1, 3);
        assertTrue(pos.getSupportFragmentManager().findFragmentByTag("dialog").isAdded());
        assertEquals(4.0, pos.getDelegateModel().getCurrentModel().getTotalInCart(), 0);
    }

    @Test
    public void aCartWithItsCustomerIsSavedForLaterAndRestored() {
        open(StandIn.ADMIN, StandIn.ADMIN_PASS);
        sell(0, "Bread Loaf", 2);

        // A customer picked now is stored with the cart and expected back after the restore.
        till.pickNewCustomer("Ada", "08030000001");
        assertEquals("Ada", pos.getCurrentCustomerChoice().getFirstname());

        till.menu(R.id.saveCartForLaterMenu);
        // Saving for later empties the live cart, which is awaited before the saved list is
        // opened.
        StandIn.await(() -> pos.getDelegateModel().isEmpty());

        till.menu(R.id.showSavedCheckouts);
        RecyclerView saved = pos.findViewById(R.id.parentFrameLayout).findViewById(R.id.dataRecordListView);
        // The saved list's rows exist only after measure and layout, which Robolectric does not
        // perform by itself.
        saved.measure(0, 0);
        saved.layout(0, 0, 1000, 3000);
        StandIn.await(() -> saved.getChildCount() == 1);
        Screens.press(saved.getChildAt(0).findViewById(R.id.actionButton));
        // Restoring brings back the quantity of 2 and the customer Ada.
        StandIn.await(() -> pos.getDelegateModel().getCurrentModel().getTotalInCart() == 2.0);
        assertEquals("Ada", pos.getCurrentCustomerChoice().getFirstname());
    }

    /** The editor's discount page, whose 2.5 % button takes 2.5 % of the shelf price off each unit. */
    @Test
    public void theTwoAndAHalfPercentDiscountTakesTwoAndAHalfPercentOff() {
        open(StandIn.ADMIN, StandIn.ADMIN_PASS);
        row(0, "Bread Loaf").findViewById(R.id.productImage).performClick();
        View[] discount = new View[1];
        // The discount page is a child fragment of the editor and may appear later, so the wait
        // captures its view into the array once the view exists.
        StandIn.await(() -> till.editor() != null && till.editor().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProductDiscountingFragment && f.getView() != null)
                .map(f -> discount[0] = f.getView()).findFirst().isPresent());
        discount[0].findViewById(R.id.discount_2p5).performClick();
        // 2.5 % of the 900.00 shelf price of a loaf gives a discount of 22.50 per unit.
        assertEquals("\u20a622.50", ((TextView) discount[0].findViewById(R.id.unitDiscount)).getText().toString());
        // A rate begun with its point, as ".5", counts as no discount until a digit follows.
        ((EditText) discount[0].findViewById(R.id.discountRate)).setText(".");
        // A rate made of "." alone parses as no discount and shows 0.00 rather than failing.
        assertEquals("\u20a60.00", ((TextView) discount[0].findViewById(R.id.unitDiscount)).getText().toString());
    }

    @Test
    public void theCartPageDecreasesAndClears() {
        open(StandIn.ADMIN, StandIn.ADMIN_PASS);
        // Two waters and one loaf give two cart lines, with 3 units in total.
        sell(0, "Bottled Water", 2);
        sell(0, "Bread Loaf", 1);
        RecyclerView cart = page(3).findViewById(R.id.outproductInCart);
        cart.measure(0, 0);
        cart.layout(0, 0, 1000, 3000);
        StandIn.await(() -> cart.getChildCount() == 2);
        // One minus on the water line brings the cart to 2 units and that line's quantity to 1.
        waterLine(cart).findViewById(R.id.minusProductButton).performClick();
        StandIn.await(() -> pos.getDelegateModel().getCurrentModel().getTotalInCart() == 2.0);
        StandIn.await(() -> ((TextView) waterLine(cart).findViewById(R.id.productQuantity)).getText().toString().equals("1"));
        // Page 3 holds the cart, and its clear button empties the delegate model.
        page(3).findViewById(R.id.clearCurrentCartPOS).performClick();
        StandIn.await(() -> pos.getDelegateModel().isEmpty());
    }

    private static View waterLine(RecyclerView cart) {
        // The lines are laid out again on each call because the cart rebinds its rows after every
        // change, and the row is found by name because the code does not rely on line order.
        cart.measure(0, 0);
        cart.layout(0, 0, 1000, 3000);
        for (int i = 0; i < cart.getChildCount(); i++) {
            if (((TextView) cart.getChildAt(i).findViewById(R.id.productName)).getText().toString().contains("Water")) {
                return cart.getChildAt(i);
            }
        }
        // Throwing AssertionError fails the test with a clear message when no line names Water.
        throw new AssertionError("no Water line");
    }

    /**
     * Large pictures switched off in Settings shows the line view, whose row menu opens About for that
     * product and adds a service to the checkout; a staff member's menu has no stock adjust button.
     */
    @Test
    public void productActionsFromTheRowMenu() {
        // The large-pictures setting is toggled before open(), so the activity starts in the line
        // view, whose rows carry the editItem menu button.
        Till.settings().findViewById(R.id.settingsLargePictures).performClick();
        open(StandIn.ADMIN, StandIn.ADMIN_PASS);
        Screens.press(row(0, "Bread Loaf").findViewById(R.id.editItem));
        ShadowDialog.getLatestDialog().findViewById(R.id.aboutProductItem).performClick();
        StandIn.await(() -> pos.getSupportFragmentManager().findFragmentByTag("dialog") instanceof AboutProductFragment);
        // The About dialog receives the chosen product under the argument key "product", which is
        // checked against the row's name.
        Product about = (Product) pos.getSupportFragmentManager().findFragmentByTag("dialog").getArguments().getSerializable("product");
        assertEquals("Bread Loaf", about.getItemName());

        // A service keeps no stock; its row menu adds it to the checkout as a tap on it does.
        Screens.press(row(1, "Phone Repair").findViewById(R.id.editItem));
        ShadowDialog.getLatestDialog().findViewById(R.id.addItemtoCheckout).performClick();
        StandIn.await(() -> pos.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ProductOutgoingEditorFragment);

        // A staff till's menu still has addItemtoCheckout but lacks adjustItemUpButton.
        open(StandIn.STAFF, StandIn.STAFF_PASS);
        Screens.press(row(0, "Bread Loaf").findViewById(R.id.editItem));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.addItemtoCheckout));
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.adjustItemUpButton));
    }

    /**
     * The row menu's "Adjust item up" posts the added quantity; each row then shows the stock the
     * server answers with.
     */
    @Test
    public void adjustItemUpRaisesTheStockOfTwoProducts() {
        Till.settings().findViewById(R.id.settingsLargePictures).performClick();
        open(StandIn.ADMIN, StandIn.ADMIN_PASS);
        adjustUp("Bread Loaf", "5");
        // Each wait reads the row text refreshed with the stock from the server's answer.
        StandIn.await(() -> available("Bread Loaf").equals("Available *: 17"));
        adjustUp("Bottled Water", "3");
        StandIn.await(() -> available("Bottled Water").equals("Available *: 51"));
        // Checked after the water adjustment, this confirms the second post left the bread row's
        // stock as it was.
        assertEquals("Available *: 17", available("Bread Loaf"));
    }

    private void adjustUp(String name, String qty) {
        Screens.press(row(0, name).findViewById(R.id.editItem));
        ShadowDialog.getLatestDialog().findViewById(R.id.adjustItemUpButton).performClick();
        // The adjust form opens as a new dialog, so the code waits until the latest dialog holds
        // the quantity field.
        StandIn.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.etAddedQty) != null);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.etAddedQty)).setText(qty);
        ((CheckBox) form.findViewById(R.id.adjustApprovalCheck)).setChecked(true);
        form.findViewById(R.id.updateItemButton).performClick();
    }

    private String available(String name) {
        // Reads page 0's row for the named product and returns the whole "Available *: n" text.
        return ((TextView) row(0, name).findViewById(R.id.itemLeft)).getText().toString();
    }
}
