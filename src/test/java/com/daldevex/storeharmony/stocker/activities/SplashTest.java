/*
 * Checks where Splash sends the user after its delay, depending on the session MyApplication
 * holds. launch builds Splash, advances the main looper's clock by two seconds so the delayed
 * routing runs, and returns the intent Splash started. One test covers having no session and
 * having an expired one. The other covers an admin session, a staff session and the store id
 * Splash sets.
 */
package com.daldevex.storeharmony.stocker.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.home.UserRoleMainActivity;
import com.daldevex.storeharmony.stocker.patterns.RemoteFactory;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Date;

/** The launcher routes by the saved session. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** Launches Splash and lets its two-second wait run; returns the screen it opened. */
    private static Intent launch() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Runs main-looper tasks that fall due within two seconds; without this the delayed start
        // has not happened yet and getNextStartedActivity returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void noSessionOrAnExpiredOneGoesToLogin() {
        // Nothing has signed in yet in this test, so the first launch sees no session.
        assertEquals(Login.class.getName(), launch().getComponent().getClassName());

        StandIn.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
        User user = MyApplication.getInstance().getUserProfile();
        // Sets the expiry one minute (60000 ms) in the past and saves the profile back, so the
        // session id remains but has run out.
        user.setSessionExpireDate(new Date(System.currentTimeMillis() - 60000));
        MyApplication.getInstance().setRootUser(user);
        assertEquals(Login.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void aSessionGoesToTheHomeOfItsRole() {
        StandIn.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
        // Cleared so the assertion below shows that Splash itself set the store id, rather than a
        // value left over from sign-in.
        RemoteFactory.storeid = "";
        Intent admin = launch();
        assertEquals(MainActivity.class.getName(), admin.getComponent().getClassName());
        assertEquals("ST1001", ((StoreWrapper) admin.getSerializableExtra("store")).getStoreId());
        assertEquals("ST1001", RemoteFactory.storeid);

        // Signs in as staff before relaunching; the staff route passes the role as a string extra
        // instead of a store.
        StandIn.signIn(StandIn.STAFF, StandIn.STAFF_PASS);
        Intent staff = launch();
        assertEquals(UserRoleMainActivity.class.getName(), staff.getComponent().getClassName());
        assertEquals("SALES_KEY", staff.getStringExtra("role"));
    }
}
