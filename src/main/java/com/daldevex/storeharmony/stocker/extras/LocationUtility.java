/*
 * Measures the distance between two map points with Location.distanceBetween and formats a
 * distance in metres as text in metric or imperial units, the system chosen from the default
 * locale's country.
 */
package com.daldevex.storeharmony.stocker.extras;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

/**
 * Distances between map points.
 */
public class LocationUtility {

    // metres between the two points
    public static float getDistance(LatLng from, LatLng to) {
        float[] result = new float[1];
        // distanceBetween writes the distance in metres to result[0]; a one-element array receives
        // only that value.
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result);
        return result[0];
    }

    // the US, Liberia and Myanmar use miles
    public static boolean isMetricSystem() {
        String country = Locale.getDefault().getCountry();
        // Compares the default locale's two-letter country code; any other country counts as
        // metric.
        return !("US".equals(country) || "LR".equals(country) || "MM".equals(country));
    }

    public static String getDistanceString(float metres, boolean metric) {
        if (metric) {
            // Example: 850 gives "850 m", 1234 gives "1.2 km"; the default locale decides the
            // digits and the decimal mark.
            return metres < 1000 ? String.format(Locale.getDefault(), "%d m", Math.round(metres))
                    : String.format(Locale.getDefault(), "%.1f km", metres / 1000);
        }
        double miles = metres / 1609.344;
        // Below a tenth of a mile the text is in feet: 100 metres is about 0.062 miles and shows
        // "328 ft", while 1000 metres is about 0.62 miles and shows "0.6 mi".
        return miles < 0.1 ? String.format(Locale.getDefault(), "%d ft", Math.round(metres * 3.28084))
                : String.format(Locale.getDefault(), "%.1f mi", miles);
    }
}
