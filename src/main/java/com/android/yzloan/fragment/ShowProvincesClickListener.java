/*
 * Address button handler that opens the province dialog, the first step of the three-level address
 * pick.
 */
package com.android.yzloan.fragment;

import android.view.View;

class ShowProvincesClickListener implements View.OnClickListener
{
  final HouseInfoFragment fragment;
  
  ShowProvincesClickListener (HouseInfoFragment f) {
    this.fragment = f;
  }

  @Override
  public void onClick(View v)
  {
    fragment.showProvinces (fragment.provinceNames);
  }
}
