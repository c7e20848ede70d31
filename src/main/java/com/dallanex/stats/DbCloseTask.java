package com.dallanex.stats;

import com.dallanex.stats.util.Logger;

final class DbCloseTask implements Runnable {
   DbCloseTask() {
   }

   public void run() {
      Logger.log("", "开启子线程" + Thread.currentThread().getId() + "关闭数据库");
      EventTracker.closeDatabase();
   }
}
