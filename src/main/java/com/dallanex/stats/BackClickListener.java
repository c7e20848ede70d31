/*
 * Decides, after an event post, whether the event went through. Only a successful response whose
 * JSON retCode is "0000" drops the event; anything else writes it to the file cache.
 */
package com.dallanex.stats;

import com.dallanex.stats.model.HttpResult;
import com.dallanex.stats.util.ResultCallback;

import org.json.JSONObject;

/** The collector's answer to a posted event: an event it did not take is kept for later. */
final class BackClickListener implements ResultCallback {
    final EventPostTask task;

    BackClickListener(EventPostTask task) {
        this.task = task;
    }

    public void onResult(HttpResult result) {
        try {
            if (result.isSuccess() && "0000".equals(new JSONObject(result.getBody()).optString("retCode")))
                return;
        } catch (Exception e) {
            // not the collector's JSON: keep the event
        }
        // The event is rebuilt with acc 0 and the time of caching, then written on the tracker's
        // worker thread.
        EventTracker.cacheData("eventInfo", EventTracker.buildEvent(task.context, task.eventId, task.pageName,
                0, task.label, task.extras), task.context);
    }
}
