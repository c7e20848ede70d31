package com.dallanex.stats;

import android.content.Context;

import com.dallanex.stats.model.HttpResult;
import com.dallanex.stats.util.Logger;
import com.dallanex.stats.util.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class PageUploadCallback implements ResultCallback {
   final Context context;
   final JSONObject pageInfo;
   final String method;

   PageUploadCallback(JSONObject pageInfo, Context context, String method) {
      this.pageInfo = pageInfo;
      this.context = context;
      this.method = method;
   }

   public void onResult(HttpResult result) {
      try {
         EventTracker.uploading = false;
         if(result.isSuccess()) {
            String body = result.getBody();
            Logger.log("", "网络返回结果" + body);
            JSONObject responseJson = new JSONObject(body);
            if(!"0000".equals((String)responseJson.get("retCode"))) {
               EventTracker.cacheData("pageInfo", this.pageInfo, this.context);
            }
         } else {
            Logger.log("newData", "0 SAVE method" + this.method);
            EventTracker.cacheData("pageInfo", this.pageInfo, this.context);
            Logger.log("error", result.getBody());
            Logger.log("uploadError", "uploadLog Error");
         }
      } catch (JSONException e) {
         Logger.log("newData", "0 SAVE method" + this.method);
         EventTracker.cacheData("pageInfo", this.pageInfo, this.context);
         Logger.log("error", result.getBody());
         e.printStackTrace();
      }

   }
}
