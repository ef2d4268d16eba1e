/*
 * Posts a fixed high-priority notification, regardless of the intent's contents; tapping it opens
 * the app's own store listing. The work runs on the IntentService worker thread each time an
 * intent is delivered.
 */
package com.daldevex.storeharmony.stocker.activities.intents;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.daldevex.storeharmony.stocker.R;

public class OrderTrackingIntentService extends IntentService{
    public OrderTrackingIntentService(String name) {
        super(name);
    }

    /**
     * No-argument constructor that the system needs to create the service; the worker thread is
     * named after the class.
     */
    public OrderTrackingIntentService() {
        super(OrderTrackingIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String orderId = intent.getDataString();
        Context context = getApplicationContext();
        // The store link is built from this package name, so the listing opened is always this
        // app's own.
        String packageName = context.getPackageName();

            // Opens the app's store page so the user can update
            PendingIntent contentIntent = PendingIntent.getActivity(
                    context, 0,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)), 0
            );
            // On Android 8 and later the notification appears only if a channel with this id
            // exists.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "storeharmony_channel_id")
                    .setSmallIcon(R.drawable.store_harmony_icon)
                    .setContentTitle("Stocker Updates Available")
                    .setContentIntent(contentIntent)
                    .setContentText("An important update has been released that greatly improves the app." +
                            " Please go to playstore now to update")
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            // The fixed id means each delivery replaces the earlier notification rather than
            // adding another.
            notificationManagerCompat.notify(10101, builder.build());

    }

}
