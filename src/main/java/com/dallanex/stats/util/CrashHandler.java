package com.dallanex.stats.util;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.dallanex.stats.EventTracker;
import com.dallanex.stats.model.HttpResult;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
   private Context context;
   private static CrashHandler instance;
   private String time;
   private Object stackTrace;
   private static String terminalId;
   private String page;

   public static synchronized CrashHandler getInstance() {
      CrashHandler handler;
      if(instance != null) {
         handler = instance;
      } else {
         instance = new CrashHandler();
         handler = instance;
      }

      return handler;
   }

   private CrashHandler() {
   }

   private String stackTraceToString(Throwable e) {
      StringWriter writer = new StringWriter();
      PrintWriter printWriter = new PrintWriter(writer);
      e.printStackTrace(printWriter);
      printWriter.close();
      String trace = writer.toString();
      Log.i("Test", trace);
      Log.i("Test", "length:--------------->" + trace.length());
      return trace;
   }

   public void uncaughtException(Thread th, Throwable e) {
      String stackTrace = this.stackTraceToString(e);
      int index = stackTrace.indexOf("Caused by:");
      if(index != -1) {
         if(index > 1024) {
            stackTrace = stackTrace.substring(0, 1024) + stackTrace.substring(index, stackTrace.length() - index + index);
         } else {
            String beforeCause = stackTrace.substring(0, index);
            stackTrace = beforeCause + stackTrace.substring(index, Math.min(2048 - beforeCause.length() + index, stackTrace.length()));
         }
      } else if(stackTrace.length() > 2048) {
         stackTrace = stackTrace.substring(0, 2048);
      }

      String[] arr = stackTrace.split("\n\t");
      String head = arr[0] + "\n\t" + arr[1] + "\n\t" + arr[2] + "\n\t";
      this.stackTrace = head + stackTrace;
      this.page = EventTracker.getPageName();
      this.time = Logger.currentTime();
      terminalId = EventTracker.getTerminalId();
      JSONObject msgJson = this.buildReport(this.context);
      Logger.log("UmpAgent", "崩溃日志" + msgJson.toString());
      if(1 == Logger.getUploadMode(this.context) && Logger.isConnected(this.context)) {
         if(!this.stackTrace.equals("")) {
            HttpResult result = HttpUtil.post("http://" + EventTracker.host + "/ums/log/insert.do/ums/postErrorLog", msgJson.toString());
            Logger.log("UmpAgent", result.getBody());
            if(!result.isSuccess()) {
               EventTracker.cacheData("errorInfo", msgJson, this.context, false);
               Logger.log("error", result.getBody());
            }
         }
      } else {
         Logger.log("", "程序崩溃将错误日志写入文件");
         EventTracker.cacheData("errorInfo", msgJson, this.context, false);
      }

      Logger.log("", "程序崩溃将缓存数据写入数据库");
      EventTracker.flushCache(this.context, false);
      Logger.log("", "程序崩溃将缓存数据写入数据库完毕，关闭数据库");
      EventTracker.closeDatabase();
      Process.killProcess(Process.myPid());
   }

   private JSONObject buildReport(Context context) {
      JSONObject msgJson = new JSONObject();

      try {
         msgJson.put("appid", EventTracker.getAppId());
         msgJson.put("stacktrace", this.stackTrace);
         msgJson.put("time", this.time);
         msgJson.put("page", this.page);
         msgJson.put("terminalid", terminalId);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      return msgJson;
   }

   public void setContext(Context context) {
      this.context = context;
   }
}
