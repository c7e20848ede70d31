package com.dallanex.stats;

import com.dallanex.stats.model.HttpResult;
import com.dallanex.stats.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseTask implements Runnable {
   final HttpResult result;
   final ResultHandler owner;

   ResponseTask(ResultHandler handler, HttpResult result) {
      this.owner = handler;
      this.result = result;
   }

   public void run() {
      try {
         if(this.result.isSuccess()) {
            String body = this.result.getBody();
            Logger.log("", "网络返回结果" + body);
            JSONObject responseJson = new JSONObject(body);
            if("0000".equals((String)responseJson.get("retCode"))) {
               EventTracker.deleteFile(this.owner.file);
            } else {
               EventTracker.onUploadFailed();
            }
         } else {
            EventTracker.onUploadFailed();
            Logger.log("uploadError", "uploadLog Error");
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }
}
