/*
 * Creates the messaging service through Robolectric and hands it a data message and a new token
 * directly. It then reads back everything logged under the tag MyFirebaseMsgService.
 */
package com.daldevex.storeharmony.stocker.service;

import static org.junit.Assert.assertTrue;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    @Test
    public void aPushMessageIsReceivedAndLogged() {
        SHFirebaseMessagingService service = Robolectric.setupService(SHFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("store@fcm").addData("notice", "stock low").build());
        service.onNewToken("token-1");
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyFirebaseMsgService")) {
            log.append(item.msg).append('\n');
        }
        // The data map is expected in Map.toString form; on failure the first assertion prints the
        // whole log, showing what was written instead.
        assertTrue(log.toString(), log.toString().contains("Message data payload: {notice=stock low}"));
        assertTrue(log.toString().contains("Refreshed token: token-1"));
    }
}
