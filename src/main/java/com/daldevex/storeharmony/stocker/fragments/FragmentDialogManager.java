/*
 * Shows a DialogFragment on the wrapped activity's support fragment manager in frameless
 * CustomDialog style, ignoring an instance that is already added or visible.
 */
package com.daldevex.storeharmony.stocker.fragments;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.daldevex.storeharmony.stocker.R;

public class FragmentDialogManager {

    private FragmentActivity activity;

    public FragmentDialogManager(FragmentActivity activity) {
        this.activity = activity;
    }


    public void openDialog (DialogFragment dialog) {
        // Calling show again on an already added fragment would throw, so repeated requests for
        // the same instance do nothing.
        if (dialog.isAdded()) return;
        if (dialog.isVisible()) return;

        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog);

        dialog.show(activity.getSupportFragmentManager(), "dialog");
    }

}
