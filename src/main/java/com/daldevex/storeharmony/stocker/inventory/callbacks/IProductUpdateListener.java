/*
 * Receives the edit flag and the product returned after a stock edit is saved.
 */
package com.daldevex.storeharmony.stocker.inventory.callbacks;

import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.inventory.stockedit.ProductUpdateFlag;

public interface IProductUpdateListener {
    public void onUpdateProduct(ProductUpdateFlag flag, Product product);
}
