package com.daldevex.storeharmony.stocker.posales;

/**
 * Declares no methods, so any class can implement it without adding code.
 */
public interface CartManager {

}
