/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.daldevex.storeharmony.stocker.market.stores;

public class GlobalStoreFeedFragment {

}
