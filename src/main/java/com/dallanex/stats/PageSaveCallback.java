package com.dallanex.stats;

import android.content.Context;

import com.dallanex.stats.model.HttpResult;
import com.dallanex.stats.util.Logger;
import com.dallanex.stats.util.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class PageSaveCallback implements ResultCallback {
   final Context context;
   final JSONObject pageInfo;

         PageSaveCallback(JSONObject pageInfo, Context context) {
      this.pageInfo = pageInfo;
      this.context = context;
   }

         public void onResult(HttpResult result) {
      try {
         EventTracker.uploading = false;
         if(result.isSuccess()) {
            String body = result.getBody();
            Logger.log("", "网络返回结果" + body);
            JSONObject e = new JSONObject(body);
            if(!"0000".equals((String)e.get("retCode"))) {
               EventTracker.cacheData("pageInfo", this.pageInfo, this.context);
            }
         } else {
            EventTracker.cacheData("pageInfo", this.pageInfo, this.context);
            Logger.log("uploadError", "uploadLog Error");
         }
      } catch (JSONException e) {
         EventTracker.cacheData("pageInfo", this.pageInfo, this.context);
         e.printStackTrace();
      }

   }
}
