/*
 * Handles a pick in WorkInfoFragment's second picker. The chosen name from items is appended to
 * the address buffer and stored in slot 1. The countyList entry at the same position then keys the
 * district names shown in the third picker. The province listener must run first, because it
 * creates the buffer.
 */
package com.android.yzloan.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.android.yzloan.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class CityItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {

    final WorkInfoFragment fragment;
    final List items;

    CityItemClickListener2(WorkInfoFragment fragment, List list)
    {
        super();
        this.fragment = fragment;
        items = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
    long id) {

        String cityCode = (String) fragment.countyList.get(position);
        String cityName = (String) items.get(position);
        fragment.addressBuffer.append(cityName);
        fragment.addressSlots[1] = cityName;
        List<String> districtNames = new ArrayList<String>();
        districtNames = AppUtils.getChildNames(cityCode, false, fragment.countyList);
        fragment.showThirdPicker(districtNames);
    }

}
