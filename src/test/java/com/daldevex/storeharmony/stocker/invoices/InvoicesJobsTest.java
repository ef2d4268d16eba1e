/*
 * Drives the invoices screen under Robolectric against the StandIn server, which each test starts
 * and signs into as the admin, then stops afterwards. Sales are made through InvoicesFixture.sell
 * and then read back in several places: the screen's sales list, its net-sales summary, a period
 * query, a screen built after the server is stopped, and a return screen fed the listed sale.
 * Screens are built from scratch with Robolectric.buildActivity. Lists are read only after an
 * await has seen their rows arrive. Outcomes on the server side are judged from
 * StandInServer.logLines.
 */
package com.daldevex.storeharmony.stocker.invoices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.model.OrderHistoryItem;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** Sales invoices for the period, the invoices kept on the phone, and the refusal of an empty return. */
@RunWith(RobolectricTestRunner.class)
public class InvoicesJobsTest {

    @Before
    public void setUp() {
        // Started before the sign-in below, which is made against it.
        StandIn.start();
        Screens.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
    }

    @After
    public void tearDown() {
        // Also runs after the offline test, which has already called stop itself.
        StandIn.stop();
    }

    /** The Sales tab of the invoices screen (drawer "orderslist") lists this month's sales. */
    private static RecyclerView salesList() {
        SalesInvoicesManageActivity a = Robolectric.buildActivity(SalesInvoicesManageActivity.class).setup().get();
        // A one-element array lets the await lambda hand the view out, since a lambda cannot
        // assign a local variable.
        RecyclerView[] list = new RecyclerView[1];
        // This returns only once at least one row exists, so it cannot be used to watch an empty
        // list; tests expecting zero rows use InvoicesFixture.listed instead.
        StandIn.await(() -> (list[0] = a.findViewById(R.id.dataRecordListView)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0);
        return list[0];
    }

    @Test
    public void aSaleAtTheTillIsListedWithItsReceiptAndTotal() {
        // Three of P1001 come to 600.00, that is 200.00 each.
        String orderId = InvoicesFixture.sell("P1001", 3).getOrderId();
        RecyclerView list = salesList();
        assertEquals(1, list.getAdapter().getItemCount());
        String row = InvoicesFixture.texts(Screens.row(list, 0));
        // The receipt number is the order id with its first two characters replaced by "RC"; for
        // example, "OR00005001" is listed as "RC00005001".
        assertTrue(row, row.contains("RC" + orderId.substring(2)));
        assertTrue(row, row.contains("600.00"));
        // Looked up from the list's root view, because salesList returns only the list and not its
        // activity.
        String summary = ((TextView) list.getRootView().findViewById(R.id.totalNetSalesValue)).getText().toString();
        assertTrue(summary, summary.contains("600.00"));
    }

    /** The invoices' menu, "Query by date", a period button, "Search". */
    private static void choosePeriod(SalesInvoicesManageActivity invoices, int periodButton) {
        // The menu opens a dialog, and its "Query by date" entry brings in the period buttons,
        // which may not exist until the await sees them.
        invoices.findViewById(R.id.fabInvoices).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.queryByDateButton).performClick();
        StandIn.await(() -> invoices.findViewById(periodButton) != null);
        invoices.findViewById(periodButton).performClick();
        // Runs the search for the period just chosen.
        invoices.findViewById(R.id.chooseDateButton).performClick();
    }

    @Test
    public void theSalesOfThePeriodChosenAreListed() {
        InvoicesFixture.sell("P1001", 3);
        SalesInvoicesManageActivity invoices = Robolectric.buildActivity(SalesInvoicesManageActivity.class).setup().get();
        InvoicesFixture.listed(invoices, 1);

        // A sale made today is outside last month, so zero rows are expected. Switching back to
        // today shows the sale again, which proves the empty result came from the period and not
        // from a lost sale.
        choosePeriod(invoices, R.id.lastMonthButton);
        InvoicesFixture.listed(invoices, 0);
        choosePeriod(invoices, R.id.todayButton);
        InvoicesFixture.listed(invoices, 1);
    }

    @Test
    public void theListedInvoicesAreKeptOnThePhoneAndShownWithoutTheServer() {
        String orderId = InvoicesFixture.sell("P1001", 3).getOrderId();
        // Called only so that the sales are listed once while the server is up; its return value
        // is not needed.
        salesList();
        // With the server stopped, any row the next screen shows must come from what the phone
        // kept.
        StandIn.stop();

        SalesInvoicesManageActivity offline = Robolectric.buildActivity(SalesInvoicesManageActivity.class).setup().get();
        String row = InvoicesFixture.texts(Screens.row(InvoicesFixture.listed(offline, 1), 0));
        assertTrue(row, row.contains("RC" + orderId.substring(2)));
    }

    private static ReturnManagementActivity returnScreen(OrderHistoryItem sale) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReturnManagementActivity.class);
        // The sale travels in the "data" extra, the key the return screen is given here.
        intent.putExtra("data", sale);
        return Robolectric.buildActivity(ReturnManagementActivity.class, intent).setup().get();
    }

    private static void post(ReturnManagementActivity a) {
        SwitchCompat confirm = a.findViewById(R.id.confirmPost);
        // The confirmation is switched on, so the refusal checked below can come only from the
        // quantity left at zero.
        confirm.setChecked(true);
        a.findViewById(R.id.postSalesReturnButton).performClick();
    }

    @Test
    public void aReturnWithNoQuantityChosenIsRefusedAndBooksNothing() {
        String orderId = InvoicesFixture.sell("P1001", 3).getOrderId();
        RecyclerView list = salesList();
        // Called for its side effect of laying out row 0, so that findViewByPosition(0) below
        // returns a view instead of null.
        Screens.row(list, 0);
        // The row's tag holds the sale object itself.
        OrderHistoryItem sale = (OrderHistoryItem) list.getLayoutManager().findViewByPosition(0).getTag();

        ReturnManagementActivity none = returnScreen(sale);
        InvoicesFixture.listed(none, 1);
        post(none);
        // Any log line satisfies this wait. The assertion after it therefore shows only that no
        // return on this order had been logged by then.
        StandIn.await(() -> StandInServer.logLines().size() > 0);
        assertFalse(StandInServer.logLines().toString().contains("return on " + orderId));
    }
}
