/*
 * A location listener that reports only the first fix. The helper's busy flag is set before
 * stopping, so any later update returns at once. The fix goes to the helper's listener as type 1,
 * with the text "longitude,latitude".
 */
package com.dallanex.stats.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/** Reports the first GPS fix and stops locating. */
class LocationUpdateListener implements LocationListener {
    private final LocationHelper helper;

    LocationUpdateListener(LocationHelper helper) {
        this.helper = helper;
    }

    public void onLocationChanged(Location location) {
        if (helper.busy)
            return;
        helper.busy = true;
        helper.stopLocating();
        helper.listener.onLocation(true, 1, location.getLongitude() + "," + location.getLatitude());
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onProviderDisabled(String provider) {
    }
}
