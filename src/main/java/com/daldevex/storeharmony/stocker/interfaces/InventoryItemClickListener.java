/*
 * Callback for an inventory item click, also passing an options menu view.
 */
package com.daldevex.storeharmony.stocker.interfaces;

import android.view.View;

public interface InventoryItemClickListener {
    void itemClicked(View v, int id, View optionsMenu);
}
