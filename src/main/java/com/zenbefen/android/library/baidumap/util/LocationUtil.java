package com.zenbefen.android.library.baidumap.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.List;

/**
 * The device's current location, from Android's location providers.
 */
public class LocationUtil {

    /**
     * Takes the last known location of an enabled provider, or else waits for the first fix of
     * one; the location is stored as "latitude"/"longitude" and handed to the listener. Without an
     * enabled provider the listener hears of the failure at once.
     */
    public static void getLocation(final Context context, final CurrentLocationListener listener) {
        final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Lists enabled providers only, in the order LocationManager gives them.
        List<String> providers = lm.getProviders(true);
        for (String provider : providers) {
            // A cached fix is taken, however old, rather than waiting for a new one.
            Location last = lm.getLastKnownLocation(provider);
            if (last != null) {
                deliver(context, last, listener);
                return;
            }
        }
        // No cached fix was found, and with no providers there is nothing to wait for.
        if (providers.isEmpty()) {
            listener.onReceiveLocationFail();
            return;
        }
        // Waits on the first enabled provider only, with no minimum time or distance. Callbacks
        // run on the main thread, and if no fix ever comes the listener is never called.
        lm.requestLocationUpdates(providers.get(0), 0, 0, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The updates are removed on the first fix, so the listener is told only once.
                lm.removeUpdates(this);
                deliver(context, location, listener);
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
        }, Looper.getMainLooper());
    }

    private static void deliver(Context context, Location location, CurrentLocationListener listener) {
        SharedPreferenceService sf = SharedPreferenceService.getInstance(context);
        // Both values are stored as text, e.g. "31.23".
        sf.put("latitude", String.valueOf(location.getLatitude()));
        sf.put("longitude", String.valueOf(location.getLongitude()));
        // Only latitude and longitude are copied; the BDLocation's other fields keep their
        // defaults.
        BDLocation bdLocation = new BDLocation();
        bdLocation.setLatitude(location.getLatitude());
        bdLocation.setLongitude(location.getLongitude());
        listener.onReceiveLocationSuccess(bdLocation);
    }
}
