/*
 * Drives the service-notes POS through the UI under Robolectric: value tiles tapped or dragged
 * back, the running total read off the screen, and the result posted through the master checkout
 * as a sale or an order. The helpers build on each other. notes() opens the notes activity from
 * the point of sale and lays out its grid, sellTwoRepairs() uses it to post a two-note sale and
 * return the receipt, and post() drives checkout(). Each test then checks the screen, the delegate
 * model and the StandIn server's log, or the toasts the printing path raises. The field pos is set
 * only by notes(), so every test calls notes() or sellTwoRepairs() before anything reads it.
 */
package com.daldevex.storeharmony.stocker.posales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.activities.SheSettings;
import com.daldevex.storeharmony.stocker.posales.checkout.MasterCheckoutFragment;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.InvoiceDocumentPageFragment;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.ReceiptDocumentFrameFragment;
import com.daldevex.storeharmony.stocker.posales.service.ProductNotePOSActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.server.StandInServer;

/** Selling services by value notes and printing the receipt on the Bluetooth printer. */
@RunWith(RobolectricTestRunner.class)
public class NotesAndPrintingTest {

    /**
     * Replaced on every notes() call, so a second sellTwoRepairs() in one test works on a fresh
     * activity.
     */
    private ProductNotePOSActivity pos;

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

    /** The notes POS, opened from the point of sale's FAB menu, with the store's service tiles laid out. */
    private GridView notes() {
        // The notes activity is opened from the point of sale's menu, as a signed-in admin would
        // open it.
        Till till = new Till(StandIn.ADMIN, StandIn.ADMIN_PASS);
        till.menu(R.id.sellServiceNotesMenu);
        // Robolectric records the started Intent rather than launching the activity, so the test
        // builds the activity itself from that same Intent and keeps whatever extras it carries.
        Intent started = shadowOf(till.pos).getNextStartedActivity();
        assertEquals(ProductNotePOSActivity.class.getName(), started.getComponent().getClassName());
        pos = Robolectric.buildActivity(ProductNotePOSActivity.class, started).setup().get();
        // A one-element array lets the lambda below store the grid, since locals captured by a
        // lambda must be effectively final.
        GridView[] grid = new GridView[1];
        // Waits until the grid exists and its adapter holds exactly one tile, the store's single
        // service.
        StandIn.await(() -> (grid[0] = pos.findViewById(R.id.gridview)) != null
                && grid[0].getAdapter() != null && grid[0].getAdapter().getCount() == 1);
        // Robolectric does not lay out views by itself, and a GridView creates its child tiles
        // only in layout, so without measure and layout getChildAt(0) would be null.
        grid[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid[0].layout(0, 0, 1080, 2000);
        return grid[0];
    }

    /** Two taps on the service's note, the running total, then the sale posted from the master checkout. */
    private ReceiptDocumentFrameFragment sellTwoRepairs() {
        // Checks the tile's name before tapping it, so a change in product data fails here and not
        // later as a wrong total.
        View tile = notes().getChildAt(0);
        assertEquals("Phone Repair", ((TextView) tile.findViewById(R.id.itemName)).getText().toString());
        tile.findViewById(R.id.imageNote).performClick();
        tile.findViewById(R.id.imageNote).performClick();
        // Two taps give 10,000.00, so each note adds 5,000.00 to the total.
        StandIn.await(() -> total().equals("10,000.00"));
        assertEquals("2", ((TextView) tile.findViewById(R.id.textView1)).getText().toString());

        pos.findViewById(R.id.sellByNotesButton).performClick();
        // post(false) posts a full sale, and the checkout is then replaced under the same "dialog"
        // tag by the receipt.
        post(false);
        ReceiptDocumentFrameFragment[] receipt = new ReceiptDocumentFrameFragment[1];
        // Both fragments share the tag "dialog", so the instanceof check tells the receipt from
        // the checkout still on screen.
        StandIn.await(() -> pos.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ReceiptDocumentFrameFragment
                && (receipt[0] = (ReceiptDocumentFrameFragment) pos.getSupportFragmentManager().findFragmentByTag("dialog")).getView() != null);
        return receipt[0];
    }

    /** The master checkout the notes screen opens: the sale (or only an order) confirmed and posted. */
    private void post(boolean orderOnly) {
        View checkout = checkout();
        ((CompoundButton) checkout.findViewById(R.id.orderOnlyPost)).setChecked(orderOnly);
        ((CompoundButton) checkout.findViewById(R.id.confirmSale)).setChecked(true);
        // Both switches are set before sellOutNow is clicked, so the click sees the sale already
        // confirmed.
        checkout.findViewById(R.id.sellOutNow).performClick();
    }

    /** The master checkout's view, once its sale form shows. */
    private View checkout() {
        MasterCheckoutFragment[] checkout = new MasterCheckoutFragment[1];
        // The fragment's view can exist before its sale form does, so the wait also requires
        // confirmSale to be present.
        StandIn.await(() -> pos.getSupportFragmentManager().findFragmentByTag("dialog") instanceof MasterCheckoutFragment
                && (checkout[0] = (MasterCheckoutFragment) pos.getSupportFragmentManager().findFragmentByTag("dialog")).getView() != null
                && checkout[0].getView().findViewById(R.id.confirmSale) != null);
        return checkout[0].getView();
    }

    private String total() {
        // Drops every character except digits, dots and commas, so a currency sign before
        // 10,000.00 leaves "10,000.00" to compare.
        return ((TextView) pos.findViewById(R.id.kobobitAmountValue)).getText().toString().replaceAll("[^0-9.,]", "");
    }

    @Test
    public void servicesSoldByTheirNotesArePostedAsOneSale() {
        sellTwoRepairs();
        // The log counts in hundredths: the screen's 10,000.00 appears as total 1000000.
        assertTrue(StandInServer.logLines().stream().anyMatch(l -> l.contains(": sale ") && l.contains("total 1000000")));
        // A posted sale leaves the delegate model empty.
        assertTrue(pos.getDelegateModel().isEmpty());
    }

    /**
     * A drag to the right takes one note back; the FAB menu clears the notes or opens the checkout
     * on the cart, which Hide cart puts away.
     */
    @Test
    public void notesAreTakenBackClearedAndCheckedOutFromTheMenu() {
        View tile = notes().getChildAt(0);
        tile.findViewById(R.id.imageNote).performClick();
        tile.findViewById(R.id.imageNote).performClick();
        // After two taps, one drag back leaves one note: 10,000.00 drops to 5,000.00 and the badge
        // reads 1.
        takeOneBack(tile);
        StandIn.await(() -> total().equals("5,000.00"));
        assertEquals("1", ((TextView) tile.findViewById(R.id.textView1)).getText().toString());

        pos.findViewById(R.id.fabpostouchmenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.detailSalesButton).performClick();
        // Hide cart puts the checkout away and leaves the notes as they were.
        checkout().findViewById(R.id.hideCurrentCart).performClick();
        StandIn.await(() -> pos.getSupportFragmentManager().findFragmentByTag("dialog") == null);
        assertEquals("5,000.00", total());
        pos.findViewById(R.id.fabpostouchmenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.detailSalesButton).performClick();
        // post(true) posts only an order, which opens an InvoiceDocumentPageFragment rather than a
        // receipt.
        post(true);
        StandIn.await(() -> pos.getSupportFragmentManager().findFragmentByTag("dialog") instanceof InvoiceDocumentPageFragment
                && ((TextView) pos.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.nettotal))
                .getText().toString().endsWith("5,000.00"));
        // 5,000.00 on screen is logged as total 500000 and has the status PENDING.
        assertTrue(StandInServer.logLines().stream().anyMatch(l -> l.contains(": order ") && l.contains("PENDING, total 500000")));
        // The order leaves no notes behind, as a sale does.
        StandIn.await(() -> total().equals("0.00"));

        tile.findViewById(R.id.imageNote).performClick();
        pos.findViewById(R.id.fabpostouchmenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.clearCartMenu).performClick();
        // Clearing from the menu needs both a zero total and an empty delegate model, because a
        // zero total alone would not prove the cart entry was removed.
        StandIn.await(() -> total().equals("0.00") && pos.getDelegateModel().isEmpty());

        // The last note taken back leaves the service out of the cart.
        tile.findViewById(R.id.imageNote).performClick();
        // One note, taken back, brings the count to zero and removes the service from the model
        // entirely.
        takeOneBack(tile);
        StandIn.await(() -> total().equals("0.00"));
        assertTrue(pos.getDelegateModel().isEmpty());
    }

    /** A drag to the right across the note's details. */
    private static void takeOneBack(View tile) {
        View info = tile.findViewById(R.id.productInfoLayout);
        // MotionEvent.obtain takes the down time, event time, action, x, y and meta state. This
        // gesture goes right 290 pixels, from x 10 to x 300, at a fixed y over 60 ms.
        info.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        info.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 300, 10, 0));
        info.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 300, 10, 0));
    }

    /** The paired printer, chosen in the settings screen as a person does. */
    private static BluetoothDevice choosePrinter() {
        ShadowBluetoothAdapter bt = shadowOf(BluetoothAdapter.getDefaultAdapter());
        // The printer path needs Bluetooth enabled and a bonded device, both set on Robolectric's
        // shadow adapter.
        bt.setEnabled(true);
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        bt.setBondedDevices(Collections.singleton(printer));
        SheSettings settings = Robolectric.buildActivity(SheSettings.class).setup().get();
        settings.findViewById(R.id.settingsChoosePrinter).performClick();
        // Picks the first and only entry, the bonded device, in the chooser dialog that the
        // settings button opens.
        shadowOf((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.list)).performItemClick(0);
        return printer;
    }

    /** Printing with no printer chosen, or with Bluetooth off, tells the cashier. */
    @Test
    public void aMissingOrUnreachablePrinterIsReported() {
        // No printer has been chosen yet, so the first print attempt only raises a toast.
        sellTwoRepairs().getView().findViewById(R.id.iprintNow).performClick();
        assertEquals("No bluetooth printer setup. Go to settings", ShadowToast.getTextOfLatestToast());

        choosePrinter();
        // Bluetooth is turned off after the printer is chosen, so the choice is kept while the
        // adapter is disabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        sellTwoRepairs().getView().findViewById(R.id.iprintNow).performClick();
        // showedToast matches any toast shown so far, while the latest toast is the initialisation
        // failure, so both messages have to appear, with the enable prompt first.
        assertTrue(ShadowToast.showedToast("Please enable bluetooth and try again"));
        assertEquals("Unable to initialize your bluetooth printer", ShadowToast.getTextOfLatestToast());
    }
}
