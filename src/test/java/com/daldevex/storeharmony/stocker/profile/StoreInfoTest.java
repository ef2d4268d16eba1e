package com.daldevex.storeharmony.stocker.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreInfoTest {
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
    public void showsTheStoreAndOpensItsEditForm() {
        Activity screen = Screens.open("profileinfo");
        assertEquals("ST1001", ((TextView) screen.findViewById(R.id.storeIdValue)).getText().toString());
        screen.findViewById(R.id.editAccInfo).performClick();
        assertEquals("profileedit", shadowOf(screen).getNextStartedActivity().getStringExtra("formid"));
    }
}
