/*
 * Tests returning items of a sale through the return screen, after each test has started the
 * StandIn server and signed in as the admin. returnOfFirstSale follows the path a user takes: it
 * lists the sales, presses the first row's action button, picks "Return" in the dialog and takes
 * the intent Robolectric recorded. returnScreenOfFirstSale builds the activity from that intent.
 * Outcomes are judged by the refund line in StandInServer.logLines, whose amounts run in
 * hundredths, and by InvoicesFixture.stock. Repointing with StandIn.pointAt at chosen moments
 * makes either the post or the loading of the sold items fail.
 */
package com.daldevex.storeharmony.stocker.invoices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.invoices.activities.SalesInvoicesManageActivity;
import com.daldevex.storeharmony.stocker.invoices.returns.ReturnManagementActivity;
import com.daldevex.storeharmony.stocker.profile.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Items of a sale are returned from the invoice's context menu; stock comes back on the server. */
@RunWith(RobolectricTestRunner.class)
public class ReturnsJobTest {

    @Before
    public void setUp() {
        StandIn.start();
        Screens.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** Sales tab, the first row's menu, "Return": the return screen the menu starts. */
    private static ReturnManagementActivity returnScreenOfFirstSale() {
        // Robolectric records the started intent without launching it, so the screen is built here
        // from that intent.
        return Robolectric.buildActivity(ReturnManagementActivity.class, returnOfFirstSale()).setup().get();
    }

    private static Intent returnOfFirstSale() {
        SalesInvoicesManageActivity invoices = Robolectric.buildActivity(SalesInvoicesManageActivity.class).setup().get();
        // Waits for exactly one listed sale before pressing, so it suits tests with a single sale.
        Screens.press(Screens.row(InvoicesFixture.listed(invoices, 1), 0).findViewById(R.id.actionButton));
        ShadowDialog.getLatestDialog().findViewById(R.id.returnInvoiceItem).performClick();
        return shadowOf(invoices).getNextStartedActivity();
    }

    @Test
    public void oneOfThreeIsReturnedStockRisesAndTheInvoiceShowsIt() {
        String orderId = InvoicesFixture.sell("P1001", 3).getOrderId();
        // 45 is the stock left after these three were sold.
        assertEquals(45.0, InvoicesFixture.stock("P1001"), 0);

        ReturnManagementActivity screen = returnScreenOfFirstSale();
        RecyclerView items = InvoicesFixture.listed(screen, 1);
        // "+1": one bottle back; the summary below tells the refund, then leads on to Confirm.
        Screens.press(Screens.row(items, 0).findViewById(R.id.actionButton));
        TextView refund = screen.findViewById(R.id.totalAmountToReturn);
        // One of three items out of 600.00 gives a refund of 200.00.
        StandIn.await(() -> refund.getText().toString().contains("200.00"));
        screen.findViewById(R.id.postReturnSaleButton).performClick();
        // This first button does not post; it moves the pager to page 1, where the confirmation
        // and the post button are.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.mPager)).getCurrentItem());
        ((SwitchCompat) screen.findViewById(R.id.confirmPost)).setChecked(true);
        screen.findViewById(R.id.postSalesReturnButton).performClick();
        // A refund of 200.00 appears in the log as 20000.
        StandIn.await(() -> StandInServer.logLines().toString().contains("return on " + orderId + ", refund 20000 by CASH"));
        // The one returned item lifts the stock from 45 to 46.
        assertEquals(46.0, InvoicesFixture.stock("P1001"), 0);

        // The sale's return screen, opened again, starts from what is left of it.
        RecyclerView again = InvoicesFixture.listed(returnScreenOfFirstSale(), 1);
        // The screen opened again offers 2, the 3 sold less the 1 already returned.
        assertEquals("2", ((TextView) Screens.row(again, 0).findViewById(R.id.numberInfo)).getText().toString());
    }

    @Test
    public void returningAllOfOneLineLeavesTheOtherLineSold() {
        // A single sale with two lines: 3 of P1001 and 2 of P1002.
        String orderId = InvoicesFixture.post(false, "P1001", 3, "P1002", 2).getOrderId();

        ReturnManagementActivity screen = returnScreenOfFirstSale();
        RecyclerView items = InvoicesFixture.listed(screen, 2);
        // "All" of the bread; the water's line goes with it at 0.
        Screens.press(Screens.row(items, 1).findViewById(R.id.actionButton2));
        StandIn.await(() -> true);
        ((SwitchCompat) screen.findViewById(R.id.confirmPost)).setChecked(true);
        screen.findViewById(R.id.postSalesReturnButton).performClick();
        // Returning both loaves refunds 1,800.00, logged as 180000.
        StandIn.await(() -> StandInServer.logLines().toString().contains("return on " + orderId + ", refund 180000 by CASH"));
        assertEquals(12.0, InvoicesFixture.stock("P1002"), 0);
        // The water line, left at 0, moves no stock, so P1001 keeps the 45 it has after the sale.
        assertEquals(45.0, InvoicesFixture.stock("P1001"), 0);
    }

    /** A return the server never gets is told, and its wait dialog goes. */
    @Test
    public void aReturnThatCannotBePostedSaysSo() {
        InvoicesFixture.sell("P1001", 3);
        ReturnManagementActivity screen = returnScreenOfFirstSale();
        Screens.press(Screens.row(InvoicesFixture.listed(screen, 1), 0).findViewById(R.id.actionButton2));
        StandIn.await(() -> true);
        ((SwitchCompat) screen.findViewById(R.id.confirmPost)).setChecked(true);
        // Repointed after the items were chosen and confirmed, so only the post itself fails.
        StandIn.pointAt("http://127.0.0.1:1/api");
        screen.findViewById(R.id.postSalesReturnButton).performClick();
        StandIn.await(() -> "Unable to post your return order at the moment".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the wait dialog shown during the post; it must be dismissed once
        // the failure is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A sale whose sold items cannot be loaded is told, not left loading. */
    @Test
    public void aSaleWhoseItemsCannotBeLoadedSaysSo() {
        InvoicesFixture.sell("P1001", 3);
        // The intent is taken while the server is reachable, because listing the sales needs it.
        Intent started = returnOfFirstSale();
        // Repointed before the screen is built, so loading the sold items is what fails.
        StandIn.pointAt("http://127.0.0.1:1/api");
        ReturnManagementActivity screen = Robolectric.buildActivity(ReturnManagementActivity.class, started).setup().get();
        // The failure must both hide the progress view and show the no-connection text; either one
        // alone does not end the wait.
        StandIn.await(() -> screen.findViewById(R.id.productLoadinProgress).getVisibility() == View.GONE
                && ((TextView) screen.findViewById(R.id.infoLabel)).getText().toString().equals("No connection. Check your network and try again."));
    }
}
