package com.daldevex.storeharmony.stocker.actions;

import androidx.fragment.app.Fragment;

/**
 * This is an interface used by a fragment to load a fragment into it
 */

public interface IFragmentPageLoader {
    /**
     * Implemented by the host; lets a loaded fragment hide and later show the floating button.
     */
    void hideFloatButton();

    void lauchDialogFragment(Fragment fragment);

    void showFloatButton();
}
