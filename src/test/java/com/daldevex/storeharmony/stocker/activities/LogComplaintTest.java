package com.daldevex.storeharmony.stocker.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.daldevex.storeharmony.stocker.R;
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
public class LogComplaintTest {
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
    public void lodgesAComplaintWithTheSupportService_notAnEmptyOne() {
        LogComplaint screen = Robolectric.buildActivity(LogComplaint.class).setup().get();
        Spinner headers = screen.findViewById(R.id.logHeader);
        StandIn.await(() -> headers.getAdapter().getCount() > 1);

        screen.findViewById(R.id.logComplaint).performClick();
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.etLogComplaint)).setText("Receipt printer skips lines");
        screen.findViewById(R.id.logComplaint).performClick();
        StandIn.await(screen::isFinishing);
        assertTrue(String.join("\n", StandInServer.logLines()).contains("complaint "));
    }
}
