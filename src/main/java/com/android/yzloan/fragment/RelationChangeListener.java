/*
 * Keeps the friend table in step with the colleague relation choice. Index 0 sets the friend
 * table's relation text and title to 朋友, and any other index sets both to 辅导员.
 */
package com.android.yzloan.fragment;

import com.android.yzloan.widget.IndexSelectListener;

class RelationChangeListener
  implements IndexSelectListener
{
  final ContactInfoFragment fragment;

  RelationChangeListener(ContactInfoFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onIndexSelected(int index)
  {
    if (index == 0) {
      this.fragment.friendTable.getRelationEt().setText("朋友");
      this.fragment.friendTable.setTableTitle("朋友");
    } else {
      this.fragment.friendTable.getRelationEt().setText("辅导员");
      this.fragment.friendTable.setTableTitle("辅导员");
    }
  }
}
