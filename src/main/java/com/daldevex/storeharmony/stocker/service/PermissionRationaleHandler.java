package com.daldevex.storeharmony.stocker.service;

import android.Manifest;
import android.view.View;

import androidx.annotation.StringRes;

import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;
import com.google.android.material.snackbar.Snackbar;

import org.alfonz.utility.PermissionManager;

/**
 * Permission rationale handler displaying explanation of permissions.
 */
public class PermissionRationaleHandler implements PermissionManager.RationaleHandler {
    /**
     * Return rationale message for given permission.
     *
     * @param permission Permission string.
     */
    @Override
    public String getRationaleMessage(String permission) {
        @StringRes final int stringResId;

        // Fine and coarse location share one message. Any other permission gets the generic
        // permission_unknown text.
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                stringResId = R.string.permission_access_location;
                break;
            default:
                stringResId = R.string.permission_unknown;
                break;
        }

        // Resolved through the application context, so no Activity is needed to build the message.
        return MyApplication.getAppContext().getString(stringResId);
    }
    /**
     * Show rationale to user before permission will be requested.
     *
     * @param view View needed for SnackBar.
     * @param message Message to show.
     * @param confirmAction User confirm action.
     */
    @Override
    public void showRationale(View view, String message, final PermissionManager.ConfirmAction confirmAction) {
        // LENGTH_INDEFINITE keeps the bar up until it is dismissed or replaced. The request
        // proceeds only after the user taps OK.
        final Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(android.R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the bar without tapping OK never runs confirmAction, so no permission
                // request is made.
                confirmAction.run();
            }
        });
        snackbar.show();
    }
}
