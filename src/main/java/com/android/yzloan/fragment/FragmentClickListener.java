/*
 * Click handler that forwards every click to the fragment's bank card submission.
 */
package com.android.yzloan.fragment;

import android.view.View;

class FragmentClickListener implements View.OnClickListener {
  final AddBankCardFragment2 fragment;

  FragmentClickListener(AddBankCardFragment2 fragmentObj) {
    fragment = fragmentObj;
  }

  public void onClick(View view) {
    this.fragment.submitBankCard();
  }
}
