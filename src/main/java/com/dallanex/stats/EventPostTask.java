package com.dallanex.stats;

import android.content.Context;

import com.dallanex.stats.storage.OfflineStore;
import com.dallanex.stats.model.HttpResult;
import com.dallanex.stats.util.HttpUtil;
import com.dallanex.stats.util.Logger;

import java.util.HashMap;

import org.json.JSONObject;

final class EventPostTask implements Runnable {
   final Context context;
   final String eventId;
   final String pageName;
   final String label;
   final HashMap extras;
   final String category;
   final boolean offline;
   final String action;
   final EventTracker owner;
   final String value;

   EventPostTask(EventTracker owner, Context context, String eventId, String pageName, String label, HashMap params, boolean offline, String category, String action, String value) {
      this.owner      = owner;
      this.context = context;
      this.eventId = eventId;
      this.pageName = pageName;
      this.label = label;
      this.extras = params;
      this.offline = offline;
      this.category = category;
      this.action = action;
      this.value = value;
   }

   public void run() {
      EventTracker.instance = owner;
      String time = Logger.currentTime();
      if(1 == Logger.getUploadMode(this.context) && Logger.isConnected(this.context)) {
         try {
            JSONObject eventJson = EventTracker.buildEvent(this.context, this.eventId, this.pageName, 0, this.label, this.extras);
            String e = "http://" + EventTracker.host + "/ums/log/insert.do/ums/postEvent";
            Logger.log("UmpAgent", "call post method. " + e);
            HttpResult eventReturn = HttpUtil.postWithCallback(e, eventJson.toString(), new BackClickListener(this));
            Logger.log("UmpAgent", eventReturn.getBody().toString());
            if(!eventReturn.isSuccess()) {
               EventTracker.cacheData("eventInfo", eventJson, this.context);
               Logger.log("error", eventReturn.getBody());
            }

            Logger.log("UmpAgent", "errorInfo" + eventReturn.getBody());
         } catch (Exception ep) {
            Logger.log("UmpAgent", "fail to post eventContent");
         }
      } else if(this.offline) {
         EventTracker.recordEvent(this.category, this.action, this.pageName, this.eventId, time, this.value);
      } else {
         OfflineStore.getInstance(this.context).saveEvent(this.category, this.action, this.pageName, this.eventId, time, this.value);
      }

   }
}
