/*
 * Collects the text of an incoming SMS broadcast and re-sends it inside the app as a broadcast
 * with action SMS_RECEIVED_ACTION. That broadcast carries the joined message body, the sender
 * address and the message time under the extras sms, sender and time.
 */
package com.daldevex.storeharmony.stocker.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.Calendar;

public class StoreHarmonySMSReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle intentExtras = intent.getExtras();

        Calendar mCalendar = Calendar.getInstance();
        String strSMSBody = "";
        String recipient = "";
        long smsDate = 0;

        // With no extras, the broadcast below still goes out with an empty body, an empty sender
        // and time 0.
        if(intentExtras != null){

            // pdus holds one byte array per message part, so a multipart SMS arrives as several
            // entries.
            Object[] smsBundle =  (Object[])intentExtras.get("pdus");

            final SmsMessage[] messages = new SmsMessage[smsBundle.length];

            // Each PDU overwrites the sender and time, so the broadcast carries the last PDU's sender
            // and time, and the bodies of all PDUs joined in order.
            for(int i = 0; i < messages.length; i++) {

                messages[i] = SmsMessage.createFromPdu((byte[])smsBundle[i]);

                recipient = messages[i].getOriginatingAddress();

                smsDate = messages[i].getTimestampMillis();

                strSMSBody += messages[i].getMessageBody().toString();


                mCalendar.setTimeInMillis(smsDate);
            }
        }


        Intent smsBroadcast = new Intent();
        smsBroadcast.setAction("SMS_RECEIVED_ACTION");
        // setPackage limits delivery to receivers inside this app's own package.
        smsBroadcast.setPackage(context.getPackageName());

        smsBroadcast.putExtra("sms", strSMSBody);
        smsBroadcast.putExtra("sender", recipient);
        smsBroadcast.putExtra("time", smsDate);

        context.sendBroadcast(smsBroadcast);
    }
}
