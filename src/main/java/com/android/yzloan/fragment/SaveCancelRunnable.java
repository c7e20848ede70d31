/*
 * Cancel action of the save dialog: leaves without saving by calling listener.onProceed when a
 * listener is set.
 */
package com.android.yzloan.fragment;

class SaveCancelRunnable
  implements Runnable
{
  final ContactInfoFragment fragment;

  SaveCancelRunnable(ContactInfoFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    if (this.fragment.listener != null)
      this.fragment.listener.onProceed();
  }
}
