/*
 * Cancel action passed to the exit confirmation. Its run does no work.
 */
package com.android.yzloan.product;

class ExitCancelRunnable implements Runnable {
  final ExitClickListener listener;

  ExitCancelRunnable(ExitClickListener listenerObj) {
    listener = listenerObj;
  }

  public void run() {}
}
