/*
 * Adapts the owning fragment's contents array to a timeline list with one row per entry. Every row
 * except the last also shows the owner's months entry at the same index. The last row is drawn as
 * the closing item, with a different icon, no visible time and bottom alignment.
 */
package com.android.yzloan.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.yzloan.R;
import com.android.yzloan.widget.AboutUsListItemView;

class AboutUsListAdapter extends BaseAdapter {
	@Override
	public int getCount() {
		return owner.contents.length;
	}
	@Override
	public Object getItem(int position) {
		return owner.contents[position];
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Recycled rows are reused as they are. Each branch below sets visibility and gravity
		// again, so a row that was last used as the final item displays correctly when it is
		// reused for another position.
		if (convertView == null) {
			view = View.inflate(owner.getActivity(),
					R.layout.about_us_time_line_list_item, null);
		} else {
			view = convertView;
		}
		AboutUsListItemView listItem = (AboutUsListItemView) view;
		// With 4 contents, positions 0 to 2 read months[0] to months[2] and position 3 becomes the
		// end marker. So months needs at least contents.length - 1 entries.
		if (position == owner.contents.length - 1) {
			listItem.setShowDrawable(R.drawable.about_us_last_icon);
			listItem.setTimeVisibility(View.INVISIBLE);
			listItem.setShowGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			listItem.setContentGravity(Gravity.BOTTOM);

		} else {
			listItem.setTime(owner.months[position]);
			listItem.setShowDrawable(R.drawable.about_us_list_spare_icon);
			listItem.setTimeVisibility(View.VISIBLE);
			listItem.setTimeBackground(R.drawable.about_us_show_icon);
			listItem.setShowGravity(Gravity.CENTER);
			listItem.setContentGravity(Gravity.CENTER);
			listItem.setTimeGravity(Gravity.CENTER);
		}
		listItem.setContent(owner.contents[position]);
		return view;
	}
	final AboutUsFragment2 owner;
	AboutUsListAdapter(AboutUsFragment2 owner) {
		this.owner = owner;
	}
}
