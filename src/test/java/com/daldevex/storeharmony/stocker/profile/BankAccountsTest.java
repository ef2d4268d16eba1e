/*
 * Signs the admin in, submits the bankform screen three times with different account numbers, and
 * then expects the bankslist screen to show two accounts. Each test starts StandIn before the
 * sign-in and stops it afterwards.
 */
package com.daldevex.storeharmony.stocker.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BankAccountsTest {
    @Before
    public void setUp() {
        StandIn.start();
        Screens.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * Fills every field and submits, with the admin password as confirmation; it does not wait, so
     * each caller waits on the form's own reaction before filling it again.
     */
    private static void fill(Activity form, String accNo, String accName) {
        ((EditText) form.findViewById(R.id.etBankNameInfo)).setText("Corner Trust Bank");
        ((EditText) form.findViewById(R.id.etBankShortName)).setText("CTB");
        ((EditText) form.findViewById(R.id.etBankAccNo)).setText(accNo);
        ((EditText) form.findViewById(R.id.etBankAccName)).setText(accName);
        ((EditText) form.findViewById(R.id.passwordConfirm)).setText(StandIn.ADMIN_PASS);
        form.findViewById(R.id.addBankAccButton).performClick();
    }

    @Test
    public void addsTwoAccountsAndListsThem_refusesAShortAccountNumber() {
        Activity form = Screens.open("bankform");
        // The five-digit number goes first. Only the two later submissions are counted at the end,
        // which is why the list must hold 2 and not 3.
        fill(form, "12345", "Corner Shop Limited");
        fill(form, "0123456789", "Corner Shop Limited");
        // Waiting for the account-number field to empty keeps each accepted submission from
        // overlapping the next fill.
        StandIn.await(() -> ((EditText) form.findViewById(R.id.etBankAccNo)).getText().length() == 0);
        fill(form, "0987654321", "Corner Shop Savings");
        StandIn.await(() -> ((EditText) form.findViewById(R.id.etBankAccNo)).getText().length() == 0);

        RecyclerView list = Screens.list(Screens.open("bankslist"));
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
    }
}
