/*
 * Confirm action of the save prompt: marks the save as requested on leave, then submits the form.
 */
package com.android.yzloan.fragment;

class SaveAndSubmitTask implements Runnable
{
  final HouseInfoFragment fragment;
  
  SaveAndSubmitTask (HouseInfoFragment f) {
    this.fragment = f;
  }

  @Override
  public void run()
  {
    fragment.saveRequested = true;
    fragment.submitHouseInfo ();
  }
}
