/*
 * Per-row cache of the views LoanRecordAdapter2 fills, kept in each row's tag so recycled rows
 * skip findViewById.
 */
package com.android.yzloan.fragment;

import android.widget.ImageView;
import android.widget.TextView;

//分别用于保存记录的图标和标签栏
class RecordViewHolder {
  ImageView icon;
  TextView label;
  
  final LoanRecordAdapter2 adapter;
  
  RecordViewHolder (LoanRecordAdapter2 adapter) {
    this.adapter = adapter;
  }
}
