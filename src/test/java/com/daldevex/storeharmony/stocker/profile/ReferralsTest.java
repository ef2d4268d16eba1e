/*
 * Drives the referral screen (formid referform). There the invite dialog is opened from
 * homeButton1, filled in and sent, and the screen's list is checked afterwards. One test sends two
 * invites and expects two rows. The other sends an invite and destroys the activity before
 * anything waits on the answer, collects any uncaught exception through StandIn.uncaughtDuring,
 * and requires none.
 */
package com.daldevex.storeharmony.stocker.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.activities.StockerFragmentDisplayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReferralsTest {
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
     * Sends one invite, then waits until the dialog tagged "dialog" is gone, so that the next
     * invite finds a new dialog rather than the old one.
     */
    private static void refer(FragmentActivity screen, String name, String email, String mobile) {
        send(screen, name, email, mobile);
        StandIn.await(() -> screen.getSupportFragmentManager().findFragmentByTag("dialog") == null);
    }

    /** Opens the invite form, fills it and sends it. */
    private static void send(FragmentActivity screen, String name, String email, String mobile) {
        screen.findViewById(R.id.homeButton1).performClick();
        // Waits for the dialog fragment to exist before its window's decor view is searched for
        // the form fields; without the wait the lookup below could find no fragment.
        StandIn.await(() -> screen.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        View form = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.etNameToRefer)).setText(name);
        ((EditText) form.findViewById(R.id.etEmailAddress)).setText(email);
        ((EditText) form.findViewById(R.id.etMobilePhone)).setText(mobile);
        form.findViewById(R.id.addReferralButton).performClick();
    }

    @Test
    public void invitesTwoPeopleAndListsThem() {
        FragmentActivity screen = Screens.open("referform");
        refer(screen, "Ada Obi", "ada@shop.test", "08031112222");
        // The first invite is expected to end with a toast reporting WhatsApp as not installed.
        assertEquals("Whatsapp not installed.", ShadowToast.getTextOfLatestToast());
        refer(screen, "Bayo Lawal", "bayo@shop.test", "08033334444");

        // A freshly opened referform screen supplies the list, so the count of 2 comes from a new
        // load of the screen rather than from the screen that sent the invites.
        RecyclerView list = Screens.list(Screens.open("referform"));
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
    }

    /** Left before its invite is answered, the form drops the answer instead of failing on it. */
    @Test
    public void anInviteAnsweredAfterTheFormIsLeftIsDropped() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockerFragmentDisplayActivity.class);
        intent.putExtra("formid", "referform");
        // The controller is kept, not only the activity, so the test can pause, stop and destroy
        // the screen itself.
        ActivityController<StockerFragmentDisplayActivity> screen = Robolectric.buildActivity(StockerFragmentDisplayActivity.class, intent).setup();
        List<Throwable> crashes = StandIn.uncaughtDuring(() -> {
            send(screen.get(), "Ada Obi", "ada@shop.test", "08031112222");
            // The screen is torn down right after sending, so any answer to the invite arrives at
            // a destroyed activity.
            screen.pause().stop().destroy();
        });
        assertTrue(crashes.toString(), crashes.isEmpty());
    }
}
