package com.daldevex.storeharmony.stocker.posales;

import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.daldevex.storeharmony.stocker.posales.model.CartDBModel;

/**
 * A holder of a cart for a store: gives the store and takes the cart.
 */
public interface CartManager {
    StoreWrapper getStore();

    void setModel(CartDBModel cart);
}
