/*
 * Adapter that shows the home fragment's credit records as one line each: payment date, masked
 * customer name and verified amount. It reads fragment.items live, so changes appear after
 * notifyDataSetChanged. Row views are recycled through a RecordViewHolder kept in each view's tag.
 */
package com.android.yzloan.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yzloan.R;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.yzloan.model.CreditRecord;

class LoanRecordAdapter2 extends BaseAdapter
{
  final HomeFragment fragment;
  
  LoanRecordAdapter2 (HomeFragment f) {
    this.fragment = f;
  }
  
  @Override
  public int getCount()
  {
    return (fragment.items != null) ? fragment.items.size() : 0;
  }

  @Override
  public Object getItem(int position)
  {
    // With no list it returns the boxed Integer 0 instead of null.
    return (fragment.items != null) ? fragment.items.get(position) : 0;
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    RecordViewHolder holder = null;
    
    // A new row is inflated and its children looked up once; recycled rows reuse the holder from
    // their tag.
    if (convertView == null) {
      LayoutInflater inflater = fragment.getActivity().getLayoutInflater ();
      convertView = inflater.inflate (R.layout.adapter_loan_record, null);
      
      holder = new RecordViewHolder (this);
      holder.icon = (ImageView) convertView.findViewById (R.id.record_icon);
      holder.label = (TextView) convertView.findViewById (R.id.record_label);
      convertView.setTag (holder);
    }
    else {
      holder = (RecordViewHolder)convertView.getTag();
    }
    
    // Each item must be a CreditRecord, or this cast throws.
    CreditRecord record = (CreditRecord) fragment.items.get (position);
    String maskedName = AppUtils.maskFirstChar (record.customerCnName);
    if (record != null) {
      holder.icon.setImageResource (R.drawable.ico_record);
      StringBuffer sb = new StringBuffer();
      // The text reads the date, a tab, the masked name, 成功借款, the amount formatted with the
      // pattern 0.00, then 元.
      sb.append (record.payDate).append ("\t");
      sb.append (maskedName).append ("成功借款");
      sb.append (AppUtils.formatAmount (record.verifyAmount, "0.00")).append ("元");
      holder.label.setText (sb.toString ());
    }
    return convertView;
  }
}
