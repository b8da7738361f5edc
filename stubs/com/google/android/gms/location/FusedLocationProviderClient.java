// Stand-in for Google Play services fused location (com.google.android.gms.location.FusedLocationProviderClient): passes on the positions of android.location.LocationManager's providers.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each request becomes LocationManager registrations on the providers its priority calls
 * for (high accuracy: gps and network; balanced / low power: network, else gps; passive:
 * passive), with the request's fastest interval as the minimum time between updates. Every
 * position a provider reports reaches the callback, on the given looper, as a LocationResult.
 * The application's LocationManager is used, so a run feeds positions through it.
 */
public class FusedLocationProviderClient {
    // Registrations are process-wide, as in Play services: any client can remove them.
    private static final Map<LocationCallback, LocationListener> REGISTERED = new HashMap<>();

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        Context app = context.getApplicationContext();
        locationManager = (LocationManager) (app != null ? app : context)
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = location ->
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        try {
            // With high accuracy, each provider's fixes arrive separately; Play services delivers
            // one fused stream.
            for (String provider : providersFor(request.getPriority())) {
                // The request's interval is not used; updates may come as often as the fastest
                // interval.
                locationManager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, listener, looper);
            }
        } catch (SecurityException e) {
            locationManager.removeUpdates(listener);
            return Tasks.forException(new ApiException(10, "No location permission: " + e.getMessage()));
        }
        synchronized (REGISTERED) {
            REGISTERED.put(callback, listener);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (REGISTERED) {
            listener = REGISTERED.remove(callback);
        }
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }

    private List<String> providersFor(int priority) {
        List<String> wanted = new ArrayList<>();
        if (priority == Priority.PRIORITY_HIGH_ACCURACY) {
            wanted.add(LocationManager.GPS_PROVIDER);
            wanted.add(LocationManager.NETWORK_PROVIDER);
        } else if (priority == Priority.PRIORITY_PASSIVE) {
            wanted.add(LocationManager.PASSIVE_PROVIDER);
        } else {
            wanted.add(LocationManager.NETWORK_PROVIDER);
        }
        List<String> present = locationManager.getAllProviders();
        wanted.retainAll(present);
        if (wanted.isEmpty() && present.contains(LocationManager.GPS_PROVIDER)) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        return wanted;
    }
}
