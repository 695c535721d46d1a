/*
 * Picks the newest cached location among enabled providers without requesting a new fix. init must
 * run first to store the application context, and instances are created lazily with double-checked
 * locking.
 */
package com.ixtavio.mobad.service.location;

import android.content.Context;
import android.location.Location;

/**
 * The device's location for ad requests: the newest last-known fix of the enabled providers, as
 * [latitude, longitude]; [0, 0] when there is none or no permission for it.
 */
public class LocationManager {

    public static volatile LocationManager instance = null;

    public Context context;

    public static LocationManager getInstance() {
        if (null == instance) {
            synchronized (LocationManager.class) {
                if (null == instance) {
                    instance = new LocationManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public double[] getLocation() {
        Location newest = null;
        try {
            // Fully qualified because this class has the same simple name as the platform class.
            android.location.LocationManager lm =
                    (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // getProviders(true) lists only enabled providers. Providers with no cached fix are
            // skipped, and getTime comparison keeps the newest fix.
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (null != location && (null == newest || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            // A SecurityException partway through discards any fix already found, so the method
            // returns [0, 0].
            newest = null;
        }
        return null == newest ? new double[]{0, 0} : new double[]{newest.getLatitude(), newest.getLongitude()};
    }
}
