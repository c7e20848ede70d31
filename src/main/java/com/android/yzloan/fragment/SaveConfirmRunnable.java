/*
 * Confirm action of the save dialog: sets saveAndExit to true and then submits, so a successful
 * save reports true to the listener.
 */
package com.android.yzloan.fragment;

class SaveConfirmRunnable
  implements Runnable
{
  final ContactInfoFragment fragment;

  SaveConfirmRunnable(ContactInfoFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    this.fragment.saveAndExit = true;
    this.fragment.submitContacts();
  }
}
