package com.dallanex.stats;

import android.content.Context;

import org.json.JSONObject;

final class DataUploadTask implements Runnable {
   final Context context;
   final JSONObject params;

   DataUploadTask(Context context, JSONObject params) {
      this.context = context;
      this.params = params;
   }

   public void run() {
      EventTracker.uploadData(this.context, this.params);
   }
}
