/*
 * Grid adapter for SharePopupWindow. Each cell is a TextView showing one label with its icon above
 * the text. Each bind attaches a ShareLabelClickListener carrying that label, so the label string,
 * not the cell position, reaches the popup's dispatch.
 */
package com.android.yzloan.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.yzloan.R;

class ShareLabelAdapter extends BaseAdapter {  
	
	final SharePopupWindow shareWindow;
    String[] labels;  
    int[] iconIds;
    
    /**
     * iconIds needs an entry for every label, since getView indexes both with the same position.
     */
    public ShareLabelAdapter(SharePopupWindow shareWindow, String[] labels, int[] iconIds) {
    	this.shareWindow = shareWindow;
        this.labels = labels;  
        this.iconIds = iconIds;
    }  
  
    public int getCount() {  
        return this.labels.length;  
    }  
  
    public Object getItem(int position) {  
        return labels[position];
    }  
  
    public long getItemId(int position) {  
        return position;  
    }  
  
    public View getView(int position, View convertView, ViewGroup parent) {  
        if(convertView == null) {   
            // The share_label_tag layout's root must be a TextView; recycled cells are rebound
            // with a fresh icon, text and listener.
            convertView = (TextView) View.inflate(shareWindow.context, R.layout.share_label_tag, null);  
        }  
        TextView tv = (TextView)convertView;  
        tv.setCompoundDrawablesWithIntrinsicBounds(0, iconIds[position], 0, 0);
        String label = labels[position];
        tv.setText(label);  
        tv.setOnClickListener(new ShareLabelClickListener(this, label));  
        return convertView;  
    }  
}
