package com.talvotra.sdk.adlibrary.location;

/**
 * A known position of the device, sent with each request as Point-Lng / Point-Lat.
 */
public class LocationData {
    private final double longitude;
    private final double latitude;

    public LocationData(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
