/*
 * Runs as a thread that checks each enabled provider's last known fix and keeps the one with the
 * smallest accuracy radius in the caller's one-element array. The caller should read result[0]
 * only after the thread finishes, for example after join.
 */
package core;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationManager;

/** Puts the device's most accurate last known location (over the enabled providers) into result[0]. */
public final class LocationFetcher extends Thread {
    public final int mode;
    public final Location[] result;
    public final LocationManager locationManager;

    public LocationFetcher(int mode, Location[] result, LocationManager locationManager) {
        this.mode = mode;
        this.result = result;
        this.locationManager = locationManager;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void run() {
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // A smaller getAccuracy value means a tighter fix, so 20 m beats 50 m. A value already
            // in result[0] also competes, because the slot is not reset.
            if (location != null && (result[0] == null || location.getAccuracy() < result[0].getAccuracy())) {
                result[0] = location;
            }
        }
    }
}
