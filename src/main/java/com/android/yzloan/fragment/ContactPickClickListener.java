/*
 * Starts the system contact picker with request code 100, which onActivityResult writes into the
 * first contact table.
 */
package com.android.yzloan.fragment;

import android.view.View;

class ContactPickClickListener
  implements View.OnClickListener
{
  final ContactInfoFragment fragment;

  ContactPickClickListener(ContactInfoFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.startContactPicker(100);
  }
}
