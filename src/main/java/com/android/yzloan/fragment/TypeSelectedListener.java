/*
 * Reacts to a housing type choice. The amount row appears only for positions 1 and 3, with a
 * matching label. Both inputs are cleared unless the choice came from restoring saved data.
 */
package com.android.yzloan.fragment;

import android.view.View;
import android.widget.AdapterView;

class TypeSelectedListener implements AdapterView.OnItemSelectedListener
{
  final HouseInfoFragment fragment;
  
  TypeSelectedListener (HouseInfoFragment f) {
    this.fragment = f;
  }

  @Override
  public void onItemSelected (AdapterView parent,
               View view,
               int position,
               long id)
  {
    if (position != 0 && position != 2 && position != 4
        && position != 5 && position != 6) {
      fragment.amountRow.setVisibility (View.VISIBLE);
      fragment.amountHint.setVisibility (View.VISIBLE);
      if (position == 1) {
        fragment.amountLabel.setText ("月还款额(元)");
      }
      else if (position == 3) {
        fragment.amountLabel.setText ("每月租金(元)");
      }
    }
    else {
      fragment.amountRow.setVisibility (View.GONE);
      fragment.amountHint.setVisibility (View.GONE);
    }
    
    // ignoreSelection is used up once, so only the first callback after fillSavedInfo keeps the
    // inputs.
    if (fragment.ignoreSelection) {
      fragment.ignoreSelection = false;
    }
    else {
      fragment.clearInputs ();
    }
  }
    
  @Override
  public void onNothingSelected (AdapterView parent) {}
}
