/*
 * Drives the Expenses & Accounts screen and the bank SMS forms end to end, against StandIn's
 * server and the inbox that SmsInbox installs. The tests assert on list counts, visible texts,
 * server log lines and the BankProcessedText rows kept on the device. Every test starts with a
 * started server and an installed inbox, and the server is stopped afterwards. Books does the
 * shared steps: it signs in as the admin, adds the GTBank, Fidelity and Ecobank accounts, delivers
 * their debit alerts and opens the screen. Results arrive asynchronously, so each check that
 * depends on them goes through StandIn.await with a condition.
 */
package com.daldevex.storeharmony.stocker.accounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.droid.utils.keep.KeepDataEntityManager;
import com.daldevex.storeharmony.api.model.BankProcessedText;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.SmsInbox;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Expenses & Accounts screen against the server's books and the device's SMS. */
@RunWith(RobolectricTestRunner.class)
public class AccountingJobsTest {
    @Before
    public void setUp() {
        StandIn.start();
        SmsInbox.install();
    }

    @After
    public void tearDown() {
        // @After runs even when the test fails, so the server started in setUp is stopped each
        // time.
        StandIn.stop();
    }

    @Test
    public void listsTheExpenseAccounts() {
        AccountingActivity screen = Books.open(Books.signIn());
        RecyclerView categories = Books.tab(screen, 0);
        // The adapter is checked for null first because the list can exist before its data is
        // bound; three is the expected number of expense accounts.
        StandIn.await(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 3);
    }

    @Test
    public void listsTheDebitAlertsOfEachBankFromTheInbox() {
        // Only the three debits from Books.debitAlerts should be listed. The MTN text is not from
        // a store bank, and the GTBank credit is not a debit. The old GTBank debit is 7*7*24*60 =
        // 70,560 minutes back, which is 49 days, past the 42-day window.
        SmsInbox.deliver("MTN", "Dear customer, recharge N1,000.00 and get 2GB bonus", 0);
        SmsInbox.deliver("GTBank", Books.GTBANK_CREDIT, 1);
        SmsInbox.deliver("GTBank", Books.GTBANK_DEBIT, 7 * 7 * 24 * 60); // before the list's six weeks
        AccountingActivity screen = Books.openWithBankAlerts();

        RecyclerView alerts = Books.tab(screen, 2);
        // 7,250.50 is the Ecobank debit's amount, so its row must be rendered among the three.
        StandIn.await(() -> alerts.getAdapter().getItemCount() == 3);
        assertTrue(Books.rowsShow(alerts, "7,250.50"));
    }

    @Test
    public void readsTheBankSmsOfAnInboxInTheDevicesColumnOrder() {
        // Same expectations as with the default inbox, now with the inbox's columns in the
        // device's order; the banksmsscan list reads that inbox too, and here shows three rows,
        // including the GTBank debit's description.
        SmsInbox.installInDeviceOrder();
        AccountingActivity screen = Books.openWithBankAlerts();
        RecyclerView alerts = Books.tab(screen, 2);
        StandIn.await(() -> alerts.getAdapter().getItemCount() == 3);
        assertTrue(Books.rowsShow(alerts, "7,250.50"));

        RecyclerView sms = Books.open("banksmsscan").findViewById(R.id.userAccountsList);
        StandIn.await(() -> sms.getAdapter().getItemCount() == 3);
        assertTrue(Books.rowsShow(sms, "POS PURCHASE AT SHOPRITE IKEJA"));
    }

    @Test
    public void postsAnExpensePrefilledFromABankAlert() {
        AccountingActivity screen = Books.openWithBankAlerts();
        RecyclerView alerts = Books.tab(screen, 2);
        StandIn.await(() -> alerts.getAdapter().getItemCount() == 3);
        // Tapping the second row's info area reveals its action button, which is pressed only once
        // it is shown.
        Screens.row(alerts, 1).findViewById(R.id.generalItemInfoLayout).performClick();
        StandIn.await(() -> Screens.row(alerts, 1).findViewById(R.id.actionButton).isShown());
        Screens.press(Screens.row(alerts, 1).findViewById(R.id.actionButton));

        // Robolectric only records the started intent; building an activity from it is what opens
        // the expense form.
        Activity form = Robolectric.buildActivity(StockerFragmentDisplayActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // Row 1 is the Fidelity debit, so the form is prefilled with its NGN2,500.00 before the
        // account and description are set.
        StandIn.await(() -> ((EditText) form.findViewById(R.id.etAmount)).getText().toString().endsWith("2,500.00"));
        ((Spinner) form.findViewById(R.id.expenseTypesSpinner)).setSelection(2);
        ((EditText) form.findViewById(R.id.etDescribeInfo)).setText("Airtime for the shop phone");
        StandIn.await(() -> true);
        form.findViewById(R.id.addExpenseButton).performClick();
        StandIn.await(() -> Books.cleared(form));
        // The server logs the amount in kobo, 2,500.00 × 100 = 250000, against the account at
        // spinner position 2.
        assertTrue(Books.logged("250000 on Power"));
    }

    @Test
    public void listsTheExpensesOfAPeriod() {
        AccountingActivity screen = Books.openWithBankAlerts();
        Books.tab(screen, 0);
        // Alert position 1 is the GTBank debit (15,000.00) and position 2 the Fidelity one
        // (2,500.00); position 0 of each spinner is its prompt.
        Activity rent = Books.postExpense(screen, 1, 1, "December rent for the shop");
        StandIn.await(() -> Books.cleared(rent));
        Activity power = Books.postExpense(screen, 2, 2, "Diesel for the generator");
        StandIn.await(() -> Books.cleared(power));

        Books.queryToday(screen);
        RecyclerView expenses = Books.tab(screen, 1);
        StandIn.await(() -> expenses.getAdapter().getItemCount() == 2);
        assertTrue(Books.rowsShow(expenses, "Diesel for the generator"));
    }

    @Test
    public void refusesAnExpenseWithoutAnAmount() {
        AccountingActivity screen = Books.open(Books.signIn());
        Books.tab(screen, 0);
        // Alert 0 is the prompt, so no amount is filled: the form shows the error and the server
        // logs no expense line.
        Activity form = Books.postExpense(screen, 0, 1, "December rent for the shop");
        StandIn.await(() -> Books.shows(form, "Error. Please add an amount"));
        assertFalse(Books.logged("expense"));
    }

    @Test
    public void reportsTheExpensesByAccount() {
        AccountingActivity screen = Books.openWithBankAlerts();
        Books.tab(screen, 0);
        Activity rent = Books.postExpense(screen, 1, 1, "December rent for the shop");
        StandIn.await(() -> Books.cleared(rent));

        // The FAB's dialog opens the summary report inside parentFrameLayout; the report list
        // appears first and is filled later, hence the two waits. 15,000.00 is the rent expense
        // taken from the GTBank alert.
        screen.findViewById(R.id.fabInvoices).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.displaySummaryButton).performClick();
        View report = screen.findViewById(R.id.parentFrameLayout);
        StandIn.await(() -> report.findViewById(R.id.dataRecordListView) != null);
        StandIn.await(() -> Books.rowsShow(report.findViewById(R.id.dataRecordListView), "15,000.00"));
        assertTrue(Books.shows(report, "Expense Report"));
    }

    @Test
    public void uploadsTheBankSmsOfTheInbox() {
        SmsInbox.deliver("MTN", "Dear customer, recharge N1,000.00 and get 2GB bonus", 0);
        SmsInbox.deliver("GTBank", Books.GTBANK_CREDIT, 1);
        Books.debitAlerts();
        Books.signIn();
        Books.addBanks();
        Activity scan = Books.open("banksmsscan");
        RecyclerView sms = scan.findViewById(R.id.userAccountsList);
        // Four rows: the GTBank credit plus the three debits; the MTN text is left out. Processing
        // them all makes the server log all four.
        StandIn.await(() -> sms.getAdapter().getItemCount() == 4);
        scan.findViewById(R.id.processAllSMSButton).performClick();
        StandIn.await(() -> Books.logged("4 bank alerts processed"));
    }

    @Test
    public void summarisesTheExpensesAndDebitsOfThePeriod() {
        AccountingActivity screen = Books.openWithBankAlerts();
        Books.tab(screen, 0);
        Activity power = Books.postExpense(screen, 2, 2, "Diesel for the generator");
        StandIn.await(() -> Books.cleared(power));

        Books.queryToday(screen);
        TextView expenses = screen.findViewById(R.id.totalExpenseValue);
        StandIn.await(() -> expenses.getText().toString().contains("2,500.00"));
        TextView debits = screen.findViewById(R.id.totalAlertsValue);
        // The debit total is 15,000.00 + 2,500.00 + 7,250.50 = 24,750.50, all three debits of the
        // period.
        StandIn.await(() -> debits.getText().toString().contains("24,750.50"));
        // No purchases were made, so the total must be exactly "0.00".
        assertEquals("0.00", ((TextView) screen.findViewById(R.id.totalPurchasesValue)).getText().toString());
    }

    @Test
    public void keepsTheDebitAlertOfAnIncomingBankSms() throws Exception {
        Books.signIn();
        Books.addBanks();
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast carries a "pdus" array and a "3gpp" format, as an incoming SMS does. The
        // receiver's result is checked in the device's entity store, not on screen.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{SmsInbox.pdu("GTBank", Books.GTBANK_DEBIT)}).putExtra("format", "3gpp"));
        KeepDataEntityManager keep = MyApplication.getInstance().geteManager();
        StandIn.await(() -> keep.countEntities(BankProcessedText.class) == 1);
        BankProcessedText alert = keep.listEntities(BankProcessedText.class).get(0);
        assertEquals("DEBIT", alert.getType());
        // 1500000 is NGN15,000.00 in kobo; the full account number comes from the added GTBank
        // account, since the text only shows 012****789.
        assertEquals(Long.valueOf(1500000), alert.getValue1());
        assertEquals("0123456789", alert.getAccNo());
    }

    /** A long alert arrives in two parts: the alert is read from the whole text, not only the last part. */
    @Test
    public void keepsTheDebitAlertOfABankSmsInTwoParts() throws Exception {
        Books.signIn();
        Books.addBanks();
        // The first part holds the Acct and Amt lines and the second starts at "Desc:", so the
        // checks below pass only if both parts are joined.
        int cut = Books.GTBANK_DEBIT.indexOf("Desc:");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{SmsInbox.pdu("GTBank", Books.GTBANK_DEBIT.substring(0, cut)),
                        SmsInbox.pdu("GTBank", Books.GTBANK_DEBIT.substring(cut))}).putExtra("format", "3gpp"));
        KeepDataEntityManager keep = MyApplication.getInstance().geteManager();
        StandIn.await(() -> keep.countEntities(BankProcessedText.class) == 1);
        BankProcessedText alert = keep.listEntities(BankProcessedText.class).get(0);
        assertEquals(Long.valueOf(1500000), alert.getValue1());
        assertEquals("0123456789", alert.getAccNo());
    }
}
