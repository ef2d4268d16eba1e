/*
 * Callback contract for refreshing a view with a finished OrderWrapper.
 */
package com.daldevex.storeharmony.stocker.posales.checkout;

import com.daldevex.storeharmony.stocker.patterns.OrderWrapper;

public interface ViewUpdaterAfterTask {

    void updateView(OrderWrapper parentOrderWrapper);
}
