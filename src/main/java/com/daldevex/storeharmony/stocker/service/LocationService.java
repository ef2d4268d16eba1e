/*
 * Asks the fused location provider for the device's last known location as soon as an instance is
 * built, and caches the asynchronous result. A non-null result stores the Location, its
 * coordinates as doubles on the instance, and as strings in the public static latitude and
 * longitude shared by all callers. Until that callback brings a location, the getters return 0.0
 * and the statics keep their previous value, "0.0" at start. The success listener is registered
 * against the activity, so Play Services drops it when that activity stops.
 */
package com.daldevex.storeharmony.stocker.service;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class LocationService implements OnSuccessListener<Location> {
    public static  String latitude = "0.0";
    public static String longitude = "0.0";
    private boolean isGPSEnabled;
    private double wayLatitude = 0.0;
    private double wayLongitude = 0.0;
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 0; // 0 meters
    private static final long MIN_TIME_BW_UPDATES = 0; // 0 milli sec
    private final Context context;

    private FusedLocationProviderClient fusedLocationClient = null;

    public Location location;
    public LocationService(Activity context) {
        this.context = context;
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        Task<Location> locationTask = fusedLocationClient.getLastLocation();
        locationTask.addOnSuccessListener(context, this);
    }
    /**
     * Each call builds a new instance, and so issues a new last-location request.
     */
    public static LocationService getLocationManager(Activity context){
        return  new LocationService(context);

    }

    @Override
    public void onSuccess(Location location) {
        if (location != null) {
            this.location = location;
            wayLatitude = location.getLatitude();
            wayLongitude = location.getLongitude();
            // Assigning through this still writes the static field, so every instance and reader
            // sees the newest string.
            this.latitude = "" + location.getLatitude();
            this.longitude = "" + location.getLongitude();
        }

    }
    public double getWayLatitude(){
        return wayLatitude;
    }
    public  double getWayLongitude(){
        return  wayLongitude;
    }
    /**
     * Refreshes the static strings from the cached Location, or, when none has arrived, asks the
     * provider again. The cast holds because the constructor only accepts an Activity.
     */
    private void updateCoordinates(){
        if (location!=null){
            latitude = ""+location.getLatitude();
            longitude =""+location.getLongitude();
        }
        else{
            Task<Location> locationTask = fusedLocationClient.getLastLocation();
            locationTask.addOnSuccessListener((Activity)context,this);
        }
    }

}
