/*
 * Checks two store-info screens. The profileinfo screen must show store id ST1001, and its edit
 * button must start a screen with formid profileedit. The banneredit screen must send a gallery
 * pick; once handed a picked image, it must upload it, which is judged by the server log.
 */
package com.daldevex.storeharmony.stocker.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import standin.server.StandInServer;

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
        // The started intent is only inspected, not launched, so the test checks where the button
        // leads without opening that screen.
        assertEquals("profileedit", shadowOf(screen).getNextStartedActivity().getStringExtra("formid"));
    }

    @Test
    public void aLogoFromTheGalleryIsUploadedAndSavedOnTheStore() {
        Activity screen = Screens.open("banneredit");
        screen.findViewById(R.id.attachLogoImage).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG is encoded in memory and registered under a content URI, so that the screen
        // can open the picked image through its content resolver.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/9");
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Delivering RESULT_OK with that URI as data plays the gallery returning the chosen image.
        // The wait then looks for a single log line that mentions both a profile update and
        // logoPath.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        StandIn.await(() -> StandInServer.logLines().stream().anyMatch(l -> l.contains("profile updated") && l.contains("logoPath")));
    }
}
