/*
 * Groups static helpers for one screen. They keep a process-wide observer list that callers join
 * through attach, show a dialog fragment without a frame in the CustomDialog style, open a
 * centered, cancelable print dialog driven by a PrintAdapter, and send a ping request for a host
 * through RemoteService. The methods share no state except the observer list, and none has to be
 * called before another.
 */
package com.daldevex.storeharmony.stocker.extras;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.adapters.PrintAdapter;
import com.daldevex.storeharmony.stocker.interfaces.ParseJSONInterface;
import com.daldevex.storeharmony.stocker.interfaces.WeakObserverImpl;
import com.daldevex.storeharmony.stocker.service.RemoteService;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnDismissListener;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartUtil {
    /**
     * Shared by every caller for the life of the class. Entries are only ever added, duplicates
     * included, because attach does not check for existing ones.
     */
    private static List<WeakObserverImpl> observers;

    static {
        observers = new ArrayList<WeakObserverImpl>();
    }

    public static void attach(WeakObserverImpl weakObserverImpl) {
        observers.add(weakObserverImpl);

    }

    public static void lauchDialogFragment(Activity activity, DialogFragment dialogFragment, View v) {


        // The cast throws ClassCastException unless the caller passes a FragmentActivity, which is
        // needed for its support fragment manager.
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        dialogFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog);
        dialogFragment.show(fragmentActivity.getSupportFragmentManager(), "dialog");

    }

    public static void showPrintDialog(Activity cartActivity) {
        PrintAdapter adapter1 = new PrintAdapter(cartActivity);

        DialogPlus dialog1 = DialogPlus.newDialog(cartActivity)
                .setAdapter(adapter1)
                .setCancelable(true)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogPlus dialog) {
                    }
                })
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialog) {
                    }
                })
                .setGravity(Gravity.CENTER)

                .setContentWidth(350)
                .setContentHeight(200)
                .create();
        dialog1.show();
        // The adapter gets the dialog only after show, so the reference it holds is to the dialog
        // already on screen.
        adapter1.setDialoger(dialog1);
    }

    public static void pingHost(ParseJSONInterface copyOfCheckHostInterface, String url) {
        // The request URL combines the given host URL with this device's ID, and the supplied
        // interface is passed to RemoteService along with it.
        String request = RemoteService.getPingUrl(url, Utility.getDeviceID());
        RemoteService.getInstance().getJSONObject(request, copyOfCheckHostInterface, 0);

    }


}
