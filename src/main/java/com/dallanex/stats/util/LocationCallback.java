/*
 * Callback for a location lookup: success, the source type and the result text.
 */
package com.dallanex.stats.util;

/** Told where the device is: type 1 GPS, 2 cell, 3 Wi-Fi access points, 4 IP address. */
public interface LocationCallback {
    void onLocation(boolean success, int locationType, String result);
}
