/*
 * Static Android helpers used across the app: they build alert and list-picker dialogs, show
 * toasts and snackbars, load bank records from a bundled asset, read device and package details,
 * cache asset fonts, and parse or format dates. The only shared state is the static font cache,
 * filled by loadFont and read back on later calls. The list-picker methods all funnel into
 * chooseFromObjectList, and the dialog builders return dialogs without showing them, so callers
 * must call show() themselves.
 */
package com.daldevex.storeharmony.stocker.extras;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.daldevex.droid.utils.tools.CommonUtils;
import com.daldevex.droid.utils.tools.MadexObject;
import com.daldevex.droid.utils.tools.MadexParserUtils;
import com.daldevex.storeharmony.stocker.AppExecutors;
import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.actions.IFragmentPageLoader;
import com.daldevex.storeharmony.stocker.connectivity.BluetoothDevicesListClickListener;
import com.daldevex.storeharmony.stocker.connectivity.DeviceConnectType;
import com.daldevex.storeharmony.stocker.interfaces.DialogListSelectionListener;
import com.daldevex.storeharmony.stocker.models.Banks;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DroidSystemUtils {


    public static final String AWESOME = "FontAwesome.ttf";

    /**
     * Font cache keyed by asset path; an entry is added the first time loadFont sees a name and is
     * never removed.
     */
    private static final Map<String, Typeface> typeFaceMap = new HashMap<String, Typeface>();


    /**
     * Builds a cancelable dialog whose title and message are string resource ids.
     */
    public static AlertDialog createDialog(Context activity, int title, int resource) {


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Information");
        builder.setMessage(resource).setTitle(title);
        builder.setCancelable(true);


        AlertDialog welcome = builder.create();

        return welcome;
    }

    /**
     * Turns on the view's drawing cache and returns the bitmap held by that cache.
     */
    protected Bitmap convertViewToBitmap(View v) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();

        return v.getDrawingCache();
    }


    /**
     * Reads the "bank.cl" asset as text, parses it into a key-to-record map, and merges each
     * record string into a new Banks object. The result is ordered by the numeric value of the
     * keys.
     */
    public static List<Banks> getBanks(Context activity) {

        List<Banks> banks = new ArrayList<Banks>();


        InputStream fis = null;
        try {
            fis = activity.getAssets().open("bank.cl");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // An unreadable asset gives an empty list rather than null, so callers can iterate without
        // a check.
        if (fis == null) return new ArrayList<Banks>();

        Map<String, String> ret = MadexParserUtils.stringToHashTable(CommonUtils.readStringFileFromStream(fis));

        List<String> keys = new ArrayList<String>(ret.keySet());

        // keys are numeric, so sort them by their integer value
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                // Every key must parse as an int or this throws NumberFormatException. Keys "2"
                // and "10" come out as 2 then 10, where plain string order would put "10" first.
                return Integer.valueOf(lhs).compareTo(Integer.valueOf(rhs));
            }
        });

        for (String item : keys) {

            String object = ret.get(item);
            // mergeWith returns Object, so the cast below relies on it handing back the Banks
            // instance it was given.
            final Object mergeWith = DroidSystemUtils.mergeWith(object, new Banks());

            banks.add((Banks) mergeWith);

        }
        return banks;

    }


    /**
     * Shows a long toast.
     */
    public static void showToast(String message, Context applicationContext) {
        Toast toast = Toast.makeText(applicationContext, message, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Shows a long snackbar anchored to the given view; it must be called on the UI thread.
     */
    public static void showToastSnack(String message, View ctxv) {
        Snackbar snackbar = Snackbar
                .make(ctxv, message, Snackbar.LENGTH_LONG);

        snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {

            @Override
            public void onDismissed(Snackbar snackbar1, int event) {
                super.onDismissed(snackbar1, event);
            }
        });
        snackbar.show();
    }


    /**
     * Builds and shows the snackbar inside a Runnable handed to the executor from AppExecutors'
     * mainThread(), not on the caller's thread.
     */
    public static void showToastSnackViaLooper(final String message, final View ctxv) {
        new AppExecutors().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                Snackbar snackbar = Snackbar
                        .make(ctxv, message, Snackbar.LENGTH_LONG);

                snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {

                    @Override
                    public void onDismissed(Snackbar snackbar1, int event) {
                        super.onDismissed(snackbar1, event);
                    }
                });
                snackbar.show();
            }
        });
    }

    /**
     * Same as the String overload, but the message is a string resource id.
     */
    public static void showToastSnack(int i, View ctxv) {
        Snackbar snackbar = Snackbar
                .make(ctxv, i, Snackbar.LENGTH_LONG);

        snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {

            @Override
            public void onDismissed(Snackbar snackbar1, int event) {
                super.onDismissed(snackbar1, event);
            }
        });
        snackbar.show();
    }

    /**
     * Hides the page's floating button while the snackbar is visible and brings it back once the
     * snackbar is dismissed, so the two do not overlap.
     */
    public static void showToastSnack(String messages, View ctxv, final IFragmentPageLoader buttonController) {

        Snackbar snackbar = Snackbar
                .make(ctxv, messages, Snackbar.LENGTH_LONG);

        snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {

            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                Log.v("TOAST", "Dismissed");
                buttonController.showFloatButton();
            }

            @Override
            public void onShown(Snackbar snackbar) {
                super.onShown(snackbar);

                buttonController.hideFloatButton();
            }
        });
        snackbar.show();
    }


    /**
     * Builds a cancelable dialog whose title and message are plain strings.
     */
    public static AlertDialog createAlert(Context activity, String title, String resource) {


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Warning!");
        builder.setMessage(resource).setTitle(title);
        builder.setCancelable(true);


        AlertDialog welcome = builder.create();

        return welcome;
    }

    /**
     * Parses text in "yyyy/MM/dd HH:mm" form using the default locale and time zone. It returns
     * null for any parse failure, including null input. A new formatter is made on each call.
     */
    public static final Date getAsDate(String date) {
        try {
            return new SimpleDateFormat("yyyy/MM/dd HH:mm").parse(date);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Compares the current time with the given date in milliseconds. The test is strictly greater,
     * so a date equal to the current millisecond has not passed.
     */
    public static Boolean hasDatePassed(Date date) {
        Calendar currentz = Calendar.getInstance();
        long t_ = currentz.getTimeInMillis();
        currentz.setTime(date);

        long t_tar = currentz.getTimeInMillis();

        return t_ > t_tar;

    }

    /**
     * Plays the bundled "collectcoins.mp3" asset on the DTMF stream with a new MediaPlayer on each
     * call. prepare() runs synchronously before start(), and the player releases itself when
     * playback completes. Any error is printed and swallowed.
     */
    public static void playSound(Activity activity) {
        try {

            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_DTMF);
            AssetFileDescriptor descriptor = activity.getAssets().openFd("collectcoins.mp3");
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mediaPlayer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hides the soft keyboard for the window the given view is attached to.
     */
    public static void hideKeyboard(View view, Context applicationContext) {

        InputMethodManager imm = (InputMethodManager) applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Builds, but does not show, a cancelable dialog with a list backed by the given adapter. The
     * inflated fragment_item layout must contain an AbsListView with id android.R.id.list.
     */
    public static AlertDialog chooseFromObjectList(Activity activity,

                                                   final ListAdapter mAdapter,
                                                   final DialogListSelectionListener listener,
                                                   String title,
                                                   final Object eventid, final Object tag) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_item, null);
        AbsListView listView = view.findViewById(android.R.id.list);
        listView.setAdapter(mAdapter);
        builder.setView(view);
        builder.setCancelable(true);
        builder.setTitle(title);
        // The dialog is created before the click listener is attached, so the listener can capture
        // it and dismiss it.
        final AlertDialog alert = builder.create();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // eventid and tag are handed back to the listener unchanged, so one listener can
                // tell apart the dialogs that share it.
                listener.onListItemSelected(position, eventid, tag);
                alert.dismiss();
            }
        });


        return alert;
    }


    public static AlertDialog chooseFromBluetoothDeviceList(Activity activity,

                                                            final ListAdapter mAdapter,
                                                            final BluetoothDevicesListClickListener listener,
                                                            String title) {

        // Tags the selection with DeviceConnectType.PRINTER as the event id.
        return chooseFromObjectList(activity, mAdapter, listener, title, DeviceConnectType.PRINTER, null);
    }


    public static AlertDialog chooseFromList(Activity activity,

                                             final ListAdapter mAdapter,
                                             final DialogListSelectionListener listener,
                                             String title) {

        // No event id or tag; the listener receives null for both.
        return chooseFromObjectList(activity, mAdapter, listener, title, null, null);
    }

    public static AlertDialog chooseFromList(Activity activity,

                                             final ListAdapter mAdapter,
                                             final DialogListSelectionListener listener,
                                             String title, final String eventid) {

        // The event id is passed back to the listener on selection; the tag is null.
        return chooseFromObjectList(activity, mAdapter, listener, title, eventid, null);
    }


    /**
     * Returns the ANDROID_ID value from secure settings.
     */
    public static String getDeviceId(Activity activity) {

        return Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the app's versionCode, or 0 if the package lookup fails.
     */
    public static int getVersionId(Activity activity) {
        int versionCode = 0;
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionCode = pInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
        return versionCode;
    }


    /**
     * Returns the app's versionName, or an empty string if the package lookup fails.
     */
    public static String getVersionName(Activity cxt) {
        PackageInfo pInfo = null;
        try {
            pInfo = cxt.getPackageManager().getPackageInfo(cxt.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        return pInfo.versionName;
    }

    /**
     * Returns the cached Typeface for this asset path, creating it from assets and caching it on
     * first use. Repeat calls with the same name return the same instance.
     */
    public static Typeface loadFont(Context context, String name) {
        Typeface tf = typeFaceMap.get(name);

        if (tf != null) {
            return tf;
        }

        tf = Typeface.createFromAsset(context.getAssets(), name);
        typeFaceMap.put(name, tf);

        return tf;

    }

    /**
     * Walks the view tree depth-first and sets the typeface on every TextView leaf. That includes
     * TextView subclasses such as buttons; other non-group views are left alone.
     */
    public static void markAsIconContainer(View v, Typeface typeface) {
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                markAsIconContainer(child, typeface);
            }
        } else if (v instanceof TextView) {

            ((TextView) v).setTypeface(typeface);
        }
    }


    // Merges a Madex-format string into the given object; cast the result to the object's type.
    public static Object mergeWith(String second, Object o) {
        return new MadexObject(second).mergeWith(o);
    }

    /**
     * Formats a date as "yyyyMMdd" for transport, or returns the literal "Unknown Date" when the
     * date is null.
     */
    public static String dateAsTransport(Date date) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        if (date == null) return "Unknown Date";

        return dateFormat.format(date);
    }
}
