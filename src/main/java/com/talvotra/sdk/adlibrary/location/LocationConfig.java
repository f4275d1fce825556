package com.talvotra.sdk.adlibrary.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known location, read from the system's providers without asking for updates,
 * so it needs no Looper and may be called from the request threads. Null without the location
 * permission or while no provider knows a position.
 */
public class LocationConfig {
    private static final LocationConfig instance = new LocationConfig();
    private volatile Context context;

    public static LocationConfig getInstance() {
        return instance;
    }

    public LocationConfig buildContext(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        return this;
    }

    public LocationData getLocation() {
        Context ctx = context;
        if (ctx == null) {
            return null;
        }
        try {
            if (ctx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ctx.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            LocationManager manager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best == null ? null : new LocationData(best.getLongitude(), best.getLatitude());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
