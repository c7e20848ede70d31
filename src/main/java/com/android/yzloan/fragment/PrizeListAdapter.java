/*
 * Adapts two parallel lists for both lists on the lucky-draw screen. Each row shows an entry from
 * items beside the entry at the same index in descriptions. The optional weights and text size
 * restyle the two text views on every bind. Rows are inflated once and then reused through an
 * ItemHolder kept in the view's tag.
 */
package com.android.yzloan.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.R;

import java.util.ArrayList;

class PrizeListAdapter extends BaseAdapter {
    final LuckyDrawFragment2 fragment;
    private float firstWeight;
    /**
     * items sets the row count, so descriptions must be at least as long, or getView throws for
     * the extra positions.
     */
    ArrayList items;
    ArrayList descriptions;
    private float secondWeight;
    private float textSize;

    public PrizeListAdapter(LuckyDrawFragment2 fragment2, ArrayList itemList, ArrayList descList) {
        fragment = fragment2;
        items = itemList;
        descriptions = descList;
    }

    /**
     * Zero, the default, keeps the layout's own size; any other value goes to
     * TextView.setTextSize, which reads it as sp.
     */
    public void setTextSize(float size) {
        textSize = size;
    }

    /**
     * A weight of zero keeps the layout's own params for that column.
     */
    public void setWeights(float weight1, float weight2) {
        firstWeight = weight1;
        secondWeight = weight2;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Positions serve as ids, so ids change whenever the data changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = View.inflate(fragment.getActivity(), R.layout.item_prize_list, null);
            holder = new ItemHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.item_subtitle);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // Entries are cast to CharSequence, so both lists must hold text.
        holder.titleView.setText((CharSequence) items.get(position));
        holder.subtitleView.setText((CharSequence) descriptions.get(position));

        // A width of 0 with a weight lets the row's LinearLayout split the free width by ratio.
        // For example, weights 1 and 1.2 give the title about 45% and the subtitle about 55%.
        if (firstWeight != 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, firstWeight);
            holder.titleView.setLayoutParams(layoutParams);
        }
        if (secondWeight != 0) {
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, secondWeight);
            holder.subtitleView.setLayoutParams(layoutParams2);
        }
        if (textSize != 0) {
            holder.titleView.setTextSize(textSize);
            holder.subtitleView.setTextSize(textSize);
        }

        return convertView;
    }
}
