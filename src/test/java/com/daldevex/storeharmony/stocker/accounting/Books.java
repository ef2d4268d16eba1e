package com.daldevex.storeharmony.stocker.accounting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.SmsInbox;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.accounting.activities.AccountingActivity;
import com.daldevex.storeharmony.stocker.activities.MainActivity;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.profile.Screens;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** Test support for the accounting jobs: the screen as the signed-in admin reaches it. */
final class Books {
    private Books() {
    }

    static final String GTBANK_DEBIT = "Acct: 012****789\nAmt: NGN15,000.00 DR\nDesc: POS PURCHASE AT SHOPRITE IKEJA\n"
            + "Avail Bal: NGN120,450.25\nDate: 17-Dec-2026 09:14";
    static final String GTBANK_CREDIT = "Acct: 012****789\nAmt: NGN40,000.00 CR\nDesc: TRANSFER FROM BISI ADE\n"
            + "Avail Bal: NGN160,450.25\nDate: 17-Dec-2026 10:02";
    static final String FIDELITY_DEBIT = "Debit Alert\nAcct:******4321\nAmt:NGN2,500.00\nDesc:AIRTIME 08030000001\n"
            + "Date:17/12/2026 10:05\nBal:NGN48,200.00";
    static final String ECOBANK_DEBIT = "Ecobank: Txn Debit on Acct:29****7654. Amt:NGN7,250.50 Desc:TRF TO ADEBAYO STORES "
            + "Bal:NGN310,000.00 17-Dec-26 11:30";

    /**
     * Adds the store's accounts at GTBank, Fidelity and Ecobank through the bank form, then views the bank
     * list, which keeps them on the store, as a user does.
     */
    static void addBanks() {
        StockerFragmentDisplayActivity form = open("bankform");
        addBank(form, "Guaranty Trust Bank", "GTBank", "0123456789");
        addBank(form, "Fidelity Bank", "Fidelity", "5060014321");
        addBank(form, "Ecobank Nigeria", "Ecobank", "2920017654");
        RecyclerView banks = open("bankslist").findViewById(R.id.dataRecordListView);
        StandIn.await(() -> banks.getAdapter().getItemCount() == 3);
    }

    private static void addBank(Activity form, String name, String shortName, String accNo) {
        ((EditText) form.findViewById(R.id.etBankNameInfo)).setText(name);
        ((EditText) form.findViewById(R.id.etBankShortName)).setText(shortName);
        ((EditText) form.findViewById(R.id.etBankAccNo)).setText(accNo);
        ((EditText) form.findViewById(R.id.etBankAccName)).setText("Corner Shop Limited");
        ((EditText) form.findViewById(R.id.passwordConfirm)).setText(StandIn.ADMIN_PASS);
        form.findViewById(R.id.addBankAccButton).performClick();
        StandIn.await(() -> ((EditText) form.findViewById(R.id.etBankAccNo)).getText().length() == 0);
    }

    /** Delivers a debit alert of each bank to the inbox, GTBank's the newest. */
    static void debitAlerts() {
        SmsInbox.deliver("GTBank", GTBANK_DEBIT, 2);
        SmsInbox.deliver("Fidelity", FIDELITY_DEBIT, 3);
        SmsInbox.deliver("Ecobank", ECOBANK_DEBIT, 5);
    }

    /**
     * Opens the expense form with the summary's Post Expense button, picks the bank alert and the account
     * at those spinner positions (0 is each one's prompt), describes it and posts it.
     */
    static StockerFragmentDisplayActivity postExpense(AccountingActivity screen, int alert, int account, String description) {
        StandIn.await(() -> page(screen, 0).getAdapter().getItemCount() > 0); // the form reads the stored accounts
        screen.findViewById(R.id.addExpenseActionButton).performClick();
        StockerFragmentDisplayActivity form = Robolectric.buildActivity(StockerFragmentDisplayActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ((Spinner) form.findViewById(R.id.bankAlertChoice)).setSelection(alert);
        StandIn.await(() -> ((EditText) form.findViewById(R.id.etAmount)).length() > 0 || alert == 0);
        ((Spinner) form.findViewById(R.id.expenseTypesSpinner)).setSelection(account);
        ((EditText) form.findViewById(R.id.etDescribeInfo)).setText(description);
        StandIn.await(() -> true);
        form.findViewById(R.id.addExpenseButton).performClick();
        return form;
    }

    /** Asks for today's expenses and alerts with the FAB's Expenses for a period. */
    static void queryToday(AccountingActivity screen) {
        screen.findViewById(R.id.fabInvoices).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.queryByDateButton).performClick();
        StandIn.await(() -> screen.findViewById(R.id.todayButton) != null);
        screen.findViewById(R.id.todayButton).performClick();
        screen.findViewById(R.id.chooseDateButton).performClick();
    }

    /** Whether a text on the activity's window (a Snackbar's too) contains the words. */
    static boolean shows(Activity activity, String words) {
        return shows(activity.getWindow().getDecorView(), words);
    }

    static boolean shows(View view, String words) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the expense form has been emptied for the next expense, as it is once the server took one. Its
     * "Expense has been posted" snackbar waits behind "Adding account...", and Material drops a waiting snackbar
     * that the garbage collector reaches first.
     */
    static boolean cleared(Activity form) {
        return ((EditText) form.findViewById(R.id.etDescribeInfo)).length() == 0;
    }

    /** Whether a row of the list, laid out as on a phone, shows the words. */
    static boolean rowsShow(RecyclerView list, String words) {
        Screens.row(list, 0);
        return shows(list, words);
    }

    /** Whether the server logged a line with the words. */
    static boolean logged(String words) {
        return StandInServer.logLines().stream().anyMatch(line -> line.contains(words));
    }

    /** Opens StockerFragmentDisplayActivity with a formid, as the app's buttons do. */
    static StockerFragmentDisplayActivity open(String formid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockerFragmentDisplayActivity.class);
        intent.putExtra("formid", formid);
        intent.putExtra("title", formid);
        return Robolectric.buildActivity(StockerFragmentDisplayActivity.class, intent).setup().get();
    }

    /** Signs in as the admin; returns the home screen's Intent. */
    static Intent signIn() {
        return StandIn.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
    }

    /** The debit alerts in the inbox, the admin signed in with the three banks, the accounting screen open. */
    static AccountingActivity openWithBankAlerts() {
        debitAlerts();
        Intent home = signIn();
        addBanks();
        return open(home);
    }

    /** Opens Expenses & Accounts from the home screen's drawer. */
    static AccountingActivity open(Intent home) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.expensesList, 0);
        Intent[] next = new Intent[1];
        StandIn.await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(AccountingActivity.class, next[0]).setup().get();
    }

    /** The list of the tab at that position (0 Categories, 1 Expenses, 2 Bank Alerts). */
    static RecyclerView tab(AccountingActivity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.mPager);
        pager.setCurrentItem(position, false);
        RecyclerView[] list = new RecyclerView[1];
        StandIn.await(() -> (list[0] = page(screen, position)) != null);
        return list[0];
    }

    private static RecyclerView page(AccountingActivity screen, int position) {
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mPager + ":" + position);
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.dataRecordListView);
    }
}
