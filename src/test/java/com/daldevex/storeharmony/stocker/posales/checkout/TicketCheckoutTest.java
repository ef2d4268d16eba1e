package com.daldevex.storeharmony.stocker.posales.checkout;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.activities.Login;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import standin.server.StandInServer;

import java.time.Duration;

/**
 * Issue a ticket (B13) from the SalesRep home's "Issue Ticket" tile: a cash payment without
 * products is posted and the server records it as a paid sale.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketCheckoutTest {

    @Before
    public void setUp() {
        StandIn.start();
        // The sign-in dialog's spinner animates without end; frames then follow the clock only.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        ShadowChoreographer.setPaused(false);
        StandIn.stop();
    }

    private static void signIn(String user, String pass) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.input_name)).setText(user);
        ((EditText) login.findViewById(R.id.input_password)).setText(pass);
        login.findViewById(R.id.login).performClick();
        StandIn.await(() -> shadowOf(login).getNextStartedActivity() != null);
    }

    private static View row(RecyclerView list, String title) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.paymentTitle)).getText().toString().contains(title)) {
                return row;
            }
        }
        throw new AssertionError(title + " not offered");
    }

    @Test
    public void cashTicketIsPosted() {
        signIn(StandIn.STAFF, StandIn.STAFF_PASS);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), StockerFragmentDisplayActivity.class);
        intent.putExtra("formid", "paymentmodule");
        intent.putExtra("title", "Issue Ticket/Docket");
        intent.putExtra("type", "SALES");
        intent.putExtra("pos_enabled", true);
        StockerFragmentDisplayActivity host = Robolectric.buildActivity(StockerFragmentDisplayActivity.class, intent).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View cash = row(host.findViewById(R.id.paymentOptionView), "Cash");
        ((CompoundButton) cash.findViewById(R.id.paymentMethodEnabledCheck)).setChecked(true);
        ((EditText) cash.findViewById(R.id.amountPayable)).setText("2500");
        ((CompoundButton) host.findViewById(R.id.confirmSale)).setChecked(true);
        host.findViewById(R.id.sellOutNow).performClick();

        StandIn.await(() -> StandInServer.logLines().stream().anyMatch(l -> l.contains(": sale ") && l.contains(" PAID")));
    }
}
