package com.dallanex.stats;

import com.dallanex.stats.util.LocationCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LocationResultCallback implements LocationCallback {
   final EventTracker owner;

   LocationResultCallback(EventTracker owner) {
      this.owner = owner;
   }

   public void onLocation(boolean success, int locationType, String result) {
      JSONObject baseJson = EventTracker.createBaseJson(EventTracker.appContext);
      if(success && locationType == 1) {
         try {
            baseJson.put("loctype", "1");
            baseJson.put("locinfo", result);
         } catch (JSONException e) {
            e.printStackTrace();
         }

         EventTracker.sendLocation(this.owner, baseJson);
      } else {
         if(success && locationType == 2) {
            try {
               JSONObject e1 = new JSONObject(result);
               baseJson.put("loctype", "2");
               baseJson.put("locinfo", e1.get("ip"));
            } catch (JSONException e) {
               e.printStackTrace();
            }
         } else if(success && locationType == 3) {
            try {
               JSONObject e1 = new JSONObject(result);
               baseJson.put("loctype", "3");
               baseJson.put("locinfo", e1.getString("wifimacs").toString());
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

         EventTracker.sendLocation(this.owner, baseJson);
      }

   }
}
