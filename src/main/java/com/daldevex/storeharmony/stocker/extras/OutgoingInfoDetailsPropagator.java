package com.daldevex.storeharmony.stocker.extras;

/**
 * Told when the volume of an outgoing item changes.
 */
public interface OutgoingInfoDetailsPropagator {
    void onVolumeChanged(double volume, String itemId);
}
