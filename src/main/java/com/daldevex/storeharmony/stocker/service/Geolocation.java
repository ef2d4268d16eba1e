/*
 * The constructor starts the request at once. GPS is preferred over the network provider. A last
 * known fix, if there is one, is reported first. Updates are then requested on the main looper,
 * and the first update removes this listener before it is reported. stop can be called earlier to
 * cancel.
 */
package com.daldevex.storeharmony.stocker.service;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Asks for the device location once: answers with the last known fix at once if there is one,
 * then with the first fresh fix, and stops. Fails when no provider is enabled or allowed.
 */
public class Geolocation implements LocationListener {
    private final LocationManager locationManager;
    private final GeolocationListener listener;

    public Geolocation(LocationManager locationManager, GeolocationListener listener) {
        this.locationManager = locationManager;
        this.listener = listener;
        // Because start runs here, the listener can fire, even with a failure, before the caller
        // holds the new object. The listener gets this instance as its first argument.
        start();
    }

    private void start() {
        String provider = null;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        if (provider == null) {
            listener.onGeolocationFail(this);
            return;
        }
        try {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                listener.onGeolocationRespond(this, last);
            }
            // Zero minimum time and distance deliver the next fix as soon as it comes, on the main
            // thread's looper.
            locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            // Without location permission these calls throw SecurityException, which is reported
            // as a failure.
            listener.onGeolocationFail(this);
        }
    }

    public void stop() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates are removed before reporting, so only one fresh fix arrives. It may follow a
        // last known fix that was already sent.
        stop();
        listener.onGeolocationRespond(this, location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
