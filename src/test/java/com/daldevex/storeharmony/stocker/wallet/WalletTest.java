/*
 * Exercises the store wallet screens under Robolectric, signed in as the admin. It covers the
 * balance label, a screen torn down before its answer, settling to a newly added bank account, and
 * a declined card top-up. Outcomes are read from screen text, dialogs, finishing state and the
 * server's log lines, and each is awaited since answers arrive asynchronously.
 */
package com.daldevex.storeharmony.stocker.wallet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.profile.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * The Intent that the admin sign-in returned; the settlement test uses it to reach the Payment
     * Wallet tile.
     */
    private Intent home;

    @Before
    public void setUp() {
        StandIn.start();
        home = Screens.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void showsTheStoreWalletBalance() {
        Activity screen = Screens.open("walletinfo");
        TextView info = screen.findViewById(R.id.groupInfoLabel);
        // Passes once the label reads as a balance, whatever the amount.
        StandIn.await(() -> info.getText().toString().startsWith("Your Balance is"));
    }

    /** Left before its balance arrives, the screen drops the answer instead of failing on it. */
    @Test
    public void aBalanceArrivingAfterTheScreenIsLeftIsDropped() {
        Intent wallet = new Intent(RuntimeEnvironment.getApplication(), StockerFragmentDisplayActivity.class);
        wallet.putExtra("formid", "walletinfo");
        // The whole lifecycle, through destroy, runs inside uncaughtDuring, so a late answer that
        // throws would land in the list; the list's toString becomes the failure message.
        List<Throwable> crashes = StandIn.uncaughtDuring(() ->
                Robolectric.buildActivity(StockerFragmentDisplayActivity.class, wallet).setup().pause().stop().destroy());
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void settlesTheWalletToABankAccount() {
        // The admin password goes into the confirmation field of the bank form.
        Activity form = Screens.open("bankform");
        ((EditText) form.findViewById(R.id.etBankNameInfo)).setText("Corner Trust Bank");
        ((EditText) form.findViewById(R.id.etBankShortName)).setText("CTB");
        ((EditText) form.findViewById(R.id.etBankAccNo)).setText("0123456789");
        ((EditText) form.findViewById(R.id.etBankAccName)).setText("Corner Shop Limited");
        ((EditText) form.findViewById(R.id.passwordConfirm)).setText(StandIn.ADMIN_PASS);
        form.findViewById(R.id.addBankAccButton).performClick();
        // The account number field emptying is taken as the sign that the form was accepted and
        // reset.
        StandIn.await(() -> ((EditText) form.findViewById(R.id.etBankAccNo)).getText().length() == 0);

        Activity wallet = Screens.reportTile(home, "Payment Wallet");
        TextView info = wallet.findViewById(R.id.groupInfoLabel);
        StandIn.await(() -> info.getText().toString().startsWith("Your Balance is"));
        // Clicked only after the balance shows; it starts the screen listing settlement accounts,
        // which is then replayed into a real activity.
        wallet.findViewById(R.id.homeButton1).performClick();
        Intent transfer = shadowOf(wallet).getNextStartedActivity();
        Activity banks = Robolectric.buildActivity(StockerFragmentDisplayActivity.class, transfer).setup().get();
        RecyclerView list = Screens.list(banks);
        // One row: the account that the form above just added.
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        Screens.press(Screens.row(list, 0).findViewById(R.id.actionButton));
        // Choosing the account finishes the screen, after which the server log names that account
        // as the settlement account.
        StandIn.await(banks::isFinishing);
        assertTrue(String.join("\n", StandInServer.logLines()).contains("0123456789 is the settlement account"));
    }

    @Test
    public void aResellerTopUpByCardIsDeclinedAndTheBalanceStays() {
        Activity screen = Screens.open("walletresellerinfo");
        Button balance = screen.findViewById(R.id.homeButton2);
        // The balance is captured once it reads "Bal: ", to compare against after the declined
        // top-up.
        StandIn.await(() -> balance.getText().toString().startsWith("Bal: "));
        String before = balance.getText().toString();
        screen.findViewById(R.id.homeButton1).performClick();
        // Children 0 to 2 take the card number, expiry and security code, as the values typed into
        // them show.
        ViewGroup card = screen.findViewById(R.id.credit_card_form);
        ((EditText) card.getChildAt(0)).setText("4084 0840 8408 4081");
        ((EditText) card.getChildAt(1)).setText("12/30");
        ((EditText) card.getChildAt(2)).setText("408");
        ((EditText) screen.findViewById(R.id.totalFundAmount)).setText("5000");
        screen.findViewById(R.id.addFundsToWalletButton).performClick();
        StandIn.await(() -> String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())
                .startsWith("Card Process Error"));
        // The balance must read as before, so the declined card changed nothing shown.
        StandIn.await(() -> before.equals(balance.getText().toString()));
    }
}
