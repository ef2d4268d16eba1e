/*
 * Pairs a Product with an optional Bitmap image. The no-argument constructor leaves both null, and
 * each can be set on its own later.
 */
package com.daldevex.storeharmony.stocker.patterns;

import android.graphics.Bitmap;

import com.daldevex.storeharmony.api.model.Product;

public class InventoryWrapper {
    
    private Product product;
    private Bitmap rawImage;

    public InventoryWrapper() {

    }

    public InventoryWrapper(Product product) {
        this.product = product;
    }

    public void setRawImage(Bitmap bitmap) {
        rawImage = bitmap;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public Product getProduct() {
        return product;
    }

    public Bitmap getRawImage() {
        return rawImage;
    }
}
