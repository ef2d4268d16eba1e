/*
 * Service whose onBind returns null, so binding yields no interface; it defines no other
 * behaviour.
 */
package com.daldevex.storeharmony.stocker.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class OrderTrackingService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
