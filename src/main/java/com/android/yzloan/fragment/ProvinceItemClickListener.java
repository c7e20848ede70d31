/*
 * Starts an address pick. A province tap resets addressBuilder and records the name as the first
 * level. It then fetches that province's child area names and opens the city dialog with them.
 */
package com.android.yzloan.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import com.android.yzloan.util.AppUtils;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener
{
  final HouseInfoFragment fragment;
  
  ProvinceItemClickListener (HouseInfoFragment f) {
    this.fragment = f;
  }

  @Override
  public void onItemClick(AdapterView parent, View view,
      int position, long id)
  {
    // A fresh buffer drops any text from an earlier pick, so the button shows only the new path.
    fragment.addressBuilder = new StringBuffer ();
    String areaCode = (String)fragment.provinceCodes.get (position);
    fragment.selectedAddress[0] = (String)fragment.provinceNames.get (position);
    fragment.addressBuilder.append ((String)fragment.provinceNames.get (position));
    
    List resultParts = new ArrayList ();
    List subAreaNames = AppUtils.getChildNames (areaCode, true,
        fragment.regionCodes);
    fragment.showCities (subAreaNames);
  }
}
