/*
 * Starts WorkInfoFragment's address pick. A click stores the cityList entry at the clicked
 * position in slot 0. It then gets child names keyed by the provinceList entry at the same
 * position and opens the second picker with them.
 */
package com.android.yzloan.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.android.yzloan.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class ProvinceItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {

    final WorkInfoFragment fragment;

    ProvinceItemClickListener2(WorkInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
    long id) {
        // A new buffer discards the address from any earlier pick; the city and district listeners
        // only append to it.
        fragment.addressBuffer = new StringBuffer();

        String provinceName = (String) fragment.provinceList.get(position);
        fragment.addressBuffer.append((String) fragment.cityList.get(position));
        fragment.addressSlots[0] = (String) fragment.cityList.get(position);
        List<String> cityNames = new ArrayList<String>();
        cityNames = AppUtils.getChildNames(provinceName, true, fragment.countyList);
        fragment.showSecondPicker(cityNames);
    }

}
