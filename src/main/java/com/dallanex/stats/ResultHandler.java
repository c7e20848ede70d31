package com.dallanex.stats;

import com.dallanex.stats.model.HttpResult;
import com.dallanex.stats.util.Logger;
import com.dallanex.stats.util.ResultCallback;

import java.io.File;

final class ResultHandler implements ResultCallback {
   final File file;

   ResultHandler(File file) {
      this.file = file;
   }

   public void onResult(HttpResult result) {
      ResponseTask task = new ResponseTask(this, result);
      if(EventTracker.handler == null) {
         Logger.log("", "操作异常，是否释放资源或者还未初始化统计SDK？");
      } else {
         EventTracker.handler.post(task);
      }
   }
}
