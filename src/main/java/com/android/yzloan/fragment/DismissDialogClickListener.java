/*
 * Click handler that dismisses the home fragment's tip popup; the popup must already exist.
 */
package com.android.yzloan.fragment;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener
{
  final HomeFragment fragment;
  
  DismissDialogClickListener (HomeFragment f) {
    this.fragment = f;
  }

  @Override
  public void onClick(View v)
  {
    fragment.tipPopup.dismiss();
  }
}
