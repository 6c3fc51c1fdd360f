/*
 * Singleton that gets the device location from the fused location provider, stores the latest fix
 * and its coordinates, and starts FetchAddressIntentService to resolve an address, which comes
 * back through AddressResultReceiver into addressOutput. initLocationService replaces any earlier
 * callback, then either requests repeating high-accuracy updates or asks for the last known
 * location, falling back to updates when that is null. When the context is ImageActivity, its
 * address text view is refreshed both when a fix arrives and when an address result comes back.
 */
package com.norvovex.acvc_system.locationservices;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.norvovex.acvc_system.FetchAddressIntentService;
import com.norvovex.acvc_system.ImageActivity;
import com.norvovex.acvc_system.R;

public class LocationManager {

    public boolean isGPS = false;
    private FusedLocationProviderClient mFusedLocationClient;

    // lat and long
    private double wayLatitude;
    private double wayLongitude;
    /**
     * Null until a fix arrives, and set back to null if the last-known-location lookup returns
     * nothing.
     */
    private Location wayLocation;
    /**
     * Changed only by a result with code 0 and never cleared, so it keeps the previous address
     * until a new one arrives.
     */
    private String addressOutput = null;

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile LocationManager lcInstance = null;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;

    private LocationManager() {
        // Rejects any construction once the instance exists, even calls that bypass getInstance.
        if (lcInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static LocationManager getInstance() {
        if (lcInstance == null) { //if there is no instance available, create new one
            synchronized (LocationManager.class) {
                // Checked again inside the lock because two threads can both see null before
                // either creates the instance.
                if (lcInstance == null) {
                    lcInstance = new LocationManager();
                }
            }
        }
        return lcInstance;
    }

    public String getAddressOutput() {
        return addressOutput;
    }

    public double getWayLatitude() {
        return wayLatitude;
    }

    public double getWayLongitude() {
        return wayLongitude;
    }
    public Location getWayLocation() {
        return wayLocation;
    }

    // starts the service that resolves the address of the current location and reports it to the receiver
    protected void startIntentService(Context context, AddressResultReceiver mResultReceiver) {
        Intent intent = new Intent(context, FetchAddressIntentService.class);
        intent.putExtra("com.norvovex.acvc_system.RECEIVER", mResultReceiver);
        // Passes the current wayLocation, which is null if no fix has arrived yet.
        intent.putExtra("com.norvovex.acvc_system.LOCATION_DATA_EXTRA", wayLocation);
        // From API 26 on, the service is started as a foreground service; earlier versions use a
        // plain start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    // starts location tracking, either with continuous updates or a single update
    @SuppressLint("MissingPermission")
    public void initLocationService(boolean isContinuousUpdate, Context context, Activity activity) {
        // The earlier screen's callback stops, so only the newest one gets updates.
        if (mFusedLocationClient != null && locationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
        // The client is rebuilt on each call from the given context.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Ten-second preferred interval and five-second fastest, used both for continuous updates
        // and for the fallback when no last location exists.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // Only the first location of each batch is used.
                Location location = locationResult.getLocations().get(0);
                if (location != null) {
                    wayLocation = location;
                    wayLatitude = location.getLatitude();
                    wayLongitude = location.getLongitude();

                    //address
                    AddressResultReceiver mResultReceiver = new AddressResultReceiver(new Handler()) {
                        @Override
                        protected void onReceiveResult(int resultCode, Bundle resultData) {
                            // super stores the new address in addressOutput first, so the text
                            // view then shows this result.
                            super.onReceiveResult(resultCode, resultData);
                            if (context instanceof ImageActivity) {
                                ((TextView) ((ImageActivity) context).findViewById(R.id.txtAddress)).setText(addressOutput);
                            }
                        }
                    };
                    startIntentService(context, mResultReceiver);

                    if (context instanceof ImageActivity) {
                        TextView address = ((ImageActivity) context).findViewById(R.id.txtAddress);
                        // The address lookup is asynchronous, so this shows the address from an
                        // earlier result until the receiver above shows this fix's address.
                        address.setText(addressOutput);
                    }

                    // In single-update mode the callback unregisters itself after its first
                    // non-null fix.
                    if (!isContinuousUpdate) {
                        if (mFusedLocationClient != null)
                            mFusedLocationClient.removeLocationUpdates(locationCallback);
                    }
                }
            }

            ;
        };

        if (isContinuousUpdate) {
            mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        } else {
            // The success listener is tied to the activity, so it runs on that activity's behalf
            // rather than on its own schedule.
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(activity, location -> {
                        // Got last known location. In some rare situations this can be null.
                        wayLocation = location;
                        if (location != null) {
                            wayLatitude = location.getLatitude();
                            wayLongitude = location.getLongitude();
                            // A last-known fix sets the coordinates but starts no address lookup;
                            // without a Geocoder a long toast says so.
                            if (!Geocoder.isPresent()) {
                                Toast.makeText(context,
                                        "No GeoCoder Available", Toast.LENGTH_LONG)
                                        .show();
                                return;
                            }
                        } else {
                            // With no last location, live updates start using the same callback,
                            // which removes itself after its first fix because isContinuousUpdate
                            // is false.
                            mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                        }
                    });
        }
    }


    /**
     * Non-static inner class, so results write straight into the singleton's addressOutput.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if (resultData == null) {
                return;
            }

            // Any other code, or a null bundle, leaves the previous addressOutput in place.
            if (resultCode == 0) {
                addressOutput = resultData.getString("com.norvovex.acvc_system.RESULT_DATA_KEY");
            }
        }
    }
}
