package com.daldevex.storeharmony.stocker.abstraction;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.extras.Utility;
import com.daldevex.storeharmony.stocker.service.LocationService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

/**
 * Shared helpers for the app's activities: user prompts, network checks, fragment and activity
 * navigation, GPS text and cached preferences.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private HarmonyGlobalContext userPref;
    private LocationService locationService;
    private String gps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public abstract void setUpView();

    /**
     * Get GPS details from the location service
     *
     * @return the last prepared "latitude,longitude" point
     */
    public String getGPSPoint() {
        // Null until prepareGPS has been called.
        return gps;
    }

    /**
     * This show a message to the suer using a {@link Snackbar}
     *
     * @param parentView The id of the view containing this snack bar
     * @param message    The message you want to show the user
     */
    public void promptUser(int parentView, int message) {
        // parentView must name a view in this activity's current layout, since the Snackbar needs
        // a view to attach to.
        Snackbar.make(findViewById(parentView), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * This show a message to the suer using a {@link Snackbar}
     *
     * @param parentView      The id of the view containing this snack bar
     * @param messageResource The message you want to show the user
     */
    public void promptUser(int parentView, String messageResource) {
        Snackbar.make(findViewById(parentView), messageResource, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Checks whether there is internet access or not. Once there is not it will show a prompt
     *
     * @param parentView The id of the view containing this snack bar
     * @return true if there is connection and false otherwise
     */
    public boolean alertNetworkStatus(@IdRes int parentView) {
        boolean isConnected = Utility.isNetworkAvailable();
        if (!isConnected) {
            promptUser(parentView, R.string.no_network_msg);
        }
        return isConnected;
    }

    /**
     * Checks whether there is internet access or not. Once there is not it will show a prompt
     *
     * @return true if there is connection and false otherwise
     */
    public boolean alertNetworkStatus() {
        boolean isConnected = Utility.isNetworkAvailable();
        if (!isConnected) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_LONG).show();
        }
        return isConnected;
    }

    /**
     * This method opens a dialog fragment and puts bacl queue for navigating through open
     * fragment dialogs
     *
     * @param fragment the fragment you want to open in dialog
     */
    public void openFragment(DialogFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Set to pop of the last fragment on stack whenever this method is called
        fragmentManager.popBackStack();
        // The earlier entry is popped before this one is added, so Back does not return to the
        // fragment being replaced.
        FragmentTransaction fragmentTSc = fragmentManager.beginTransaction();

        // Set animation for fragment transition
        fragmentTSc.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);

        fragmentTSc.replace(R.id.parentFrameLayout, fragment);
        // The entry is named after the fragment class, so it can be found or popped by that name.
        fragmentTSc.addToBackStack(fragment.getClass().getName());
        ((FloatingActionButton) findViewById(R.id.fabAddStock)).setVisibility(View.GONE);

        // The activity's layout must contain R.id.parentFrameLayout and R.id.fabAddStock. The
        // button is hidden before the commit runs.
        fragmentTSc.commit();
    }

    /**
     * This method opens a dialog fragment and puts bacl queue for navigating through open
     * fragment dialogs
     *
     * @param container the id of container to add the fragment
     * @param fragment  the fragment you want to open in dialog
     */
    public void openFragment(int container, DialogFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Set to pop of a fragment on stack whenever this method is called
        fragmentManager.popBackStack();
        FragmentTransaction fragmentTSc = fragmentManager.beginTransaction();

        // Set animation for fragment transition
        fragmentTSc.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);

        // Same as openFragment(DialogFragment) but into a container chosen by the caller. The add
        // button is still hidden.
        fragmentTSc.replace(container, fragment);
        fragmentTSc.addToBackStack(fragment.getClass().getName());
        ((FloatingActionButton) findViewById(R.id.fabAddStock)).setVisibility(View.GONE);

        fragmentTSc.commit();
    }


    /**
     * This grabs a connection to the location service
     */
    public void prepareGPS() {
        locationService = LocationService.getLocationManager(this);
        // This copies the static latitude and longitude as they are right now, e.g. 6.5 and 3.3
        // give "6.5,3.3". Later location updates do not reach gps until this is called again.
        gps = LocationService.latitude + "," + LocationService.longitude;
    }


    public void setUpToolBar() {
    }


    public void showHideButton(boolean status, Button button) {
        if (status) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Opens another activity on top of the current one.
     *
     * @param from   The a context or Activity doing this request
     * @param target The class of the activity you want to open
     */
    public void exitActivity(Context from, Class target) {
        Intent in = new Intent(from, target);
        startActivity(in);
    }

    /**
     * This will open an activity and wait for results. Use the result method to get the results.
     * The request code is always 100.
     *
     * @param from   as in {@link #exitActivity(Context, Class)}
     * @param target like in {@link #exitActivity(Context, Class)}
     * @param code   not used; 100 is always sent
     */
    public void startSettingsActivityGetResults(Context from, Class target, int code) {
        Intent in = new Intent(from, target);
        // The code argument is ignored. Results always come back with request code 100.
        startActivityForResult(in, 100);
    }

    /**
     * A variant of exitActivity {@see exitActivity} when you want some parameters passed along
     * The exit activity passed some payload for you
     *
     * @param from    the context from where the call was made
     * @param target  the destination class that will handle the payload
     * @param payload the data to be transfered to the target class
     */
    public void exitActivityWithPayload(Context from, Class target, Bundle payload) {
        Intent in = new Intent(from, target);
        // The bundle's entries are copied into the intent here, so later changes to payload are
        // not sent.
        in.putExtras(payload);
        startActivity(in);
    }


    /**
     * Use this to exit an activity without leaving a trace, clearing what was behind it
     *
     * @param from   the current activity
     * @param target the activity to go to
     */
    public void exitActivityWithNoTrace(Context from, Class target) {
        Log.v("api_key", "Opening..." + from + ", "+ target);
        // NEW_TASK together with CLEAR_TASK leaves the target as the only activity, so Back leaves
        // the app instead of returning here.
        Intent in = new Intent(from, target);
        //Start in a new task
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //Clear all activities on the existing task
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        //No transition animation
        in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        Log.v("api_key", "Opening..." + from + ", "+ target);
        startActivity(in);
    }

    /**
     * Use this to make the other act appear like current is popped up (clears activities above it)
     *
     * @param from   the current activity
     * @param target the activity to go to
     */
    public void exitActivityAndPopOut(Context from, Class target) {
        Log.v("api_key", "Opening..." + from + ", "+ target);
        Intent in = new Intent(from, target);
        // CLEAR_TOP finishes activities above an existing target instance. If no instance exists,
        // a new one starts on top.
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
    }

    /**
     * This method will open central instance of application preferences
     *
     * @return HarmonyGlobalContext instance containing app preferences
     */
    public HarmonyGlobalContext initSharedPreferences() {

        // Created once per activity and reused on later calls.
        if (userPref == null) {
            userPref = new HarmonyGlobalContext(this);
        }

        return userPref;
    }

    /**
     * A short message
     *
     * @param from   the context to show the toast in
     * @param target the message to show
     */
    public void showMessage(Context from, String target) {
        Toast.makeText(from, target, Toast.LENGTH_SHORT).show();
    }

    /**
     * A long message
     *
     * @param from   the context to show the toast in
     * @param target the message to show
     */
    public void showMessageLong(Context from, String target) {
        Toast.makeText(from, target, Toast.LENGTH_LONG).show();
    }

    /**
     * Tells you if the desired app is installed on this device
     *
     * @param ctx The context (usually this Activity)
     * @param appname The package name of the app
     * @return True if the app is installed, otherwise false
     */
    public boolean appInstalledOrNot(Context ctx, String appname) {
        PackageManager pm = ctx.getPackageManager();
        boolean app_installed;
        try {
            // Any failed lookup of the package name counts as not installed.
            pm.getPackageInfo(appname, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
