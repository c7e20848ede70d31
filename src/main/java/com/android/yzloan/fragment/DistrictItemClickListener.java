/*
 * Finishes the three-level address pick. It appends the district and stores it as the third level,
 * then copies all three levels into addressParts. Finally it closes the picker dialogs and shows
 * the full address on the button.
 */
package com.android.yzloan.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class DistrictItemClickListener implements AdapterView.OnItemClickListener
{
  final List names;
  final HouseInfoFragment owner;
  
  DistrictItemClickListener (HouseInfoFragment owner, List names) {
    this.owner = owner;
    this.names = names;
  }

  @Override
  public void onItemClick(AdapterView parent, View view,
      int position, long id)
  {
    owner.addressBuilder.append ((String)names.get (position));
    owner.selectedAddress[2] = (String)names.get (position);
    // Cleared first so a repeated pick replaces the earlier three parts instead of adding to them.
    // submitHouseInfo reads those parts by index.
    owner.addressParts.clear();
    
    int count = owner.selectedAddress.length;
    for (int i=0; i<count; i++) {
      owner.addressParts.add (owner.selectedAddress[i]);
    }
    
    String address = owner.addressBuilder.toString();
    if (owner.provinceDialog.isShowing()) {
      owner.provinceDialog.dismiss();
    }
    if (owner.cityDialog.isShowing()) {
      owner.cityDialog.dismiss();
    }
    if (owner.districtDialog.isShowing()) {
      owner.districtDialog.dismiss();
    }
    owner.addressButton.setText(address);
  }
}
