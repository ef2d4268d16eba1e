package com.daldevex.storeharmony.stocker.actions;

import android.view.View;

/**
 * This is the listener that listens to the Object's Actions and does something.
 * Usually the same class as the caller, with the exception of Promotions
 */

public interface StockerActionManagerListener<T> {

    /**
     * @param view  The view that created the Click resolved to an action
     * @param model The model from which the view comes from.
     */
    void onActionExecuted(View view, T model);

}
