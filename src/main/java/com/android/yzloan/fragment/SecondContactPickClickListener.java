/*
 * Starts the system contact picker with request code 101 when clicked, so onActivityResult fills
 * the second contact table.
 */
package com.android.yzloan.fragment;

import android.view.View;

class SecondContactPickClickListener
  implements View.OnClickListener
{
  final ContactInfoFragment fragment;

  SecondContactPickClickListener(ContactInfoFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.startContactPicker(101);
  }
}
