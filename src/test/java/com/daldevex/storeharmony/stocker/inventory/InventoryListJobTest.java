/*
 * Robolectric tests of InventoryPageActivity's product list, with the admin signed in and three
 * products expected on a tall screen so every row can be laid out at once. open builds the page
 * and waits for a given number of laid-out rows. The tests act through row buttons, or through the
 * add-stock button's dialog with fabAction. They cover the basket when a row is rebound, finishing
 * and refreshing the list, barcode search, deleting one product and all of them (first against an
 * unreachable address), and attaching a picture from the gallery or from a web link, checked in
 * the server's log.
 */
package com.daldevex.storeharmony.stocker.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.inventory.activities.InventoryPageActivity;
import com.daldevex.storeharmony.stocker.inventory.models.ProductListViewModel;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import standin.server.StandInServer;

/** The Products tab of the inventory screen against the server's stock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class InventoryListJobTest {
    /**
     * The page built most recently; open replaces it, so fabAction and later lookups act on the
     * newest page.
     */
    private InventoryPageActivity activity;
    /**
     * The base URL returned by StandIn.start, used to point the app back at the server after the
     * unreachable address.
     */
    private String base;
    private RecyclerView list;

    @Before
    public void setUp() {
        base = StandIn.start();
        Screen.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
        list = open(3);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private RecyclerView open(int rows) {
        activity = Robolectric.buildActivity(InventoryPageActivity.class).setup().get();
        RecyclerView shown = activity.findViewById(R.id.inventoryTableRecycler);
        // getChildCount counts laid-out row views, so rows is the number of products expected on
        // screen; 0 waits for an empty list.
        Screen.await(() -> shown.getChildCount() == rows);
        return shown;
    }

    private void fabAction(int action) {
        activity.findViewById(R.id.fabAddStock).performClick();
        // The add-stock button opens a dialog whose views carry the action ids clicked here.
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
    }

    @Test
    public void productsAreListedFilteredAndFoundByBarcode() {
        assertEquals(List.of("Bottled Water 75cl", "Bread Loaf", "Phone Repair"), Screen.names(list));
        // A ticked row's holder, bound again to another product as scrolling does, leaves the basket alone.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        row.itemView.findViewById(R.id.productSelectCheck).performClick();
        List<Product> basket = new ViewModelProvider(activity).get(ProductListViewModel.class).getBasketItems().getValue();
        Product ticked = basket.get(0);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).onBindViewHolder(row, 1);
        assertEquals(List.of(ticked), basket);
        fabAction(R.id.listFinished);
        // The finished products' answer has come (none), so it can't blank the refreshed list.
        Screen.await(() -> list.getChildCount() == 0 && StandIn.idle());
        // Refresh brings the three products back from the server.
        fabAction(R.id.refreshInventory);
        Screen.await(() -> list.getChildCount() == 3);

        Intent scan = new Intent();
        scan.putExtra("SCAN_RESULT", "6150000000028");
        // The scanner's result goes straight into onActivityResult with IntentIntegrator's request
        // code, and the page answers by starting a search on the inventorylist form.
        activity.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, scan);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals("inventorylist", search.getStringExtra("formid"));
        StockerFragmentDisplayActivity results = Robolectric.buildActivity(StockerFragmentDisplayActivity.class, search).setup().get();
        // The one product with that barcode opens its page.
        Screen.await(() -> shadowOf(results).peekNextStartedActivity() != null);
        assertEquals("About Bread Loaf", shadowOf(results).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void deleteRemovesTheProductFromTheStore() {
        Screen.rowAction(list, "Bread Loaf", R.id.deleteItemButton);
        Screen.await(() -> !Screen.names(list).contains("Bread Loaf"));
        // A newly opened page lists two products, which shows the delete reached the server and
        // not just the list on screen.
        assertEquals(List.of("Bottled Water 75cl", "Phone Repair"), Screen.names(open(2)));
    }

    @Test
    public void deleteAllEmptiesTheStoreAfterConfirmation() {
        fabAction(R.id.deleteAllInventory);
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        StockerFragmentDisplayActivity page = Robolectric.buildActivity(StockerFragmentDisplayActivity.class, confirm).setup().get();
        // With no server to answer, the screen stays and says so.
        StandIn.pointAt("http://127.0.0.1:1/api");
        page.findViewById(R.id.homeButton1).performClick();
        Screen.await(() -> "Could not delete inventory".equals(ShadowToast.getTextOfLatestToast()));
        // The failed delete neither finishes the page nor leaves a dialog showing, so the same
        // button can be tapped again.
        assertFalse(page.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
        StandIn.pointAt(base);
        page.findViewById(R.id.homeButton1).performClick();
        // With base restored, the same button deletes every product and the page finishes.
        Screen.await(page::isFinishing);
        open(0);
        // With no products, the info label's text starts with Attempting.
        Screen.await(() -> ((TextView) activity.findViewById(R.id.infoInventoryLabel)).getText().toString().startsWith("Attempting"));
    }

    @Test
    public void aPictureFromTheGalleryIsUploadedForTheProduct() throws Exception {
        Screen.row(list, "Bottled Water 75cl").findViewById(R.id.ibAttach).performClick();
        activity.findViewById(R.id.attachImageMenu).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG gives the content resolver real image bytes to return for the picked URI.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // receiveResult delivers the gallery result for the pick intent, with the registered URI
        // as its data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // Success shows in the server's log as a line ending with the product id P1001 and
        // update_picture.
        Screen.await(() -> StandInServer.logLines().stream().anyMatch(l -> l.endsWith("P1001 update_picture")));
    }

    @Test
    public void aWebLinkBecomesTheProductPictureAndTheProductCanBeShared() {
        Screen.row(list, "Bread Loaf").findViewById(R.id.ibAttach).performClick();
        ((EditText) activity.findViewById(R.id.webLinkField)).setText("https://pictures.test/bread-loaf.jpg");
        activity.findViewById(R.id.webAttachMenu).performClick();
        Screen.await(() -> StandInServer.logLines().stream().anyMatch(l -> l.endsWith("P1002 update_picture")));
        // Reopening waits for three rows; the check below waits longer because the list may first
        // show the phone's copy.
        RecyclerView reopened = open(3);
        // The phone's copy shows first, then the server's list with the picture.
        Screen.await(() -> Screen.names(reopened).contains("Bread Loaf")
                && "bread-loaf.jpg".equals(((Product) Screen.row(reopened, "Bread Loaf").getTag()).getItemPictureId1()));

        Screen.row(reopened, "Bread Loaf").findViewById(R.id.ibShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share starts a chooser whose EXTRA_INTENT is the send intent, and that intent's subject
        // ends with the product name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Bread Loaf"));
    }
}
