/*
 * Covers the invoices screen's Orders tab, which is tab index 2 of InvoicesFixture.tab. An order
 * posted through InvoicesFixture is listed there, printed to a paired printer whose output is
 * captured in a byte stream, and opened into MasterEditorActivity with formid "orderpreview". On
 * that page it takes a delivery price, is printed, is shared as a payment link and is cancelled.
 * It is also completed, or refused, through OrderCompletionActivity. Because Robolectric only
 * records started activities, each helper takes the next started intent and builds that activity
 * itself. The invoices field is set by ordersTab, and it must be set before any shadowOf(invoices)
 * call.
 */
package com.daldevex.storeharmony.stocker.invoices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.activities.MasterEditorActivity;
import com.daldevex.storeharmony.stocker.invoices.activities.OrderCompletionActivity;
import com.daldevex.storeharmony.stocker.invoices.activities.SalesInvoicesManageActivity;
import com.daldevex.storeharmony.stocker.profile.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import standin.server.StandInServer;

/** The orders list and printing an order, the order's document actions, and completing it with payments. */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {

    /**
     * Null until ordersTab runs; each call replaces it with a new screen.
     */
    private SalesInvoicesManageActivity invoices;
    /**
     * The URL returned by StandIn.start; it contains "/api", which the share test swaps for the
     * payment path.
     */
    private String base;

    @Before
    public void setUp() {
        base = StandIn.start();
        Screens.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** The invoices screen's Orders tab, once it lists the given number of orders. */
    private RecyclerView ordersTab(int rows) {
        invoices = Robolectric.buildActivity(SalesInvoicesManageActivity.class).setup().get();
        // Waits until tab index 2 lists exactly the given number of rows.
        return InvoicesFixture.tab(invoices, 2, rows);
    }

    @Test
    public void anOrderSavedAtTheTillIsListedPrintedAndOpened() {
        // Two of P1002, the bread, make 1,800.00, that is 900.00 each; the same total is awaited
        // in openFirstOrder.
        String orderId = InvoicesFixture.post("P1002", 2, true).getOrderId();
        RecyclerView orders = ordersTab(1);
        // Captures in this stream whatever the invoices screen prints.
        ByteArrayOutputStream paper = InvoicesFixture.pairedPrinter(invoices);

        // The second action button on an order row prints it, and the await below reads the
        // printed text for the product name.
        Screens.press(Screens.row(orders, 0).findViewById(R.id.actionButton2));
        StandIn.await(() -> InvoicesFixture.text(paper).contains("Bread Loaf"));

        Screens.press(Screens.row(orders, 0).findViewById(R.id.actionButton));
        // Robolectric does not launch the activity; it only records the intent, which is inspected
        // here.
        Intent preview = shadowOf(invoices).getNextStartedActivity();
        assertEquals(MasterEditorActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("orderpreview", preview.getStringExtra("formid"));
        // The order travels as a serializable "data" extra, whose string form carries the order
        // id.
        assertTrue(preview.getSerializableExtra("data").toString().contains(orderId));
    }

    /** The first order's "Open": the order's document page. */
    private MasterEditorActivity openFirstOrder(RecyclerView orders) {
        Screens.press(Screens.row(orders, 0).findViewById(R.id.actionButton));
        Intent open = shadowOf(invoices).getNextStartedActivity();
        // The page is built from the captured intent, because nothing else starts it in the test.
        MasterEditorActivity page = Robolectric.buildActivity(MasterEditorActivity.class, open).setup().get();
        TextView net = page.findViewById(R.id.nettotal);
        // Every caller's order must be the two-loaf order, since this waits for a net total of
        // 1,800.00.
        StandIn.await(() -> net.getText().toString().contains("1,800.00"));
        return page;
    }

    /**
     * Throws ClassCastException if the id belongs to a view other than an EditText.
     */
    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void theOrderDocumentTakesADeliveryPriceIsPrintedSharedAndCancelled() {
        String orderId = InvoicesFixture.channelOrder("web", "P1002", 2).getOrderId();
        RecyclerView orders = ordersTab(1);
        ByteArrayOutputStream paper = InvoicesFixture.pairedPrinter(invoices);
        MasterEditorActivity page = openFirstOrder(orders);

        page.findViewById(R.id.addShippingButton).performClick();
        View[] form = new View[1];
        // The delivery form is a fragment tagged "dialog"; its view is handed out through form[0]
        // once it exists.
        StandIn.await(() -> {
            Fragment dialog = page.getSupportFragmentManager().findFragmentByTag("dialog");
            return dialog != null && (form[0] = dialog.getView()) != null;
        });
        type(form[0], R.id.etVendorName, "GIG Logistics");
        type(form[0], R.id.etDeliveryWeight, "2");
        type(form[0], R.id.etDeliveryPrice, "150000"); // the cash field takes kobo as typed on its keypad
        type(form[0], R.id.etAddress, "4 Allen Avenue, Ikeja");
        type(form[0], R.id.etState, "Lagos");
        type(form[0], R.id.etCountry, "Nigeria");
        form[0].findViewById(R.id.addDeliveryPriceButton).performClick();
        TextView shipping = page.findViewById(R.id.e10_shipping);
        // The 150000 typed above shows here as 1,500.00: its last two digits are taken as the
        // fraction.
        StandIn.await(() -> shipping.getText().toString().contains("1,500.00"));

        page.findViewById(R.id.printReceipt).performClick();
        StandIn.await(() -> InvoicesFixture.text(paper).contains("Bread Loaf"));

        page.findViewById(R.id.sharePaymentLink).performClick();
        String shared = InvoicesFixture.assertSharedPdf(page).getStringExtra(Intent.EXTRA_TEXT);
        // The expected link is base with "/api" replaced by "/pay/ST1001_", followed by the order
        // id.
        assertTrue(shared, shared.contains("Make payment here " + base.replace("/api", "/pay/ST1001_") + orderId));

        page.findViewById(R.id.cancelOrder).performClick();
        // Cancelling closes the page, and the server's log then records the cancellation.
        StandIn.await(page::isFinishing);
        assertTrue(String.join("\n", StandInServer.logLines()).contains("order " + orderId + " cancelled"));
    }

    /** "Post" on the order's page: the order completion screen it starts, showing its payment options. */
    private static OrderCompletionActivity completion(Intent complete) {
        OrderCompletionActivity completion = Robolectric.buildActivity(OrderCompletionActivity.class, complete).setup().get();
        // The payment options arrive asynchronously; the rows are not searched until this list
        // view exists.
        StandIn.await(() -> completion.findViewById(R.id.paymentOptionView) != null);
        return completion;
    }

    private static void payCash(OrderCompletionActivity completion, String amount, boolean confirmed) {
        // paymentRow matches on "Cash" as part of the row's title, so any title containing it
        // qualifies.
        View cash = paymentRow(completion.findViewById(R.id.paymentOptionView), "Cash");
        ((CompoundButton) cash.findViewById(R.id.paymentMethodEnabledCheck)).setChecked(true);
        ((EditText) cash.findViewById(R.id.amountPayable)).setText(amount);
        // "Next" moves to the confirmation step; the confirm switch is awaited because it may not
        // exist before then.
        completion.findViewById(R.id.nextButton).performClick();
        StandIn.await(() -> completion.findViewById(R.id.confirmSale) != null);
        ((CompoundButton) completion.findViewById(R.id.confirmSale)).setChecked(confirmed);
        completion.findViewById(R.id.sellOutNow).performClick();
    }

    @Test
    public void anOrderIsCompletedWithACashPayment() {
        String orderId = InvoicesFixture.post("P1002", 2, true).getOrderId();
        MasterEditorActivity page = openFirstOrder(ordersTab(1));

        page.findViewById(R.id.postInvoiceButton).performClick();
        Intent complete = shadowOf(page).getNextStartedActivity();
        OrderCompletionActivity completion = completion(complete);
        // 1800 covers the 1,800.00 total in full.
        payCash(completion, "1800", true);
        StandIn.await(completion::isFinishing);
        assertTrue(String.join("\n", StandInServer.logLines()).contains("payment on " + orderId + ", now PAID"));

        // Robolectric does not return the result to the page by itself, so the completion's result
        // code and intent are passed on by hand; only then does the page's button change.
        shadowOf(page).receiveResult(complete, shadowOf(completion).getResultCode(), shadowOf(completion).getResultIntent());
        assertEquals("Send PDF Receipt", ((TextView) page.findViewById(R.id.postInvoiceButton)).getText().toString());
    }

    @Test
    public void anOrderShortPaidUnconfirmedOrUnreachableIsNotPosted() {
        String orderId = InvoicesFixture.post("P1002", 2, true).getOrderId();
        // Built by copying the extras from the intent the orders row starts, so all three screens
        // get the same order data without going through the order page.
        Intent complete = new Intent(RuntimeEnvironment.getApplication(), OrderCompletionActivity.class);
        Screens.press(Screens.row(ordersTab(1), 0).findViewById(R.id.actionButton));
        complete.putExtras(shadowOf(invoices).getNextStartedActivity().getExtras());

        OrderCompletionActivity shortPaid = completion(complete);
        // 1000 falls short of the 1,800.00 total.
        payCash(shortPaid, "1000", true);
        OrderCompletionActivity unconfirmed = completion(complete);
        payCash(unconfirmed, "1800", false);
        OrderCompletionActivity unreachable = completion(complete);
        // Repointed only after this third screen is built, so its loading still reaches the server
        // and only its post cannot.
        StandIn.pointAt("http://127.0.0.1:1/api");
        payCash(unreachable, "1800", true);
        // Once the progress view is gone, the failed post has finished; only then is it safe to
        // assert that no screen closed.
        StandIn.await(() -> unreachable.findViewById(R.id.salesPostProgress).getVisibility() == View.GONE);
        assertFalse(shortPaid.isFinishing() || unconfirmed.isFinishing() || unreachable.isFinishing());
        // One check covers all three cases: no payment on this order reached the server's log.
        assertFalse(String.join("\n", StandInServer.logLines()).contains("payment on " + orderId));
    }

    private static View paymentRow(RecyclerView list, String title) {
        // Called so that the list's rows are laid out; the loop below sees only attached children,
        // so an option that is never laid out would not be found.
        Screens.row(list, 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.paymentTitle)).getText().toString().contains(title)) return row;
        }
        // The error names the missing title; this is reached when no laid-out row matches.
        throw new AssertionError(title + " not offered");
    }
}
