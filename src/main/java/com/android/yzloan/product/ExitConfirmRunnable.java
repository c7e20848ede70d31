/*
 * Confirm action that reaches the fragment through its listener and calls submitPurchase.
 */
package com.android.yzloan.product;

class ExitConfirmRunnable implements Runnable {
  final ExitClickListener listener;

  ExitConfirmRunnable(ExitClickListener listenerObj) {
    listener = listenerObj;
  }

  public void run() {
    this.listener.fragment.submitPurchase();
  }
}
