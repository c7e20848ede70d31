/*
 * Runs after a successful exit. It finishes the host activity, then asks AppUtils to finish the
 * screen tagged with ProductInfoFragment's hash.
 */
package com.android.yzloan.product;

import com.android.yzloan.util.AppUtils;

class ExitFinishRunnable implements Runnable {
  final ProductPurchaseFragment fragment;

  ExitFinishRunnable(ProductPurchaseFragment fragmentObj) {
    fragment = fragmentObj;
  }

  public void run() {
    fragment.getActivity().finish();
    AppUtils.finishContentScreen(ProductInfoFragment.CLASS_HASH);
  }
}
