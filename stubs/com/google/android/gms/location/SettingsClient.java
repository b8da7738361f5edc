// Stand-in for Google Play services location settings (com.google.android.gms.location.SettingsClient): checks the requests against android.location.LocationManager's enabled providers.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The check passes when every request can be served: high accuracy needs the gps provider
 * enabled, balanced / low power needs gps or network, passive needs nothing. Otherwise it
 * fails with RESOLUTION_REQUIRED and a PendingIntent that opens the location settings.
 */
public class SettingsClient {
    private final Context context;
    private final LocationManager locationManager;

    SettingsClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        for (LocationRequest r : request.getLocationRequests()) {
            if (!canServe(r.getPriority())) {
                // The real resolution shows Play services' dialog; this one opens the system
                // location settings screen.
                PendingIntent settings = PendingIntent.getActivity(context, 0,
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                return Tasks.forException(new ResolvableApiException(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                        "Location settings do not allow priority " + r.getPriority(), settings));
            }
        }
        return Tasks.forResult(new LocationSettingsResponse());
    }

    private boolean canServe(int priority) {
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (priority == Priority.PRIORITY_HIGH_ACCURACY) {
            return gps;
        }
        if (priority == Priority.PRIORITY_PASSIVE) {
            return true;
        }
        return gps || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
