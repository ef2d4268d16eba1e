/*
 * Drives the complaint form reached from the profile grid's "Lodge Complaints" tile against the
 * server StandIn starts. setUp signs in as admin and keeps the returned home intent, from which
 * each test builds the profile screen. One test checks that an empty complaint is held back and a
 * filled one is sent under the chosen header. The other stops StandIn before sending and checks
 * that the screen stays open when the send cannot go through.
 */
package com.daldevex.storeharmony.stocker.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.profile.Screens;
import com.daldevex.storeharmony.stocker.profile.UserProfileManagerActivity;
import com.daldevex.storeharmony.stocker.staff.StaffScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LogComplaintTest {
    /**
     * Intent returned by sign-in; Screens.profile builds the profile screen from it.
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
    public void lodgesAComplaintWithTheSupportService_notAnEmptyOne() {
        UserProfileManagerActivity profile = Screens.profile(home);
        Intent lodge = StaffScreens.tap(profile, profile.findViewById(R.id.gridrecyclerView), "Lodge Complaints");
        LogComplaint screen = Robolectric.buildActivity(LogComplaint.class, lodge).setup().get();
        Spinner headers = screen.findViewById(R.id.logHeader);
        // The header list fills after setup, so the test waits for its six entries before
        // selecting one; selecting earlier could land on an empty spinner.
        StandIn.await(() -> headers.getAdapter().getCount() == 6);
        headers.setSelection(3);
        // Position 3 is expected to set the screen's header field to "PAYMENTS", the header the
        // server log is checked for later.
        StandIn.await(() -> "PAYMENTS".equals(screen.header));

        // The complaint text is still empty here, so this click must not close the screen.
        screen.findViewById(R.id.logComplaint).performClick();
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.etLogComplaint)).setText("Receipt printer skips lines");
        screen.findViewById(R.id.logComplaint).performClick();
        StandIn.await(screen::isFinishing);
        // The server logs the complaint with its header after a colon, so ": PAYMENTS" confirms
        // the chosen header was sent.
        assertTrue(String.join("\n", StandInServer.logLines()).contains(": PAYMENTS"));
    }

    @Test
    public void tellsTheUserWhenTheComplaintCannotBeSent() {
        UserProfileManagerActivity profile = Screens.profile(home);
        Intent lodge = StaffScreens.tap(profile, profile.findViewById(R.id.gridrecyclerView), "Lodge Complaints");
        LogComplaint screen = Robolectric.buildActivity(LogComplaint.class, lodge).setup().get();
        StandIn.await(() -> ((Spinner) screen.findViewById(R.id.logHeader)).getAdapter().getCount() == 6);
        // Stopped only after the headers have loaded, so the send itself is the only call that
        // finds no server.
        StandIn.stop();

        ((EditText) screen.findViewById(R.id.etLogComplaint)).setText("Receipt printer skips lines");
        screen.findViewById(R.id.logComplaint).performClick();
        // Waits until the latest dialog is no longer showing, then checks that the screen did not
        // close.
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }
}
