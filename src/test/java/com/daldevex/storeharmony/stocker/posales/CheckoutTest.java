package com.daldevex.storeharmony.stocker.posales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.api.model.CustomerProfile;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;
import com.daldevex.storeharmony.stocker.posales.checkout.FastCheckoutFragment;
import com.daldevex.storeharmony.stocker.posales.checkout.receipt.ReceiptDocumentFrameFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import standin.server.StandInServer;

/**
 * Checkout of the POS cart (#14) against the stand-in server: payments, posting the sale, receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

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
        till = new Till(StandIn.ADMIN, StandIn.ADMIN_PASS);
        till.sell(0, "Bread Loaf", 2);
        till.menu(R.id.addNewCustomer);
        Intent picker = shadowOf(till.pos).getNextStartedActivity();
        CustomerProfile ada = new CustomerProfile();
        ada.setFirstname("Ada");
        ada.setMobile("08030000001");
        shadowOf(till.pos).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result", ada));
        till.pos.findViewById(R.id.fastCheckout).performClick();
        FastCheckoutFragment[] checkout = new FastCheckoutFragment[1];
        StandIn.await(() -> (checkout[0] = (FastCheckoutFragment) till.pos.getSupportFragmentManager().findFragmentByTag("dialog")) != null
                && checkout[0].getView() != null && checkout[0].getView().findViewById(R.id.paymentOptionView) != null);
        return checkout[0];
    }

    /** The payment row with the given title, laid out. */
    private static View payment(View checkout, String title) {
        RecyclerView list = checkout.findViewById(R.id.paymentOptionView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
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
        StandIn.await(() -> till.pos.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ReceiptDocumentFrameFragment);
        return (ReceiptDocumentFrameFragment) till.pos.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void aCashSaleIsPostedKeptLocallyAndTakesTheStock() {
        sell();
        assertTrue(StandInServer.logLines().stream().anyMatch(l -> l.contains(": sale ") && l.contains("PAID, total 180000, paid 180000")));
        assertEquals(1, MyApplication.getInstance().getSqlKeep().listItems(OrderWrapper.class).size());
        assertTrue(till.pos.getDelegateModel().isEmpty());

        ((SwipeRefreshLayout.OnRefreshListener) till.pos.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mPager + ":0")).onRefresh();
        StandIn.await(() -> ((Product) till.row(0, "Bread Loaf").getTag()).getAvailableQty() == 10.0);
    }

    @Test
    public void cashShortOfTheTotalIsRefused() {
        View checkout = checkout().getView();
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
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.append(((TextView) list.getChildAt(i).findViewById(R.id.paymentTitle)).getText()).append('|');
        }
        assertEquals("Accept Cash Payment|Accept Integrated USSD Pay|Accept Bank Transfer|Accept Credit Payment|Accept Integrated Card Pay|",
                titles.toString());
    }
}
