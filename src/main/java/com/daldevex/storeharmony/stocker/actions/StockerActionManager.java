package com.daldevex.storeharmony.stocker.actions;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * All menu actions should be managed in an interface called StockerActionManager.
 * This is responsible for:
 * 1. Generating an view that contains all the actions listed for a particular object
 * 2. Tracking the clicks on the interface and sending out the action to be implemented
 * 3. Configuring the dialog if it will be placed inside a Dialog to respond appropriately
 */

public interface StockerActionManager {

    /**
     * Get an view layout that will be inserted inside a dialog / bottom sheet dialog fragment
     *
     * @param context
     * @return view
     */
    View getActionView(Context context);

    /**
     * Customise the Bottom Sheet Dialog to respond appropriately to the user clicks
     *
     * @param dialog
     * @param view
     */
    void configureDialogView(Dialog dialog, View view);
}
