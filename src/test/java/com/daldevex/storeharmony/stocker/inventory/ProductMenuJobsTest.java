/*
 * Drives each entry of the inventory list's row menu: About, basic edit, purchase batch, stock
 * increase and decrease, and the audit trail. setUp signs in, opens InventoryPageActivity and
 * waits for its three product rows; rowAction then opens a form in parentFrameLayout, which form
 * and field read from, so field only works once that form has been shown. A submitted stock change
 * replaces the form with the audit fragment, whose rows submitAndReadAudit collects. Quantities in
 * the list and prices on the server are read back afterwards to confirm what was posted; refusals
 * are checked through the latest toast.
 */
package com.daldevex.storeharmony.stocker.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.inventory.activities.InventoryPageActivity;
import com.daldevex.storeharmony.stocker.inventory.fragments.InventoryItemAuditFragment;
import com.daldevex.storeharmony.stocker.inventory.stockinfo.AboutProductFragment;
import com.daldevex.storeharmony.stocker.inventory.stockinfo.ProductProp;
import com.daldevex.storeharmony.stocker.posales.Till;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The product row menu's screens; each change is posted to the server and shown in the audit trail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class ProductMenuJobsTest {
    /**
     * Built fresh in setUp; the tests act on this one inventory page.
     */
    private InventoryPageActivity activity;
    /**
     * Product list whose rows carry the edit button rowAction touches.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        StandIn.start();
        Screen.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
        // setup() takes the activity through create, start and resume, so its views and fragments
        // exist.
        activity = Robolectric.buildActivity(InventoryPageActivity.class).setup().get();
        list = activity.findViewById(R.id.inventoryTableRecycler);
        // Three rows are on screen once the server's products have loaded: Bread Loaf, Bottled
        // Water 75cl and one more.
        Screen.await(() -> list.getChildCount() == 3);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * The fragment now in parentFrameLayout; each row action puts its own form there.
     */
    private Fragment form() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.parentFrameLayout);
    }

    /**
     * Looks inside the current form's view, so it returns nothing useful before the form is
     * displayed.
     */
    private View field(int id) {
        return form().getView().findViewById(id);
    }

    /**
     * Sets the text directly, unlike InventoryJobs.keyIn, which here makes a price field show
     * money: 25000 shows as ₦250.00.
     */
    private void type(int id, String text) {
        ((EditText) field(id)).setText(text);
    }

    /** Submits the open form and returns the audit rows it leads to (newest first). */
    private List<String> submitAndReadAudit() {
        // After the click, the test waits until the audit fragment has replaced the form and holds
        // more than one row; each entry is the record text, a space, then the price column, e.g.
        // "Adjusted stock 5".
        field(R.id.updateItemButton).performClick();
        Screen.await(() -> form() instanceof InventoryItemAuditFragment && form().getView() != null);
        RecyclerView audit = form().getView().findViewById(R.id.dataRecordListView);
        Screen.await(() -> audit.getChildCount() > 1);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < audit.getChildCount(); i++) {
            View row = audit.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.recordInfo)).getText() + " "
                    + ((TextView) row.findViewById(R.id.priceInfo)).getText());
        }
        return rows;
    }

    /**
     * The row's quantity text, e.g. "Qty *: 12" for Bread Loaf.
     */
    private String listedQty(String product) {
        return ((TextView) Screen.row(list, product).findViewById(R.id.itemLeft)).getText().toString();
    }

    @Test
    public void aboutShowsTheServersCostPrice() {
        // About opens AboutProductFragment at once; its properties arrive later from the server.
        Screen.rowAction(list, "Bread Loaf", R.id.aboutProductItem);
        assertTrue(form() instanceof AboutProductFragment);
        ListView props = form().getView().findViewById(android.R.id.list);
        // The wait ends only when Expire Date is the last property, so the list is complete before
        // it is read.
        Screen.await(() -> props.getAdapter().getCount() > 0 && title(props, props.getAdapter().getCount() - 1).equals("Expire Date"));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < props.getAdapter().getCount(); i++) {
            ProductProp p = (ProductProp) props.getAdapter().getItem(i);
            shown.add(p.getTitle() + "=" + p.getValue());
        }
        // Bread Loaf's cost price shown is ₦650.00 before any purchase batch is added.
        assertTrue(shown.toString(), shown.contains("Cost Price=\u20a6650.00") && shown.contains("Expire Date=2027-01-10"));
    }

    private static String title(ListView props, int i) {
        return ((ProductProp) props.getAdapter().getItem(i)).getTitle();
    }

    @Test
    public void editBasicInfoRenamesAndRepricesTheProduct() throws Exception {
        // Only name and selling price change; the cost price of ₦120.00 must come back unchanged.
        Screen.rowAction(list, "Bottled Water 75cl", R.id.editProductItem);
        type(R.id.etProductName, "Table Water 75cl");
        InventoryJobs.keyIn((EditText) field(R.id.etSellingPrice), "25000");
        assertEquals("\u20a6250.00", ((TextView) field(R.id.etSellingPrice)).getText().toString());
        ((CheckBox) field(R.id.adjustApprovalCheck)).setChecked(true);
        field(R.id.updateItemButton).performClick();
        Screen.await(() -> form() instanceof AboutProductFragment);
        Screen.await(() -> Screen.names(list).contains("Table Water 75cl"));
        // The four parts come from Screen.prices: list price, About unit price / cost price, then
        // the server's price, 25000 for ₦250.00.
        assertEquals("\u20a6250.00 \u20a6250.00/\u20a6120.00 25000", Screen.prices("Table Water 75cl"));
    }

    @Test
    public void purchaseBatchComputesPriceAndRaisesStock() throws Exception {
        Screen.rowAction(list, "Bread Loaf", R.id.addPurchaseItem);
        InventoryJobs.keyIn((EditText) field(R.id.etPurchasePrice), "6000");
        type(R.id.etUnitQuantity, "10");
        type(R.id.etMarkupRate, "40");
        // Cash is keyed in kobo: 60.00 for ten is 6.00 each, 8.40 with the markup, rounded up to 10.00.
        assertEquals("\u20a660.00", ((TextView) field(R.id.etPurchasePrice)).getText().toString());
        assertEquals("\u20a610.00", ((TextView) field(R.id.etSellingPrice)).getText().toString());
        type(R.id.etBatchCode, "B7");
        type(R.id.etSupplierMobile, "08031112222");
        // From five loaves on, the batch sells at its bulk price, 8.00 each.
        type(R.id.etBulkQuantity, "5");
        InventoryJobs.keyIn((EditText) field(R.id.etBulkPrice), "800");
        ((CheckBox) field(R.id.adjustApprovalCheck)).setChecked(true);
        List<String> audit = submitAndReadAudit();
        // The newest audit row ends with the batch quantity, 10.
        assertTrue(audit.toString(), audit.get(0).endsWith(" 10"));
        // A second signed-in till sells five loaves, which reaches the bulk quantity of five, so 5
        // × ₦8.00 makes a total of ₦40.00.
        Till till = new Till(StandIn.ADMIN, StandIn.ADMIN_PASS);
        till.sell(0, "Bread Loaf", 5);
        Screen.await(() -> ((TextView) till.pos.findViewById(R.id.totalOutgoingPriceValue)).getText().toString().contains("40.00"));
        // The list shows 22 for Bread Loaf, the earlier 12 plus the batch of 10.
        Screen.await(() -> listedQty("Bread Loaf").endsWith(" 22"));
        // Selling price ₦10.00, cost price ₦6.00 each from the batch, and 1000 on the server.
        assertEquals("\u20a610.00 \u20a610.00/\u20a66.00 1000", Screen.prices("Bread Loaf"));
    }

    @Test
    public void increaseStockPostsTheQuantityAndShowsTheAudit() {
        Screen.rowAction(list, "Bread Loaf", R.id.adjustItemUpButton);
        type(R.id.etAddedQty, "5");
        ((CheckBox) field(R.id.adjustApprovalCheck)).setChecked(true);
        List<String> audit = submitAndReadAudit();
        // 12 loaves plus 5 gives the 17 awaited below.
        assertEquals("Adjusted stock 5", audit.get(0));
        Screen.await(() -> listedQty("Bread Loaf").endsWith(" 17"));
    }

    @Test
    public void decreaseStockPostsTheQuantityAndShowsTheAudit() {
        Screen.rowAction(list, "Bottled Water 75cl", R.id.adjustItemDownButton);
        type(R.id.etAddedQty, "8");
        type(R.id.etItemRemarks, "Burst bottles");
        ((CheckBox) field(R.id.adjustApprovalCheck)).setChecked(true);
        List<String> audit = submitAndReadAudit();
        // A decrease is recorded under Expired; 48 bottles less 8 leaves 40.
        assertEquals("Expired 8", audit.get(0));
        Screen.await(() -> listedQty("Bottled Water 75cl").endsWith(" 40"));
    }

    @Test
    public void anUnreadableWeightOrMoreThanTheStockIsRefusedWithAMessage() {
        // A lone dot can't be read as a weight, so the form shows a toast before anything is sent.
        Screen.rowAction(list, "Bread Loaf", R.id.editProductItem);
        type(R.id.etShippingWeight, ".");
        ((CheckBox) field(R.id.adjustApprovalCheck)).setChecked(true);
        field(R.id.updateItemButton).performClick();
        assertEquals("Please enter a valid shipping weight", ShadowToast.getTextOfLatestToast());

        Screen.rowAction(list, "Bread Loaf", R.id.adjustItemDownButton);
        // Taking 20 from a stock of 12 passes the form's checks but the server's reply ends in the
        // error toast, and the quantity stays 12.
        type(R.id.etAddedQty, "20");
        ((CheckBox) field(R.id.adjustApprovalCheck)).setChecked(true);
        field(R.id.updateItemButton).performClick();
        Screen.await(() -> "Unable to complete this transaction due to an unknown server error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Qty *: 12", listedQty("Bread Loaf"));
    }

    @Test
    public void auditTrailListsTheStockMovements() {
        Screen.rowAction(list, "Bottled Water 75cl", R.id.displayAuditButton);
        RecyclerView audit = form().getView().findViewById(R.id.dataRecordListView);
        // The one audit row for Bottled Water 75cl carries 48 as its price-column value.
        Screen.await(() -> audit.getChildCount() == 1);
        assertEquals("48", ((TextView) audit.getChildAt(0).findViewById(R.id.priceInfo)).getText().toString());
    }

    @Test
    public void aStockChangeWithoutQuantityOrConfirmationIsRefused() {
        Screen.rowAction(list, "Bread Loaf", R.id.adjustItemDownButton);
        ((CheckBox) field(R.id.adjustApprovalCheck)).setChecked(true);
        // No quantity is checked first, then confirmation; each refusal gives its own toast.
        field(R.id.updateItemButton).performClick();
        assertEquals("This transaction requires a value to process the request", ShadowToast.getTextOfLatestToast());
        type(R.id.etAddedQty, "2");
        ((CheckBox) field(R.id.adjustApprovalCheck)).setChecked(false);
        field(R.id.updateItemButton).performClick();
        assertEquals("Please confirm you want to post this transaction", ShadowToast.getTextOfLatestToast());
        // Lets pending work run so a stray post would show in the quantity, which must still read
        // 12.
        Screen.await(() -> true);
        assertEquals("Qty *: 12", listedQty("Bread Loaf"));
    }
}
