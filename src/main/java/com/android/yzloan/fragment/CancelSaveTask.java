/*
 * Cancel action of the save prompt: tells the fragment's listener, if one is set, to go on without
 * saving.
 */
package com.android.yzloan.fragment;

class CancelSaveTask implements Runnable
{
  final HouseInfoFragment fragment;
  
  CancelSaveTask (HouseInfoFragment f) {
    this.fragment = f;
  }
  
  @Override
  public void run()
  {
    if (fragment.listener != null) {
      fragment.listener.onProceed ();
    }
  }
}
