/*
 * Submit button handler: clears saveRequested, so a successful reply tells the listener this was a
 * plain submit.
 */
package com.android.yzloan.fragment;

import android.view.View;

class SubmitClickListener3 implements View.OnClickListener
{
  final HouseInfoFragment fragment;
  
  SubmitClickListener3 (HouseInfoFragment f) {
    this.fragment = f;
  }
  
  @Override
  public void onClick(View v) {
    fragment.saveRequested = false;
    fragment.submitHouseInfo ();
  }
}
