/*
 * Submit button handler: clears saveAndExit before submitting, so a successful save calls
 * listener.onSaved with false, unlike the save dialog's confirm path.
 */
package com.android.yzloan.fragment;

import android.view.View;

class SubmitClickListener2
  implements View.OnClickListener
{
  final ContactInfoFragment fragment;

  SubmitClickListener2(ContactInfoFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.saveAndExit = false;
    this.fragment.submitContacts();
  }
}
