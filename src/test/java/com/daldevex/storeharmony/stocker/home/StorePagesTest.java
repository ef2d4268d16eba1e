/*
 * Robolectric tests of the store detail page and the settings screen. Each test runs after
 * StandIn.start and an admin sign-in, and StandIn.stop runs after it. The first test builds
 * StoreDetailActivity and reads the address and user name from its views. The second gives the
 * shadow Bluetooth adapter one bonded device and picks it from the printer dialog. It then saves a
 * LAN host after an empty try is refused, and reads both values back through a new
 * HarmonyGlobalContext.
 */
package com.daldevex.storeharmony.stocker.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;
import com.daldevex.storeharmony.stocker.abstraction.HarmonyGlobalContext;
import com.daldevex.storeharmony.stocker.activities.SheSettings;
import com.daldevex.storeharmony.stocker.template.StoreDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Collections;

/** The store page and the settings screen, signed in as the admin. */
@RunWith(RobolectricTestRunner.class)
public class StorePagesTest {

    @Before
    public void setUp() {
        StandIn.start();
        // In paused mode, Choreographer frames run only when the test advances the clock, so
        // layout does not happen on its own between steps.
        ShadowChoreographer.setPaused(true);
        // Sign-in comes before any activity is built, so each screen below starts with the admin's
        // session and store already set.
        StandIn.signIn(StandIn.ADMIN, StandIn.ADMIN_PASS);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void storePageShowsTheSignedInStore() {
        StoreDetailActivity page = Robolectric.buildActivity(StoreDetailActivity.class).setup().get();
        // The expected address and name are the signed-in admin's store data as StandIn serves it,
        // read from the page's TextViews.
        assertEquals("12 Market Road, Ikeja",
                ((TextView) page.findViewById(R.id.poi_detail_info_address)).getText().toString());
        assertEquals("Ada Admin", ((TextView) page.findViewById(R.id.name_of_user)).getText().toString());
    }

    @Test
    public void settingsKeepThePrinterAndTheLanHost() {
        // The default adapter's shadow lets the test switch Bluetooth on and choose which bonded
        // devices the printer chooser can list.
        ShadowBluetoothAdapter bt = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
        bt.setEnabled(true);
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // With a single bonded device, the chooser's list has this printer at position 0, which is
        // the item clicked below.
        bt.setBondedDevices(Collections.singleton(printer));

        SheSettings settings = Robolectric.buildActivity(SheSettings.class).setup().get();
        settings.findViewById(R.id.settingsChoosePrinter).performClick();
        // The printer chooser opens as an AlertDialog, and its list carries the standard
        // android.R.id.list id.
        ListView devices = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.list);
        shadowOf(devices).performItemClick(0);

        EditText host = settings.findViewById(R.id.settingsLanHostname);
        settings.findViewById(R.id.settingsSaveLan).performClick();
        assertNotNull(host.getError()); // nothing entered: refused
        host.setText("192.168.0.10");
        settings.findViewById(R.id.settingsSaveLan).performClick();

        // A new context built on the same activity reads the settings back, so the checks cover
        // the stored values and not just the text in the fields.
        HarmonyGlobalContext context = new HarmonyGlobalContext(settings);
        assertEquals("00:11:22:33:44:55", context.getFeaturesSet().getBtPrinterId());
        assertEquals("192.168.0.10", context.getHarmonySettings().getLanPrinterHostname());
        // After the saves, the settings activity's result code is RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }
}
