/*
 * Signs the admin in, then fills the printeredit form's contact number, contact email and receipt
 * footer, ticks the confirmation box and submits. The save is judged only by the server's log,
 * which StandInServer.logLines returns. That log must report a profile update carrying
 * basicStoreInfo and must not mention storeGpsLatitude.
 */
package com.daldevex.storeharmony.stocker.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PrinterSettingsTest {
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
    public void savesTheReceiptContactsAndFooter() {
        Activity form = Screens.open("printeredit");
        ((EditText) form.findViewById(R.id.etContactNo)).setText("08030001111");
        ((EditText) form.findViewById(R.id.etContactEmail)).setText("hello@corner.test");
        ((EditText) form.findViewById(R.id.etReceiptFooter)).setText("Thanks for shopping with us");
        ((CompoundButton) form.findViewById(R.id.confirmUpdateCheck)).setChecked(true);
        form.findViewById(R.id.updatePrinterSetButton).performClick();
        // The log lines are joined into one string so a single contains call searches all of them.
        // The await polls until the update line appears, and only then are the two assertions
        // below made.
        StandIn.await(() -> String.join("\n", StandInServer.logLines()).contains("profile updated"));
        assertTrue(String.join("\n", StandInServer.logLines()).contains("basicStoreInfo"));
        // The form leaves the store's map position alone.
        assertFalse(String.join("\n", StandInServer.logLines()).contains("storeGpsLatitude"));
    }
}
