package com.daldevex.storeharmony.stocker.accounting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.accounting.activities.AccountingActivity;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.profile.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        Books.debitAlerts();
        Intent home = Books.signIn();
        Books.addBanks();
        AccountingActivity screen = Books.open(home);

        RecyclerView alerts = Books.tab(screen, 2);
        StandIn.await(() -> alerts.getAdapter().getItemCount() == 3);
        TextView total = screen.findViewById(R.id.totalAlertsValue);
        StandIn.await(() -> total.getText().toString().contains("24,750.50"));
    }

    @Test
    public void postsAnExpensePrefilledFromABankAlert() {
        Books.debitAlerts();
        Intent home = Books.signIn();
        Books.addBanks();
        AccountingActivity screen = Books.open(home);
        RecyclerView alerts = Books.tab(screen, 2);
        StandIn.await(() -> alerts.getAdapter().getItemCount() == 3);
        Screens.row(alerts, 1).findViewById(R.id.generalItemInfoLayout).performClick();
        StandIn.await(() -> Screens.row(alerts, 1).findViewById(R.id.actionButton).isShown());
        Screens.press(Screens.row(alerts, 1).findViewById(R.id.actionButton));

        Activity form = Robolectric.buildActivity(StockerFragmentDisplayActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        StandIn.await(() -> ((EditText) form.findViewById(R.id.etAmount)).getText().toString().endsWith("2,500.00"));
        ((Spinner) form.findViewById(R.id.expenseTypesSpinner)).setSelection(2);
        ((EditText) form.findViewById(R.id.etDescribeInfo)).setText("Airtime for the shop phone");
        StandIn.await(() -> true);
        form.findViewById(R.id.addExpenseButton).performClick();
        StandIn.await(() -> Books.shows(form, "Expense has been posted to account"));
        assertTrue(Books.logged("250000 on Power"));
    }

    @Test
    public void listsTheExpensesOfAPeriodWithTheirTotal() {
        Books.debitAlerts();
        Intent home = Books.signIn();
        Books.addBanks();
        AccountingActivity screen = Books.open(home);
        Books.tab(screen, 0);
        Activity rent = Books.postExpense(screen, 1, 1, "December rent for the shop");
        StandIn.await(() -> Books.shows(rent, "Expense has been posted to account"));
        Activity power = Books.postExpense(screen, 2, 2, "Diesel for the generator");
        StandIn.await(() -> Books.shows(power, "Expense has been posted to account"));

        screen.findViewById(R.id.fabInvoices).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.queryByDateButton).performClick();
        StandIn.await(() -> screen.findViewById(R.id.todayButton) != null);
        screen.findViewById(R.id.todayButton).performClick();
        screen.findViewById(R.id.chooseDateButton).performClick();
        RecyclerView expenses = Books.tab(screen, 1);
        StandIn.await(() -> expenses.getAdapter().getItemCount() == 2);
        TextView total = screen.findViewById(R.id.totalExpenseValue);
        StandIn.await(() -> total.getText().toString().contains("17,500.00"));
    }

    @Test
    public void refusesAnExpenseWithoutAnAmount() {
        AccountingActivity screen = Books.open(Books.signIn());
        Books.tab(screen, 0);
        Activity form = Books.postExpense(screen, 0, 1, "December rent for the shop");
        StandIn.await(() -> Books.shows(form, "Error. Please add an amount"));
        assertFalse(Books.logged("expense"));
    }
}
