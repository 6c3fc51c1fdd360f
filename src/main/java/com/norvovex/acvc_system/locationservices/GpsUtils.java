/*
 * Checks the GPS provider on each turnGPSOn call and, only when it is off, starts a high-accuracy
 * settings check. If that check fails with a resolvable error and the context is an Activity, the
 * system dialog comes up. The listener is called right away with the state read before the check,
 * so it gets false even when the user then turns GPS on; the later answer reaches only the
 * activity.
 */
package com.norvovex.acvc_system.locationservices;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

/**
 * Tells whether the GPS provider is on. When it is off, the play-services settings client asks the
 * user to turn location on; the answer comes back to the activity's onActivityResult as request
 * 1001.
 */
public class GpsUtils {

    private final Context context;
    private final android.location.LocationManager locationManager;

    public GpsUtils(Context context) {
        this.context = context;
        // Got once in the constructor; turnGPSOn reads the provider state through it on each call.
        this.locationManager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public interface onGpsListener {
        void gpsStatus(boolean isGPSEnable);
    }

    public void turnGPSOn(onGpsListener onGpsListener) {
        boolean isGPSEnable = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        if (!isGPSEnable) {
            LocationSettingsRequest request = new LocationSettingsRequest.Builder()
                    .addLocationRequest(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY))
                    .setAlwaysShow(true)
                    .build();
            LocationServices.getSettingsClient(context).checkLocationSettings(request)
                    .addOnFailureListener(e -> {
                        // A plain Context cannot start the resolution, so in that case nothing is
                        // shown.
                        if (e instanceof ResolvableApiException && context instanceof Activity) {
                            try {
                                ((ResolvableApiException) e).startResolutionForResult((Activity) context, 1001);
                            } catch (IntentSender.SendIntentException sendEx) {
                                sendEx.printStackTrace();
                            }
                        }
                    });
        }
        // A null listener is allowed; the call then only starts the settings check.
        if (onGpsListener != null) {
            onGpsListener.gpsStatus(isGPSEnable);
        }
    }
}
