/*
 * Handles a tap on the city picker. It records the city's code and name, adds the name to the
 * running text unless it is already covered, then opens the district picker with the names of that
 * city's child areas. names is the list shown in this picker, so one position indexes it,
 * regionItems and regionNames alike.
 */
package com.android.yzloan.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.android.yzloan.appstate.DictRepository;
import com.android.yzloan.yzloan.model.DictItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出框第二个条目点击事件
 */
class SecondLevelItemClickListener implements AdapterView.OnItemClickListener {
  final AddBankCardFragment2 fragment;
  final List names;

  SecondLevelItemClickListener(AddBankCardFragment2 fragmentObj, List namesList) {
    fragment = fragmentObj;
    names = namesList;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {

    // 点击市级后传入的CityItems对应的集合中的parentId
    String parentId = fragment.regionItems.get(position);

    boolean isCity = true;
    // 选择的市级
    String cityName = (String) names.get(position);

    // 选择市级所对应的编码
    fragment.cityCode = AddBankCardFragment2.regionNames.get(position);

    // The city is left out of the text when any accountTypes entry contains it, for example an
    // entry "AB" and a city "B". regionSelection[1] is still set in that case.
    for (int index = 0, count = fragment.accountTypes.length; index < count; index++) {
      if (fragment.accountTypes[index].contains(cityName)) {// 判断数组中的市级名字与点击的是否相同，如果相同则不需要再sb里append
        isCity = false;
        break;
      }
    }

    if (isCity) {
      fragment.selectedText.append(cityName);
    }
    fragment.regionSelection[1] = cityName;

    ArrayList<String> itemText = new ArrayList<String>();
    ArrayList<DictItem> mList = DictRepository.findAreasByParent(parentId);
    int listSize = mList.size();
    for (int i = 0; i < listSize; i++) {
      String text = mList.get(i).name;
      itemText.add(text);
    }
    this.fragment.showDistrictPicker(itemText);
  }
}
