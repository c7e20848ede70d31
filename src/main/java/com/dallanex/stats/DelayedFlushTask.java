package com.dallanex.stats;

import android.content.Context;

final class DelayedFlushTask implements Runnable {
   final Context context;
   final boolean flush;

   DelayedFlushTask(Context context, boolean flush) {
      this.context = context;
      this.flush = flush;
   }

   public void run() {
      EventTracker.flushData(this.context, this.flush);
   }
}
