package com.daldevex.storeharmony.stocker.wallet;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.profile.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
