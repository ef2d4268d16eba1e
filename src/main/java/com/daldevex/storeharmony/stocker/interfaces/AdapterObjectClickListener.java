/*
 * Callback for a click on an adapter row and its bound object.
 */
package com.daldevex.storeharmony.stocker.interfaces;

import android.view.View;

public interface AdapterObjectClickListener {
    void itemClicked(View v, int id, View actualItem, Object item);
}
