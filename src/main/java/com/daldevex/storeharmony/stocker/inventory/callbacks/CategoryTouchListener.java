/*
 * Callback for a tap on a category row, given the category bound to that row.
 */
package com.daldevex.storeharmony.stocker.inventory.callbacks;

import com.daldevex.storeharmony.api.model.Category;

public interface CategoryTouchListener {
    public void onItemClick(Category item);
}
