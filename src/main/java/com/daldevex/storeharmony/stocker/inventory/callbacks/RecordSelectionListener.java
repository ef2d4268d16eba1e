/*
 * Row click callback that gets the clicked view, adapter position, row container and touch event.
 */
package com.daldevex.storeharmony.stocker.inventory.callbacks;

import android.view.MotionEvent;
import android.view.View;

public interface RecordSelectionListener {
    public void itemClicked(View view, int position, View container, MotionEvent event);
}
