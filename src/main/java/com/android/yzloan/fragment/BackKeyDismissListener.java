/*
 * Key listener that closes the home fragment's tip popup when Back is pressed while it is showing.
 * It returns false, so the key event is not consumed.
 */
package com.android.yzloan.fragment;

import android.view.KeyEvent;
import android.view.View;

//当点击返回键时，检测对话框的状态，如果在显示着
//则关掉此对话框
class BackKeyDismissListener implements View.OnKeyListener
{
  final HomeFragment fragment;
  
  BackKeyDismissListener (HomeFragment f) {
    this.fragment = f;
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (fragment.tipPopup != null && fragment.tipPopup.isShowing()) {
        fragment.tipPopup.dismiss();
      }
    }
    return false;
  }
}
