/*
 * Checks two tabs of the invoices screen, after each test has started the StandIn server and
 * signed in as the admin. A cash sale made through InvoicesFixture must appear on tab index 1, the
 * payments tab. Bank SMS messages are placed in the phone's inbox through SmsInbox. Only the
 * credit from the store's own bank account must appear on tab index 3, and its amount must reach
 * the summary's credit total.
 */
package com.daldevex.storeharmony.stocker.invoices;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.SmsInbox;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.invoices.activities.SalesInvoicesManageActivity;
import com.daldevex.storeharmony.stocker.profile.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The payments report, and credit alerts from the bank's SMS in the phone's inbox. */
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
        // Three of P1001 come to 600.00, paid in cash.
        InvoicesFixture.sell("P1001", 3);
        SalesInvoicesManageActivity invoices = Robolectric.buildActivity(SalesInvoicesManageActivity.class).setup().get();
        RecyclerView payments = InvoicesFixture.tab(invoices, 1, 1);
        String row = InvoicesFixture.texts(Screens.row(payments, 0));
        assertTrue(row, row.contains("CASH") && row.contains("600.00"));
    }

    @Test
    public void theBanksCreditAlertsInTheInboxAreListed() {
        InvoicesFixture.addBankAccount("GTBank", "0123456789");
        Screens.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS); // the store, now with its account
        // Installed after the second sign-in, and before the invoices screen that reads the inbox
        // is built.
        SmsInbox.install();
        // Of the three messages, only this one comes from the account's bank and is marked CR. The
        // next one is from another sender, and the last is a debit, so one row is expected.
        SmsInbox.deliver("GTBank", "Acct:******6789 Amt:NGN5,000.00 CR Desc:TRF FROM ADA OBI Avail Bal:NGN25,000.00", 120);
        SmsInbox.deliver("MTN", "You have received NGN200.00 airtime CR bonus", 60);
        SmsInbox.deliver("GTBank", "Acct:******6789 Amt:NGN1,200.00 DR Desc:POS PURCHASE Avail Bal:NGN23,800.00", 1);

        SalesInvoicesManageActivity invoices = Robolectric.buildActivity(SalesInvoicesManageActivity.class).setup().get();
        // Tab index 3 with exactly one row.
        RecyclerView alerts = InvoicesFixture.tab(invoices, 3, 1);
        String row = InvoicesFixture.texts(Screens.row(alerts, 0));
        assertTrue(row, row.contains("5,000.00"));
        // The credits feed the invoices' summary.
        TextView credits = invoices.findViewById(R.id.totalCreditSMSValue);
        // The summary total is filled separately from the tab, so it is awaited on its own rather
        // than read at once.
        StandIn.await(() -> credits.getText().toString().contains("5,000.00"));
    }
}
