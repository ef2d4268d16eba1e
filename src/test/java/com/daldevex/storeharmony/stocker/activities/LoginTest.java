/*
 * Exercises the Login screen against StandIn: a successful sign-in for each role, a refused
 * password, and the password-reset mode of the same form. Sign-in results are checked through the
 * intent StandIn.signIn returns and the state MyApplication keeps afterwards. The other tests
 * drive the Login activity's views directly and read toasts, the window's text and the server log.
 * The private shows helper searches the view tree for a visible text.
 */
package com.daldevex.storeharmony.stocker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.daldevex.storeharmony.api.model.User;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.home.UserRoleMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.StandInServer;

/** Sign-in and password reset, on the Login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void signInOpensTheHomeOfTheRoleAndKeepsTheSession() {
        // Admin sign-in must name MainActivity, carry a User whose role is "ADMIN_KEY", leave a
        // session id on the stored profile and set the default store to ST1001.
        Intent admin = StandIn.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
        assertEquals(MainActivity.class.getName(), admin.getComponent().getClassName());
        assertEquals("ADMIN_KEY", ((User) admin.getSerializableExtra("user")).getRole());
        assertNotNull(MyApplication.getInstance().getUserProfile().getSessionId());
        assertEquals("ST1001", MyApplication.getInstance().getDefStore().getStoreId());
        // The test expects exactly two User rows in the local keep after this sign-in.
        List<?> users = MyApplication.getInstance().getSqlKeep().listItems(User.class);
        assertEquals(2, users.size());

        // A staff sign-in in the same test checks role routing: a sales role opens
        // UserRoleMainActivity and passes the role as the "role" string extra.
        Intent staff = StandIn.signIn(StandIn.STAFF, StandIn.STAFF_PASS);
        assertEquals(UserRoleMainActivity.class.getName(), staff.getComponent().getClassName());
        assertEquals("SALES_KEY", staff.getStringExtra("role"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.input_name)).setText(StandIn.ADMIN);
        ((EditText) login.findViewById(R.id.input_password)).setText("wrong1");
        login.findViewById(R.id.login).performClick();
        // The reply arrives asynchronously, so the test waits for any toast first and then
        // compares its text with the server's message.
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        // No screen may be started after a refused sign-in.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void resetSendsTheLinkAndTheFormReturnsToSignIn() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        Button button = login.findViewById(R.id.login);
        View password = login.findViewById(R.id.input_password);
        // The reset link switches the same form into reset mode: the password field is hidden, the
        // button is relabelled, and that same button then sends the reset.
        login.findViewById(R.id.link_reset).performClick();
        assertEquals(View.GONE, password.getVisibility());
        assertEquals("Reset Password", button.getText().toString());

        ((EditText) login.findViewById(R.id.input_name)).setText(StandIn.ADMIN);
        button.performClick();
        String sent = "A Password Reset Link has been sent to your registered email. Follow it to complete your reset";
        // The confirmation is found by walking the window's views rather than by id; afterwards
        // the form must be back in sign-in mode with the password field visible.
        StandIn.await(() -> shows(login.getWindow().getDecorView(), sent));
        // The server log shows that the reset was requested for the admin name that was typed.
        assertTrue(StandInServer.logLines().stream().anyMatch(l -> l.contains("password reset for " + StandIn.ADMIN)));
        assertEquals(View.VISIBLE, password.getVisibility());
        assertEquals("Sign In", button.getText().toString());
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals text char by char. A
     * match counts only if isShown, which also needs every ancestor visible, so a hidden copy
     * yields false and the search goes on to the siblings.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.isShown();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
