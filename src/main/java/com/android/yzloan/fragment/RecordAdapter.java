/*
 * List adapter over RechargeRecordFragment.records, read from the fragment on every call, so
 * swapping that list and calling notifyDataSetChanged refreshes the rows. Each row shows a
 * MessageItem's sendTime as the title and its content below it. Rows are reused through a
 * RecordViewHolder2 kept as the view tag.
 */
package com.android.yzloan.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.yzloan.R;
import com.android.yzloan.yzloan.model.MessageItem;

class RecordAdapter extends BaseAdapter {

    final RechargeRecordFragment fragment;

    RecordAdapter(RechargeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.records.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change when the list is reloaded or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder2 holder = null;
        if (convertView == null) {
            // Inflated without a parent, and only when the list has no recycled row to reuse.
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.p_account_record_item, null);

            holder = new RecordViewHolder2(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_account_item_t);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_account_item_l);

            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder2) convertView.getTag();
        }
        // Entries must be MessageItem. records is a raw list, so an entry of any other type throws
        // ClassCastException here.
        String sendTime = ((MessageItem) fragment.records.get(position)).sendTime;
        String content = ((MessageItem) fragment.records.get(position)).content;
        holder.titleView.setText(sendTime);
        holder.subtitleView.setText(content);
        return convertView;
    }
}
