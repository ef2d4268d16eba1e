/*
 * Adds a staff user through userform: the first submission has a twelve-character password, the
 * second a six-character one. It then checks that deliveryuserlist shows three users and switches
 * the third user's role. The switch is judged by the server log reporting the user as INVENTORY.
 */
package com.daldevex.storeharmony.stocker.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StaffUsersTest {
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
    public void addsAUserListsThemAndSwitchesARole_refusesALongPassword() {
        Activity form = Screens.open("userform");
        ((EditText) form.findViewById(R.id.etFullnameInfo)).setText("Ivy Inventory");
        ((EditText) form.findViewById(R.id.etEmailCentral)).setText("ivy@corner.test");
        ((EditText) form.findViewById(R.id.etMobileCentral)).setText("08035556666");
        EditText password = form.findViewById(R.id.userPassword);
        password.setText("password1234");
        form.findViewById(R.id.addSalesAccountButton).performClick();
        password.setText("ivy123");
        form.findViewById(R.id.addSalesAccountButton).performClick();
        // The password field emptying is taken as the sign that the second submission went
        // through.
        StandIn.await(() -> password.getText().length() == 0);

        Activity screen = Screens.open("deliveryuserlist");
        RecyclerView list = Screens.list(screen);
        // Three rows are expected once the one accepted addition has been made.
        StandIn.await(() -> list.getAdapter().getItemCount() == 3);

        // Screens.press sends a touch-down to the third row's action button, since rows report
        // their buttons through touch; the second bottom-menu button is then tapped, and the log
        // line " is now INVENTORY" shows the switch.
        Screens.press(Screens.row(list, 2).findViewById(R.id.actionButton));
        screen.findViewById(R.id.bottomMenuButton2).performClick();
        StandIn.await(() -> String.join("\n", StandInServer.logLines()).contains(" is now INVENTORY"));
    }
}
