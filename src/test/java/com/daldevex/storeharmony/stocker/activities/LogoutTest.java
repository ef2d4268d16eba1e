/*
 * Checks the two ways MainActivity can go away. The drawer's log-out item must end the session and
 * open Login, while a destroy during a configuration change must keep the session. Both tests sign
 * in through StandIn and build MainActivity from the intent it returns.
 */
package com.daldevex.storeharmony.stocker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;

import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ActivityReflector;

/** Log out from the MainActivity drawer, and only then. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void logOutEndsTheSessionAndOpensLogin() {
        Intent home = StandIn.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // Runs the drawer item's action directly, as a tap on it would, without opening the
        // drawer.
        drawer.getMenu().performIdentifierAction(R.id.logout_user, 0);

        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // A null session id on the stored profile is how the test sees that the session ended.
        assertNull(MyApplication.getInstance().getUserProfile().getSessionId());
    }

    /** Turning the device destroys the home screen to make it again; the session goes on. */
    @Test
    public void turningTheScreenKeepsTheSession() {
        Intent home = StandIn.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup();
        // Marks the activity as changing configurations, so isChangingConfigurations() reports
        // true during the teardown that follows, as on a rotation.
        reflector(ActivityReflector.class, main.get()).setChangingConfigurations(true);
        // Runs the full pause, stop and destroy sequence; the session id must survive it.
        main.pause().stop().destroy();

        assertNotNull(MyApplication.getInstance().getUserProfile().getSessionId());
    }
}
