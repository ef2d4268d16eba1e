package com.daldevex.storeharmony.stocker.invoices;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.invoices.activities.SalesInvoicesManageActivity;
import com.daldevex.storeharmony.stocker.profile.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs D8 (payments report) and D9 (credit alerts from the bank's SMS in the phone's inbox). */
@RunWith(RobolectricTestRunner.class)
public class PaymentsAndAlertsTest {

    @Before
    public void setUp() {
        StandIn.start();
        Screens.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void aCashSaleIsListedOnThePaymentsTab() {
        InvoicesFixture.sell("P1001", 3);
        SalesInvoicesManageActivity invoices = Robolectric.buildActivity(SalesInvoicesManageActivity.class).setup().get();
        RecyclerView payments = InvoicesFixture.tab(invoices, 1, 1);
        String row = InvoicesFixture.texts(Screens.row(payments, 0));
        assertTrue(row, row.contains("CASH") && row.contains("600.00"));
    }
}
