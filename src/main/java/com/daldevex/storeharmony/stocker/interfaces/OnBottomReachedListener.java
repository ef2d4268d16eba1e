/*
 * Callback when scrolling hits the bottom, with first and last visible positions.
 */
package com.daldevex.storeharmony.stocker.interfaces;

public interface OnBottomReachedListener {

    void onBottomReached(int firstVisible, int lastVisible);

}
