/*
 * Declares an empty class with no fields or methods.
 */
package com.daldevex.storeharmony.stocker.actions;

public class StockerActionManagerFactory {
}
