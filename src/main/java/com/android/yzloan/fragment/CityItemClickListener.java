/*
 * Handles a tap in the city dialog. It appends the chosen city to the address text and stores it
 * as the second address level. It then looks up that city's child areas and opens the district
 * dialog with their names.
 */
package com.android.yzloan.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import com.android.yzloan.util.AppUtils;

class CityItemClickListener implements AdapterView.OnItemClickListener
{
  final List names;
  final HouseInfoFragment owner;
  
  CityItemClickListener (HouseInfoFragment owner, List names) {
    this.owner = owner;
    this.names = names;
  }

  @Override
  public void onItemClick(AdapterView parent, View view,
      int position, long id)
  {
    // The position indexes both regionCodes and names, so the two lists must keep the same order.
    String cityCode = (String)owner.regionCodes.get (position);
    //city name
    String cityName = (String)names.get (position);
    int N = owner.addressLevels.length;
    owner.addressBuilder.append (cityName);
    owner.selectedAddress[1] = cityName;
    List districtNames = new ArrayList ();
    List subAreaNames = AppUtils.getChildNames (cityCode, false,
        owner.regionCodes);
    owner.showDistricts (subAreaNames);
  }
}
