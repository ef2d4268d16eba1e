/*
 * Gives dialog fragments shared helpers: snackbar and toast prompts, a network check, GPS capture
 * from LocationService, activity navigation with intent flags, and a test for whether a package is
 * installed. onAttach keeps the host context as mActivity after casting it to Activity. getGps and
 * getLocationService return null until prepareGPS has run.
 */
package com.daldevex.storeharmony.stocker.abstraction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.service.LocationService;
import com.google.android.material.snackbar.Snackbar;

public abstract class BaseFragment extends DialogFragment {

    protected Activity mActivity;
    private SharedPreferences userPref;
    private SharedPreferences.Editor editor;
    private LocationService locationService;
    private String gps;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity.
        mActivity = (Activity) context;
    }

    /**
     * Looks up the anchor view in the given activity, not in this fragment's own view.
     */
    public void promptUser(int parentView, int message, Activity activity) {
        Snackbar.make(activity.findViewById(parentView), message, Snackbar.LENGTH_LONG).show();
    }

    public void promptUser(int parentView, String message, Activity activity) {
        Snackbar.make(activity.findViewById(parentView), message, Snackbar.LENGTH_LONG).show();
    }

    public void prepareGPS() {
        locationService = LocationService.getLocationManager(getActivity());
        // Takes a snapshot of the static coordinates at call time. For example, 1.5 and 2.25 give
        // "1.5,2.25", and later location updates do not change the stored string.
        gps = LocationService.latitude + "," + LocationService.longitude;
    }

    public String getGps() {
        return gps;
    }

    public LocationService getLocationService() {
        return locationService;
    }

    public boolean alertNetworkStatus() {
        boolean isConnected = Utility.isNetworkAvailable();
        if (!isConnected) {
            // Shows the no-network string resource and returns false, so callers can skip network
            // work.
            Toast.makeText(getContext(), R.string.no_network_msg, Toast.LENGTH_LONG).show();
        }
        return isConnected;
    }


    public void exitActivity(Context from, Class target) {
        Intent in = new Intent(from, target);
        startActivity(in);
    }

    public void exitActivityWithPayload(Context from, Class target, Bundle payload) {
        Intent in = new Intent(from, target);
        in.putExtras(payload);
        startActivity(in);
    }

    /**
     * Together, NEW_TASK and CLEAR_TASK empty the existing back stack, so pressing back from the
     * target does not return here.
     */
    public void exitActivityWithNoTrace(Context from, Class target) {
        Intent in = new Intent(from, target);
        //Start in a new task
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //Clear all activities on the existing task
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        //No transition animation
        in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(in);
    }

    public void exitActivityAndPopOut(Context from, Class target) {
        Intent in = new Intent(from, target);
        // If an instance of the target already exists, the activities above it are finished and it
        // comes to the front; otherwise a new one starts.
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
    }

    public boolean appInstalledOrNot(Context ctx, String appname) {
        PackageManager pm = ctx.getPackageManager();
        boolean app_installed;
        try {
            // Only whether this lookup throws NameNotFoundException decides the result. The
            // returned info is discarded.
            pm.getPackageInfo(appname, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


}
