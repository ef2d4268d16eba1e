/*
 * Android Handler that keeps the activity passed to its constructor; handleMessage reads each
 * message's what code and takes no other action.
 */
package com.daldevex.storeharmony.stocker.activities;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class MainActivityHandlers extends Handler {

    private final Activity activity;

    public MainActivityHandlers( Activity activity ) {
        this.activity = activity;
    }

    @Override
    public void  handleMessage( Message msg ){
        int msgType = msg.what;
    }
}
