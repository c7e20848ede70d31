/*
 * Handles a tap on the first (province) picker. It restarts the selected-region text, records the
 * province name and code, then loads that province's child areas and opens the city picker with
 * their names. The fragment's static columns are parallel lists indexed by picker position: the
 * first holds ids, the second names and the third codes.
 */
package com.android.yzloan.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.android.yzloan.appstate.DictRepository;
import com.android.yzloan.yzloan.model.DictItem;

import java.util.ArrayList;

/**
 * 弹出框第一个条目点击事件
 */
class ProductItemClickListener implements AdapterView.OnItemClickListener {
  final AddBankCardFragment2 fragment;

  ProductItemClickListener(AddBankCardFragment2 fragmentObj) {
    fragment = fragmentObj;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    // A fresh buffer, so choosing a province again discards any earlier city and district text.
    fragment.selectedText = new StringBuffer();

    String parentId = AddBankCardFragment2.firstColumn.get(position);

    // 选择上面所点击的选项的名称
    fragment.selectedText.append(AddBankCardFragment2.secondColumn.get(position));
    fragment.regionSelection[0] = AddBankCardFragment2.secondColumn.get(position);

    // 选择上面所点击的选项的编码
    fragment.provinceCode = AddBankCardFragment2.thirdColumn.get(position);

    ArrayList<String> mList = new ArrayList<String>();
    ArrayList<DictItem> list = DictRepository.findAreasByParent(parentId);
    int listsize = list.size();
    // regionItems and regionNames are refilled in the same order as mList, so city picker position
    // N maps to the Nth area's id and code in SecondLevelItemClickListener.
    fragment.regionItems.clear();
    AddBankCardFragment2.regionNames.clear();
    for (int i = 0; i < listsize; i++) {
      String areaId = list.get(i).id;
      String text = list.get(i).name;
      String name = list.get(i).code;
      fragment.regionItems.add(areaId);
      mList.add(text);
      AddBankCardFragment2.regionNames.add(name);
    }
    fragment.showCityPicker(mList);
  }
}
