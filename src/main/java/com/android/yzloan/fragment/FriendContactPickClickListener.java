/*
 * Opens the contact picker with request code 103, so onActivityResult places the picked name and
 * phone in the friend table.
 */
package com.android.yzloan.fragment;

import android.view.View;

class FriendContactPickClickListener
  implements View.OnClickListener
{
  final ContactInfoFragment fragment;

  FriendContactPickClickListener(ContactInfoFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.startContactPicker(103);
  }
}
