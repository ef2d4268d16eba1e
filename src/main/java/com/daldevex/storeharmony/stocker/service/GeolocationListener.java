/*
 * Callback contract reporting either a found Location or a failure for a Geolocation.
 */
package com.daldevex.storeharmony.stocker.service;

import android.location.Location;

public interface GeolocationListener {
    void onGeolocationRespond(Geolocation geolocation, Location location);
    void onGeolocationFail(Geolocation geolocation);
}
