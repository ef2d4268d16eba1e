package com.daldevex.storeharmony.stocker.wallet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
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
    public void showsTheStoreWalletBalance() {
        Activity screen = Screens.open("walletinfo");
        TextView info = screen.findViewById(R.id.groupInfoLabel);
        StandIn.await(() -> info.getText().toString().startsWith("Your Balance is"));
    }

    @Test
    public void settlesTheWalletToABankAccount() {
        Activity form = Screens.open("bankform");
        ((EditText) form.findViewById(R.id.etBankNameInfo)).setText("Corner Trust Bank");
        ((EditText) form.findViewById(R.id.etBankShortName)).setText("CTB");
        ((EditText) form.findViewById(R.id.etBankAccNo)).setText("0123456789");
        ((EditText) form.findViewById(R.id.etBankAccName)).setText("Corner Shop Limited");
        ((EditText) form.findViewById(R.id.passwordConfirm)).setText(StandIn.ADMIN_PASS);
        form.findViewById(R.id.addBankAccButton).performClick();
        StandIn.await(() -> ((EditText) form.findViewById(R.id.etBankAccNo)).getText().length() == 0);

        Activity wallet = Screens.open("walletinfo");
        wallet.findViewById(R.id.homeButton1).performClick();
        Intent transfer = shadowOf(wallet).getNextStartedActivity();
        Activity banks = Robolectric.buildActivity(StockerFragmentDisplayActivity.class, transfer).setup().get();
        RecyclerView list = Screens.list(banks);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        Screens.press(Screens.row(list, 0).findViewById(R.id.actionButton));
        StandIn.await(banks::isFinishing);
        assertTrue(String.join("\n", StandInServer.logLines()).contains("0123456789 is the settlement account"));
    }
}
