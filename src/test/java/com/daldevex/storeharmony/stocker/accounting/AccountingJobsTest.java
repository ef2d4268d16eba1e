package com.daldevex.storeharmony.stocker.accounting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.accounting.activities.AccountingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** F1-F8: the Expenses & Accounts screen against the server's books and the device's SMS. */
@RunWith(RobolectricTestRunner.class)
public class AccountingJobsTest {
    @Before
    public void setUp() {
        StandIn.start();
        SmsInbox.install();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void listsTheExpenseAccounts() {
        AccountingActivity screen = Books.open(Books.signIn());
        RecyclerView categories = Books.tab(screen, 0);
        StandIn.await(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 3);
    }

    @Test
    public void listsTheDebitAlertsOfEachBankFromTheInbox() {
        SmsInbox.deliver("MTN", "Dear customer, recharge N1,000.00 and get 2GB bonus", 0);
        SmsInbox.deliver("GTBank", Books.GTBANK_CREDIT, 1);
        SmsInbox.deliver("GTBank", Books.GTBANK_DEBIT, 2);
        SmsInbox.deliver("Fidelity", Books.FIDELITY_DEBIT, 3);
        SmsInbox.deliver("Ecobank", Books.ECOBANK_DEBIT, 5);
        Intent home = Books.signIn();
        Books.addBanks();
        AccountingActivity screen = Books.open(home);

        RecyclerView alerts = Books.tab(screen, 2);
        StandIn.await(() -> alerts.getAdapter().getItemCount() == 3);
        TextView total = screen.findViewById(R.id.totalAlertsValue);
        StandIn.await(() -> total.getText().toString().contains("24,750.50"));
    }
}
