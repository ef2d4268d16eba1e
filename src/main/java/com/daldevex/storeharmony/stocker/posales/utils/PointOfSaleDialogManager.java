/*
 * Shows the outgoing-product editor as a frameless dialog over the given activity, creating a
 * fresh fragment for each opening. While the last one is still added or visible, further calls do
 * nothing.
 */
package com.daldevex.storeharmony.stocker.posales.utils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.patterns.ProductWrapper;
import com.daldevex.storeharmony.stocker.posales.fragments.ProductOutgoingEditorFragment;

public class PointOfSaleDialogManager {

    private FragmentActivity activity;
    /**
     * The most recently shown editor, kept so the next call can tell whether it is still on
     * screen.
     */
    private ProductOutgoingEditorFragment fragment;

    public PointOfSaleDialogManager(FragmentActivity activity) {
        this.activity = activity;
        fragment = ProductOutgoingEditorFragment.newInstance();
    }

    /**
     * Returning early while the editor is added or visible keeps repeated taps from stacking
     * dialogs under the "dialog" tag.
     */
    public void openOutgoingProductEditor(ProductWrapper wrapper, int postion) {
        if (fragment.isAdded())
            return;
        if (fragment.isVisible())
            return;
        // A dismissed editor can't be shown again: its saved pager state names pages that went with it.
        fragment = ProductOutgoingEditorFragment.newInstance();
        fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog);
        fragment.show(activity.getSupportFragmentManager(), "dialog");

    }

}
