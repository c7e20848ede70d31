/*
 * Before drawing, copies the bank name view's measured height onto the scan button's layout
 * params, so the two rows share a height.
 */
package com.android.yzloan.fragment;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class HeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final AddBankCardFragment2 fragment;
  boolean heightApplied;

  HeightPreDrawListener(AddBankCardFragment2 fragmentObj) {
    fragment = fragmentObj;
  }

  public boolean onPreDraw() {
    if (!heightApplied) {
      int height = fragment.bankNameView.getMeasuredHeight();
      ViewGroup.LayoutParams params = fragment.scanButton.getLayoutParams();
      params.height = height;
      // The flag limits this to the first pass, and later pre-draws leave the height alone.
      heightApplied = true;
    }
    // Returning true lets the current draw go ahead.
    return true;
  }
}
