/*
 * Extends FragmentDataInterface with a back-navigation notice and a category chosen in a list
 * fragment.
 */
package com.daldevex.storeharmony.stocker.inventory.callbacks;

import com.daldevex.storeharmony.api.model.Category;
import com.daldevex.storeharmony.stocker.abstraction.FragmentDataInterface;

public interface IInventoryCategoryListener extends FragmentDataInterface {
    public void onBackViewPressed();

    public void onListFragmentInteraction(Category category);
}
