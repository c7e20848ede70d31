/*
 * Grid adapter that renders each label as a TextView with its icon above it, and gives every cell
 * a click listener carrying that label so taps reach the fragment's shareByLabel.
 */
package com.android.yzloan.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.yzloan.R;

class ShareChannelAdapter extends BaseAdapter {

	final InviteFriendsFragment fragment;

	public ShareChannelAdapter(InviteFriendsFragment fragment, String[] titles,
			int[] icons) {
		this.fragment = fragment;
		this.labels = titles;
		this.icons = icons;
	}

	String[] labels;
	int[] icons;

	@Override
	public int getCount() {
		// Labels and icons are indexed together, so icons must be at least as long as labels.
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView btnView = (TextView) convertView;
		// A recycled cell is reused as is; only its icon, text and listener are replaced.
		if (convertView == null)
			btnView = (TextView) View.inflate(fragment.getActivity(),
					R.layout.grid_item, null);
		Drawable drawable = fragment.getActivity().getResources()
				.getDrawable(icons[position]);
		drawable.setBounds(0, 0, 120, 120);
		btnView.setCompoundDrawables(null, drawable, null, null);
		String text = labels[position];
		btnView.setText(text);
		btnView.setOnClickListener(new ShareChannelClickListener(this, text));
		return btnView;
	}

}
