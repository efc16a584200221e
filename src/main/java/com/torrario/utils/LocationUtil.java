/*
 * Process-wide singleton that listens to the network location provider and saves each fix's
 * latitude and longitude as strings in settings. startLocation asks for updates no more often than
 * every 60 seconds or 50 metres; in once mode the listener removes itself after the first fix.
 * Without location permission the request is only logged.
 */
package com.torrario.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.torrario.sharedPreferences.SPSettings;

/**
 * 定位，保存最近的经纬度
 */
public class LocationUtil implements LocationListener {

    private static LocationUtil sInstance;

    private LocationManager mLocationManager;

    private boolean mOnce;

    public static synchronized LocationUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocationUtil();
        }
        // Refreshed on every call; using the application context keeps any activity out of the
        // static instance.
        sInstance.mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        return sInstance;
    }

    /** once为true时只定位一次，否则持续更新 */
    public void startLocation(boolean once) {
        mOnce = once;
        try {
            // Registering the same listener again replaces its earlier request, it does not add a
            // second one. The calling thread needs a Looper, such as the main thread.
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60 * 1000, 50, this);
        } catch (SecurityException e) {
            Log.w("LocationUtil", "没有定位权限", e);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stored as text, so readers use SPSettings.getString and parse the number.
        SPSettings.put("latitude", String.valueOf(location.getLatitude()));
        SPSettings.put("longitude", String.valueOf(location.getLongitude()));
        // mOnce holds the latest startLocation argument, so a later call with false keeps updates
        // running.
        if (mOnce) {
            mLocationManager.removeUpdates(this);
        }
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
