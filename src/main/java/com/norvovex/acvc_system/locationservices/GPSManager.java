/*
 * Listens for Android location fixes and provider changes, keeping the best fix so far and GPS and
 * network availability flags in the shared GPSGeocodingManager.Instance. Each new fix is compared
 * with the stored one, which is rebuilt from the stored latitude, longitude, accuracy and time,
 * and the winner is written back, so every instance reads and writes the same state. Provider
 * flags are seeded at construction from the best enabled provider, then kept current by the
 * status, enabled and disabled callbacks.
 */
package com.norvovex.acvc_system.locationservices;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;

public class GPSManager implements LocationListener {

    protected android.location.LocationManager locationManager;
    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 00;
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 00;
    final int desiredAccuracy = 10;
    /**
     * Meters by which a newer fix from the same provider may be less accurate than the stored one
     * and still replace it.
     */
    final int acceptedAccuracy = 100;

    public GPSManager() {
        this(GPSGeocodingManager.Instance.getLocationManager());
    }

    public GPSManager(android.location.LocationManager locationManager) {
        this.locationManager = locationManager;
        // Only the provider that getBestProvider picks among enabled ones, with an empty Criteria,
        // has its flag set here; the other flag keeps whatever value the shared manager already
        // holds.
        String providerName = GPSGeocodingManager.Instance.getLocationManager().getBestProvider(new Criteria(), true);
        if (android.location.LocationManager.GPS_PROVIDER.equals(providerName)) {
            GPSGeocodingManager.Instance.setGPSEnabled(GPSGeocodingManager.Instance.getLocationManager().isProviderEnabled(android.location.LocationManager.GPS_PROVIDER));
        }
        if (android.location.LocationManager.NETWORK_PROVIDER.equals(providerName)) {
            GPSGeocodingManager.Instance.setNetworkEnabled(GPSGeocodingManager.Instance.getLocationManager().isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER));
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        updateBestLocation(location);
        Log.d("GPS", "onLocationChanged:");
    }

    @Override
    public void onStatusChanged(String s, int status, Bundle bundle) {
        Log.d("GPS", "onStatusChanged : " + s + ", " + status);
        if (isSameProvider(s, android.location.LocationManager.NETWORK_PROVIDER)) {
            // AVAILABLE and TEMPORARILY_UNAVAILABLE both count as enabled; any other status clears
            // the flag.
            GPSGeocodingManager.Instance.setNetworkEnabled(status == LocationProvider.AVAILABLE || status == LocationProvider.TEMPORARILY_UNAVAILABLE);
        } else if (isSameProvider(s, android.location.LocationManager.GPS_PROVIDER)) {
            GPSGeocodingManager.Instance.setGPSEnabled(status == LocationProvider.AVAILABLE || status == LocationProvider.TEMPORARILY_UNAVAILABLE);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.d("GPS", "onProviderDisabled : " + provider);

        // Providers other than network and GPS, such as passive, change no flag.
        if (isSameProvider(provider, android.location.LocationManager.NETWORK_PROVIDER)) {
            GPSGeocodingManager.Instance.setNetworkEnabled(false);
        } else if (isSameProvider(provider, android.location.LocationManager.GPS_PROVIDER)) {
            GPSGeocodingManager.Instance.setGPSEnabled(false);
        }
    }

    @Override
    public void onProviderEnabled(String s) {
        Log.d("GPS", "onProviderEnabled : " + s);

        if (isSameProvider(s, android.location.LocationManager.NETWORK_PROVIDER)) {
            GPSGeocodingManager.Instance.setNetworkEnabled(true);
        } else if (isSameProvider(s, android.location.LocationManager.GPS_PROVIDER)) {
            GPSGeocodingManager.Instance.setGPSEnabled(true);
        }
    }

    private void updateBestLocation(Location location) {
        Location currentBestLocation = null;
        // A stored position of exactly 0,0 counts as no fix yet, so the incoming location is taken
        // as it is.
        if (!(GPSGeocodingManager.Instance.getLatitude() == 0 && GPSGeocodingManager.Instance.getLongitude() == 0)) {
            // The rebuilt fix keeps the stored fix's time, so the age rules compare real times.
            currentBestLocation = new Location(GPSGeocodingManager.Instance.isGPSEnabled()
                    ? android.location.LocationManager.GPS_PROVIDER
                    : android.location.LocationManager.NETWORK_PROVIDER);
            currentBestLocation.setLatitude(GPSGeocodingManager.Instance.getLatitude());
            currentBestLocation.setLongitude(GPSGeocodingManager.Instance.getLongitude());
            currentBestLocation.setAccuracy((float) GPSGeocodingManager.Instance.getAccuracy());
            currentBestLocation.setTime(GPSGeocodingManager.Instance.getTime());
        }
        // The chosen fix, even when it is the rebuilt stored one, is always written back together
        // with its time.
        Location bestLocation = getBestLocation(location, currentBestLocation);
        GPSGeocodingManager.Instance.setLongitude(bestLocation.getLongitude());
        GPSGeocodingManager.Instance.setLatitude(bestLocation.getLatitude());
        GPSGeocodingManager.Instance.setAccuracy(bestLocation.getAccuracy());
        GPSGeocodingManager.Instance.setTime(bestLocation.getTime());
    }

    /**
     * Picks the fix to keep by age first, then accuracy, then provider; for example, a fix 30 s
     * newer at 40 m against a stored 20 m is 20 m less accurate but within 100, so it wins only if
     * both report the same provider.
     */
    protected Location getBestLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            return location;
        }

        if (location == null) {
            return currentBestLocation;
        }

        // Check if newLocation is significantly newer
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        // One minute in milliseconds: a fix more than 60 000 ms newer wins whatever its accuracy,
        // and one more than 60 000 ms older always loses.
        boolean isSignificantlyNewer = timeDelta > 1000 * 60;
        boolean isSignificantlyOlder = timeDelta < -1000 * 60;
        boolean isNewer = timeDelta > 0; // true if the new fix is from a more recent period in time than the previous one

        if (isSignificantlyNewer) {
            return location;
        } else if (isSignificantlyOlder) {
            return currentBestLocation;
        }

        // Check request provider and accuracy is acceptable
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy()); // getAccuracy : Get the estimated horizontal accuracy of this location, radial, in meters. A larger value indicates a smaller accuracy
        // The int cast truncates toward zero, so an accuracy difference under one meter, such as
        // 0.6, counts as neither more nor less accurate.
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > acceptedAccuracy;

        boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

        // Inside the one-minute window a more accurate fix wins even if it is older.
        if (isMoreAccurate) {
            return location;
        } else if (isNewer && !isLessAccurate) {
            return location;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return location;
        }

        // Equal time with equal accuracy keeps the stored fix, since isNewer is false.
        return currentBestLocation;
    }

    /**
     * Null-safe equality: two nulls match, one null against a name does not.
     */
    private boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    private enum LocationQuality {
        BAD,
        ACCEPTED,
        GOOD;

        @Override
        public String toString() {
            if (this == GOOD) {
                return "Good";
            } else if (this == ACCEPTED) {
                return "Accepted";
            }
            return "Bad";
        }
    }

    /**
     * Grades a fix: GOOD if younger than maxAge seconds (maxAge 30 means 30 000 ms) and within
     * acceptableAccuracy meters; otherwise BAD when the acceptedAccuracy parameter is not -1 and
     * is exceeded, else ACCEPTED.
     */
    private LocationQuality getLocationQuality(int acceptableAccuracy, int acceptedAccuracy, int maxAge, Location location) {
        if (location == null) {
            return LocationQuality.BAD;
        }
        // A fix with no accuracy estimate is graded BAD even when it is recent.
        if (!location.hasAccuracy()) {
            return LocationQuality.BAD;
        }
        if (System.currentTimeMillis() - location.getTime() <  maxAge * 1000 && location.getAccuracy() <= acceptableAccuracy){
            return LocationQuality.GOOD;
        }
        if (acceptedAccuracy != -1 && !(location.getAccuracy() <= acceptedAccuracy)) {
            return LocationQuality.BAD;
        }
        return LocationQuality.ACCEPTED;
    }
}
