/*
 * Contract for the new-stock form host: decoding an image URI, updating, saving and resetting the
 * model, and swapping or reading the current NewStockModel.
 */
package com.daldevex.storeharmony.stocker.inventory.callbacks;

import android.graphics.Bitmap;
import android.net.Uri;

import com.daldevex.storeharmony.stocker.inventory.models.NewStockModel;

public interface OnNewStockAddedListener {
    Bitmap decodeImage(Uri imageUri);

    void onUpdate(NewStockModel nstock);

    void onSaveNewStock(boolean minimal);

    void onResetFields();

    void updateDefaultModel(NewStockModel nsModel);

    NewStockModel getCurrentModel();
}
