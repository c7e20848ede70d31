/*
 * Single-row adapter: getCount is fixed at 1, and getView inflates list_availables_item once, then
 * rebinds the label, button and indicator from this adapter's fields on every call. setText and
 * setIconIndex only store values and do not notify the list, so the new values appear on the next
 * getView. The button gets a new OpenScreenClickListener on each bind and is visible only when the
 * flag is "0".
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yzloan.R;

public class ActionItemAdapter extends BaseAdapter {
	/**
	 * -1 matches none of the four icon cases, so the indicator keeps whatever image the layout or
	 * a recycled row already had.
	 */
	private int iconIndex = -1;
	private String text;
	Context context;
	// "0"显示  "1"不显示
	private String visibilityFlag;

	public void setIconIndex(int iconIndex) {
		this.iconIndex = iconIndex;
	}
	
	public void setText(String text){
	    this.text = text;
	}

	public ActionItemAdapter(Context context, String _visibilityFlag) {
		this.context = context;
		this.visibilityFlag = _visibilityFlag;
	}
	
    /**
     * visibilityFlag stays null here, so the button is always hidden.
     */
    public ActionItemAdapter(Context context) {
        this.context = context;
    }

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View convertView1 = convertView;
		if (convertView1 == null) {
			convertView1 = LayoutInflater.from(context).inflate(
					R.layout.list_availables_item, null);
		}
        
		Button closeBtn = (Button) convertView1
				.findViewById(R.id.listAvaDividerLine);
		TextView closeText = (TextView) convertView1
				.findViewById(R.id.listAvaExpandText);
		ImageView closeIndicator = (ImageView) convertView1
				.findViewById(R.id.indicator);
		
		// Null or empty text leaves the previous label in place.
		if(!TextUtils.isEmpty(text)){
		    closeText.setText(text);
		}

		closeBtn.setOnClickListener(new OpenScreenClickListener(this));

		// 显示
		if ("0".equals(visibilityFlag)) {
			closeBtn.setVisibility(View.VISIBLE);
		} else {
			closeBtn.setVisibility(View.GONE);
		}

		if (iconIndex == 0) {
			closeIndicator.setImageResource(R.drawable.icon_frame_7);
		} else if (1 == iconIndex) {
			closeIndicator.setImageResource(R.drawable.icon_frame_4);
		} else if (2 == iconIndex) {
			closeIndicator.setImageResource(R.drawable.icon_frame_5);
		} else if (3 == iconIndex) {
			closeIndicator.setImageResource(R.drawable.icon_frame_6);

		}

		return convertView1;
	}
}
