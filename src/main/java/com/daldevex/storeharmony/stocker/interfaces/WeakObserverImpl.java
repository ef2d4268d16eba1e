/*
 * Single no-argument update callback for an observer.
 */
package com.daldevex.storeharmony.stocker.interfaces;

public interface WeakObserverImpl {

    void update();
}
