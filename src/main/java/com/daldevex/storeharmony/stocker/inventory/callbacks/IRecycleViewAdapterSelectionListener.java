/*
 * Generic selection callback that gets the calling fragment view, the row container, the selected
 * item and the touch event.
 */
package com.daldevex.storeharmony.stocker.inventory.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.daldevex.storeharmony.stocker.abstraction.FragmentDataInterface;

public interface IRecycleViewAdapterSelectionListener<T> extends FragmentDataInterface {
      public void onItemSelectedOrTouched(View callingFragView, View itemContainer, T product, MotionEvent motionEvent);
}
