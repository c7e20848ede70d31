/*
 * Click handler that opens the province picker, passing it the fragment's shared list of province
 * names.
 */
package com.android.yzloan.fragment;

import android.view.View;

class ActionClickListener3 implements View.OnClickListener {
  final AddBankCardFragment2 fragment;

  ActionClickListener3(AddBankCardFragment2 fragmentObj) {
    fragment = fragmentObj;
  }

  public void onClick(View view) {
    this.fragment.showProvincePicker(AddBankCardFragment2.secondColumn);
  }
}
