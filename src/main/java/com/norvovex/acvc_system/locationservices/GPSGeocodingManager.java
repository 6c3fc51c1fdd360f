/*
 * Keeps the location values in the single enum constant Instance, so the whole process shares one
 * copy, made when the enum class loads. Values are set and read through plain accessors, with no
 * locking or checks.
 */
package com.norvovex.acvc_system.locationservices;

/**
 * The process-wide location state that GPSManager reads and updates.
 */
public enum GPSGeocodingManager {
    Instance;

    private android.location.LocationManager locationManager;
    private boolean gpsEnabled;
    private boolean networkEnabled;
    /**
     * latitude, longitude, accuracy and time stay 0 until a setter runs, so a reading of 0 cannot
     * be told from no fix.
     */
    private double latitude;
    private double longitude;
    private double accuracy;
    /**
     * Holds whatever long the caller passes; nothing here fixes its unit.
     */
    private long time;

    public android.location.LocationManager getLocationManager() {
        return locationManager;
    }

    public void setLocationManager(android.location.LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    public boolean isGPSEnabled() {
        return gpsEnabled;
    }

    public void setGPSEnabled(boolean gpsEnabled) {
        this.gpsEnabled = gpsEnabled;
    }

    public void setNetworkEnabled(boolean networkEnabled) {
        this.networkEnabled = networkEnabled;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
