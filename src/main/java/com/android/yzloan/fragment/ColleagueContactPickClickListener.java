/*
 * Starts the system contact picker with request code 102 when clicked, so onActivityResult fills
 * the colleague table.
 */
package com.android.yzloan.fragment;

import android.view.View;

class ColleagueContactPickClickListener
  implements View.OnClickListener
{
  final ContactInfoFragment fragment;

  ColleagueContactPickClickListener(ContactInfoFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.startContactPicker(102);
  }
}
