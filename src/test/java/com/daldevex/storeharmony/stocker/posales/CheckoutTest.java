/*
 * Exercises the point-of-sale checkout against the StandIn server through a Till. checkout()
 * creates the Till when none exists and rings up two loaves, 1,800.00, for a new customer. It then
 * opens the fast checkout, which is found as the fragment tagged "dialog". payment and pay lay out
 * the list of payment options and fill in one row; sell pays in cash and waits for the "dialog"
 * tag to hold the receipt instead. Results are read from StandInServer.logLines, where amounts run
 * in hundredths, from the local stores, and from the Till's cart model. No sign-in happens in
 * setUp: the Till takes the credentials, and the ticket test signs in as staff itself.
 */
package com.daldevex.storeharmony.stocker.posales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.api.model.Features;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.printing.BluetoothPrinterManager;
import com.daldevex.storeharmony.stocker.printing.PrintRequest;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.posales.checkout.FastCheckoutFragment;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.ReceiptDocumentFrameFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import standin.server.StandInServer;

/**
 * Checkout of the POS cart against the stand-in server: payments, posting the sale, receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * Null at the start of every test, since JUnit makes a new instance per test; it is set either
     * by the test itself or by checkout().
     */
    private Till till;

    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** Two loaves for a customer picked on the POS, then the summary's fast checkout. */
    private FastCheckoutFragment checkout() {
        // Tests that need the Till before checking out, to read the last transaction id or to save
        // settings, create it themselves; this branch then leaves theirs in place.
        if (till == null) {
            till = new Till(StandIn.ADMIN, StandIn.ADMIN_PASS);
        }
        // Two loaves make 1,800.00, the total that the cash tests pay.
        till.sell(0, "Bread Loaf", 2);
        till.pickNewCustomer("Ada", "08030000001");
        till.pos.findViewById(R.id.fastCheckout).performClick();
        FastCheckoutFragment[] checkout = new FastCheckoutFragment[1];
        // The cast runs inside the lambda, so a different fragment holding the "dialog" tag would
        // throw a ClassCastException rather than keep waiting.
        StandIn.await(() -> (checkout[0] = (FastCheckoutFragment) till.pos.getSupportFragmentManager().findFragmentByTag("dialog")) != null
                && checkout[0].getView() != null && checkout[0].getView().findViewById(R.id.paymentOptionView) != null);
        return checkout[0];
    }

    /** The payment row with the given title, laid out. */
    private static View payment(View checkout, String title) {
        RecyclerView list = checkout.findViewById(R.id.paymentOptionView);
        // Without a measure and a layout the RecyclerView has no children. The 3000-pixel height
        // gives room for all five options so that every one is laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matched by contains, so "Cash" finds a title such as "Accept Cash Payment".
            if (((TextView) row.findViewById(R.id.paymentTitle)).getText().toString().contains(title)) {
                return row;
            }
        }
        throw new AssertionError(title + " not offered");
    }

    private static void pay(View checkout, String title, String amount) {
        View row = payment(checkout, title);
        ((CompoundButton) row.findViewById(R.id.paymentMethodEnabledCheck)).setChecked(true);
        ((EditText) row.findViewById(R.id.amountPayable)).setText(amount);
    }

    /** Pays the two loaves in cash and posts the sale; returns the receipt the host shows. */
    private ReceiptDocumentFrameFragment sell() {
        View checkout = checkout().getView();
        pay(checkout, "Cash", "1800");
        checkout.findViewById(R.id.sellOutNow).performClick();
        // The same "dialog" tag is reused, so the sale is done once the receipt fragment replaces
        // the checkout under it.
        StandIn.await(() -> till.pos.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ReceiptDocumentFrameFragment);
        return (ReceiptDocumentFrameFragment) till.pos.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void aCashSaleIsPostedKeptLocallyAndTakesTheStock() {
        // Created here, before checkout(), so that the transaction id can be read before the sale.
        till = new Till(StandIn.ADMIN, StandIn.ADMIN_PASS);
        String soldTransaction = till.pos.getDelegateModel().getLastTransactionId();
        sell();
        // 1,800.00 appears as 180000 in the log, with the same amount paid, so the sale is PAID.
        assertTrue(StandInServer.logLines().stream().anyMatch(l -> l.contains(": sale ") && l.contains("PAID, total 180000, paid 180000")));
        // Exactly one OrderWrapper is kept in the SQL store after one sale.
        assertEquals(1, MyApplication.getInstance().getSqlKeep().listItems(OrderWrapper.class).size());
        assertTrue(till.pos.getDelegateModel().isEmpty());
        // The emptied cart is a new transaction, and its id is the one handed out next.
        String next = till.pos.getDelegateModel().getDefaultModel().getValue().getTransactionId();
        assertNotEquals(soldTransaction, next);
        assertEquals(next, till.pos.getDelegateModel().getLastTransactionId());

        ((SwipeRefreshLayout.OnRefreshListener) till.pos.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mPager + ":0")).onRefresh();
        // The stock changes only after the product list is reloaded, which the direct onRefresh
        // call on pager page 0 triggers; this waits for the first bread row to show 10 available.
        StandIn.await(() -> ((Product) till.row(0, "Bread Loaf").getTag()).getAvailableQty() == 10.0);
    }

    /** Typed key by key, a zero right after the decimal point stays: 1800.05 is taken, not 1800.50. */
    @Test
    public void anAmountTypedKeyByKeyKeepsAZeroAfterTheDecimalPoint() {
        View checkout = checkout().getView();
        pay(checkout, "Cash", "");
        EditText amount = payment(checkout, "Cash").findViewById(R.id.amountPayable);
        // Each key is appended on its own, so after "1800.0" the field must keep the trailing zero
        // before the "5" arrives.
        for (char key : "1800.05".toCharArray()) {
            amount.append(String.valueOf(key));
        }
        assertEquals("1,800.05", amount.getText().toString());
        // 1800.05 is 180005 in hundredths. Summing every payment received works here because only
        // the cash row has an amount.
        StandIn.await(() -> till.pos.getDelegateModel().getCurrentModel().getPaymentsReceived().stream()
                .mapToLong(p -> p.getAmount()).sum() == 180005L);
    }

    /**
     * The completion page's confirmation alone arms the sell button: the totals are hidden on that
     * page, and the button posts the sale.
     */
    @Test
    public void aSaleConfirmedOnTheCompletionPageIsPosted() {
        View checkout = checkout().getView();
        pay(checkout, "Cash", "1800");
        ((ViewPager) checkout.findViewById(R.id.vpPager)).setCurrentItem(1);
        StandIn.await(() -> true);
        assertEquals(View.GONE, checkout.findViewById(R.id.totalRecevLayout).getVisibility());
        ((CompoundButton) checkout.findViewById(R.id.confirmSale)).setChecked(true);
        checkout.findViewById(R.id.sellOutNow).performClick();
        StandIn.await(() -> StandInServer.logLines().stream().anyMatch(l -> l.contains(": sale ") && l.contains("PAID, total 180000, paid 180000")));
    }

    @Test
    public void cashShortOfTheTotalIsRefused() {
        View checkout = checkout().getView();
        // 1000 is short of the 1,800.00 total, so the sale must be refused and the cart left full.
        pay(checkout, "Cash", "1000");
        checkout.findViewById(R.id.sellOutNow).performClick();
        StandIn.await(() -> true);
        assertFalse(StandInServer.logLines().stream().anyMatch(l -> l.contains(": sale ")));
        assertFalse(till.pos.getDelegateModel().isEmpty());
    }

    @Test
    public void aSaleOffersCashUssdTransferIouAndCard() {
        View checkout = checkout().getView();
        RecyclerView list = checkout.findViewById(R.id.paymentOptionView);
        // Laid out the same way as in payment, so that all five rows exist as children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.append(((TextView) list.getChildAt(i).findViewById(R.id.paymentTitle)).getText()).append('|');
        }
        // The titles are compared in order, including the trailing separator, so reordering the
        // options fails this test.
        assertEquals("Accept Cash Payment|Accept Integrated USSD Pay|Accept Bank Transfer|Accept Credit Payment|Accept Integrated Card Pay|",
                titles.toString());
    }

    @Test
    public void theReceiptAfterASaleIsPrintedOnTheBluetoothPrinterSetInSettings() throws Exception {
        till = new Till(StandIn.ADMIN, StandIn.ADMIN_PASS);
        Features features = new Features();
        features.setBtPrinterId("00:11:22:33:44:55");
        // Saved before the sale, so the receipt page finds this printer when print is pressed.
        new HarmonyGlobalContext(till.pos).saveFeatureSets(features);
        ReceiptDocumentFrameFragment receipt = sell();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The socket is made here so that its shadow's output sink can be read; the permission and
        // the enabled adapter come first.
        BluetoothSocket printer = adapter.getRemoteDevice("00:11:22:33:44:55").createRfcommSocketToServiceRecord(BluetoothPrinterManager.SPP_UUID);

        receipt.getView().findViewById(R.id.iprintNow).performClick();
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        InputStream sink = shadowOf(printer).getOutputStreamSink();
        StandIn.await(() -> {
            try {
                // Reads only what is available at each poll, adding to what was read before, until
                // the receipt's product name has arrived.
                while (sink.available() > 0) {
                    written.write(sink.read());
                }
            } catch (IOException e) {
                // the printer thread has closed the stream
            }
            return written.toString().contains("Bread Loaf");
        });
        // ISO-8859-1 turns each byte into one char, so the control bytes stay as they were for the
        // prefix check.
        String text = written.toString("ISO-8859-1");
        // ESC/POS commands around the receipt's lines
        assertTrue(text.startsWith("\u001bM"));
        // The receipt carries the order id and the customer picked in checkout().
        assertTrue(text.contains("OR00005001") && text.contains("Ada"));

        // The print is recorded under the order's id, so printing the order again reads REPRINTED.
        StandIn.await(() -> MyApplication.getInstance().getSqlKeep().listItems(PrintRequest.class).stream()
                .anyMatch(p -> "OR00005001".equals(p.getReceiptId()) && p.getCount() == 1));
    }

    @Test
    public void theReceiptPageSharesTheReceiptAsAPdf() {
        ReceiptDocumentFrameFragment receipt = sell();
        StandIn.await(() -> receipt.getView().findViewById(R.id.whatsappReceiept) != null);
        receipt.getView().findViewById(R.id.whatsappReceiept).performClick();
        Intent[] share = new Intent[1];
        StandIn.await(() -> (share[0] = shadowOf(till.pos).getNextStartedActivity()) != null);
        // The started intent wraps the actual share in EXTRA_INTENT, as a chooser intent does.
        Intent sent = share[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", sent.getType());
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }

    @Test
    public void theCartIsSavedAsAnOrderInsteadOfASale() {
        View checkout = checkout().getView();
        // Saving instead of selling empties the cart, which the await below uses as its signal.
        checkout.findViewById(R.id.saveReceipt).performClick();
        StandIn.await(() -> till.pos.getDelegateModel().isEmpty());
        // Saved orders are read from the entity manager, not from the SQL store that sold orders
        // go to.
        List<OrderWrapper> saved = MyApplication.getInstance().geteManager().listEntities(OrderWrapper.class);
        assertEquals(1, saved.size());
        assertEquals("Ada", saved.get(0).getCustomer().getFirstname());
        // No sale line may appear, since the cart became an order only.
        assertFalse(StandInServer.logLines().stream().anyMatch(l -> l.contains(": sale ")));
    }

    @Test
    public void aTicketIsIssuedForACashPaymentWithoutProducts() {
        StandIn.signIn(StandIn.STAFF, StandIn.STAFF_PASS);
        // The host opens the payment module directly, with no cart, so the ticket's amount is
        // whatever is paid.
        Intent ticket = new Intent(RuntimeEnvironment.getApplication(), StockerFragmentDisplayActivity.class)
                .putExtra("formid", "paymentmodule").putExtra("title", "Issue Ticket/Docket")
                .putExtra("type", "SALES").putExtra("pos_enabled", true);
        StockerFragmentDisplayActivity host = Robolectric.buildActivity(StockerFragmentDisplayActivity.class, ticket).setup().get();
        View screen = host.findViewById(android.R.id.content);
        StandIn.await(() -> {
            RecyclerView list = screen.findViewById(R.id.paymentOptionView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        pay(screen, "Cash", "2500");
        ((CompoundButton) screen.findViewById(R.id.confirmSale)).setChecked(true);
        screen.findViewById(R.id.sellOutNow).performClick();
        // 2500 paid in cash appears as 250000, both as total and as paid.
        StandIn.await(() -> StandInServer.logLines().stream().anyMatch(l -> l.contains(": sale ") && l.contains("PAID, total 250000, paid 250000")));
    }

    @Test
    public void aBankTransferAndUssdStayUnpaidUntilTheBankConfirms() {
        View checkout = checkout().getView();
        // Each pair holds a row title to match and the text the verify dialog must show for that
        // method.
        String[][] methods = {{"Bank Transfer", "Transfer Payment yet to be completed"}, {"USSD", "USSD Payment yet to be completed"}};
        for (String[] method : methods) {
            View row = payment(checkout, method[0]);
            ((CompoundButton) row.findViewById(R.id.paymentMethodEnabledCheck)).setChecked(true);
            ((EditText) row.findViewById(R.id.amountPayable)).setText("1800");
            Button action = row.findViewById(R.id.cashoutButton);
            // The first press starts the payment and turns the button into a verify button; the
            // second press asks whether the payment was made, and the answer is still "yet to be
            // completed".
            action.performClick();
            StandIn.await(() -> action.getText().toString().equals("Verify Customer Has Paid"));
            action.performClick();
            StandIn.await(() -> shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains(method[1]));
        }
    }
}
