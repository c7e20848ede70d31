/*
 * When run, it only calls stopLocating on its LocationHelper, so no result is reported from here.
 */
package com.dallanex.stats.util;

/** Gives up on GPS when no fix came in time. */
class LocationTimeoutTask implements Runnable {
    private final LocationHelper helper;

    LocationTimeoutTask(LocationHelper helper) {
        this.helper = helper;
    }

    public void run() {
        helper.stopLocating();
    }
}
