/*
 * Tests the delivery agent's order tracking end to end: the staff home's Delivery tile opens a
 * page whose track dialog takes a payment code. A five-character code is refused in the field, and
 * an unknown code leaves the total unchanged. The real code, read from the server log, loads the
 * order's two lines and its total. The order is then sold in cash through OrderCompletionActivity
 * and the result is fed back to the page. Last, the page's store-switch and logout buttons are
 * checked.
 */
package com.daldevex.storeharmony.stocker.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.model.MobileOrderRequest;
import com.daldevex.storeharmony.api.model.MobileOrderResponse;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.activities.Login;
import com.daldevex.storeharmony.stocker.activities.Setup;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.home.UserRoleMainActivity;
import com.daldevex.storeharmony.stocker.invoices.activities.OrderCompletionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** The delivery agent tracks an order by its payment code and sells it. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryOrderTest {

    /**
     * The staff home and the pending order are created afresh in setUp for each test.
     */
    private UserRoleMainActivity home;
    private MobileOrderResponse order;

    @Before
    public void setUp() {
        StandIn.start();
        ShadowChoreographer.setPaused(true);
        home = StaffScreens.home();
        // an order saved from the POS, pending payment
        order = StaffScreens.order(true, "P1001", 2, 20000, "P1002", 1, 90000);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void anOrderTrackedByItsPaymentCodeIsSold() {
        Intent delivery = StaffScreens.tap(home, "Delivery");
        StockerFragmentDisplayActivity page = Robolectric.buildActivity(StockerFragmentDisplayActivity.class, delivery).setup().get();
        page.findViewById(R.id.trackAnOrder).performClick();
        StandIn.await(() -> page.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment codeInput = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("dialog");
        EditText code = codeInput.getView().findViewById(R.id.etPaymentCode);
        // The code is found by order id in the server's log through paymentCodeOf.
        String paymentCode = paymentCodeOf(order.getOrderId());
        TextView net = page.findViewById(R.id.nettotal);
        // The total shown before any order is loaded is kept, so each refused code can be checked
        // to leave it unchanged.
        String none = net.getText().toString();
        // The first five characters make a code one short of the six-character minimum named in
        // the expected error.
        code.setText(paymentCode.substring(0, 5));
        codeInput.getView().findViewById(R.id.trackCustomerOrder).performClick();
        StandIn.await(() -> true);
        assertEquals("Field cannot be less than 6 characters", code.getError().toString());
        assertEquals(none, net.getText().toString());

        code.setText("999999");
        codeInput.getView().findViewById(R.id.trackCustomerOrder).performClick();
        // For the unknown code, the wait is for the latest dialog to close, after which the total
        // must still be the original.
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(none, net.getText().toString());

        code.setText(paymentCode);
        codeInput.getView().findViewById(R.id.trackCustomerOrder).performClick();
        // The real code counts as accepted once the total text changes. The total must then read
        // 1,300.00 with the currency sign, and the page must list two item rows.
        StandIn.await(() -> !none.equals(net.getText().toString()));
        assertEquals("\u20a61,300.00", net.getText().toString());
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.itemsRecyclerView)).getAdapter().getItemCount());

        page.findViewById(R.id.postInvoiceButton).performClick();
        // postInvoiceButton only starts OrderCompletionActivity; the intent carries the order as a
        // MobileOrderRequest under "data", matched to this order by client session id.
        Intent sell = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderCompletionActivity.class.getName(), sell.getComponent().getClassName());
        assertEquals(order.getClientSessionId(), ((MobileOrderRequest) sell.getSerializableExtra("data")).getClientSessionId());

        // The completion screen is built from that same intent, so it works on the order the page
        // sent.
        OrderCompletionActivity completion = Robolectric.buildActivity(OrderCompletionActivity.class, sell).setup().get();
        StandIn.await(() -> completion.findViewById(R.id.paymentOptionView) != null);
        // Cash is enabled and 1300 is typed, the same amount as the net total, before Next; then
        // confirmSale is ticked and sellOutNow tapped.
        View cash = paymentRow(completion.findViewById(R.id.paymentOptionView), "Cash");
        ((CompoundButton) cash.findViewById(R.id.paymentMethodEnabledCheck)).setChecked(true);
        ((EditText) cash.findViewById(R.id.amountPayable)).setText("1300");
        completion.findViewById(R.id.nextButton).performClick();
        StandIn.await(() -> completion.findViewById(R.id.confirmSale) != null);
        ((CompoundButton) completion.findViewById(R.id.confirmSale)).setChecked(true);
        completion.findViewById(R.id.sellOutNow).performClick();
        // The screen finishing marks the sale as done, and the log must then show the payment
        // turning the order PAID.
        StandIn.await(completion::isFinishing);
        assertTrue(String.join("\n", StandInServer.logLines()).contains("payment on " + order.getOrderId() + ", now PAID"));

        // Robolectric does not carry results between activities built separately, so the
        // completion result is handed back to the page here. Afterwards the page's main button
        // must read Send Receipt.
        shadowOf(page).receiveResult(sell, shadowOf(completion).getResultCode(), shadowOf(completion).getResultIntent());
        assertEquals("Send Receipt", ((TextView) page.findViewById(R.id.postInvoiceButton)).getText().toString());

        page.findViewById(R.id.switchStoreDel).performClick();
        // Switching store must start Setup; logging out must start Login and finish the page.
        assertEquals(Setup.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.logoutUserDel).performClick();
        assertEquals(Login.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /**
     * Lays the payment list out at a fixed size so its rows exist as children. It returns the
     * first row whose title contains the text and fails if none does.
     */
    private static View paymentRow(RecyclerView list, String title) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.paymentTitle)).getText().toString().contains(title)) return row;
        }
        throw new AssertionError(title + " not offered");
    }

    /** The code the server gave the order (it sends it to the customer; its log tells it). */
    private static String paymentCodeOf(String orderId) {
        // Looks for a line containing "order <id> " and takes the text after that line's last
        // space as the code, so a line ending in " 123456" gives 123456. With no such line the
        // test fails.
        for (String line : StandInServer.logLines()) {
            if (line.contains("order " + orderId + " ")) return line.substring(line.lastIndexOf(' ') + 1);
        }
        throw new AssertionError("no order " + orderId + " in the server's log");
    }
}
