/*
 * Sends two payment-terminal broadcasts addressed to the app's own package and checks the toast
 * each one produces. After initializecomplete the toast is a fixed success message; after
 * transactionresponse it shows the second entry of responsearray.
 */
package com.daldevex.storeharmony.stocker.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaypadStatusTest {
    @Test
    public void terminalStatusBroadcastsShowAsToasts() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.esl.paypadlib").setPackage(app.getPackageName()).putExtra("response", "initializecomplete"));
        // Broadcasts are delivered through the main looper, so idling it runs the receiver before
        // the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Payment Terminal Initialized Successfully", ShadowToast.getTextOfLatestToast());

        app.sendBroadcast(new Intent("com.esl.paypadlib").setPackage(app.getPackageName()).putExtra("response", "transactionresponse")
                .putExtra("responsearray", new String[]{"APPROVED", "RRN 000123"}));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("RRN 000123", ShadowToast.getTextOfLatestToast());
    }
}
