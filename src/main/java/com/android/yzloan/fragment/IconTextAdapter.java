/*
 * Lists the fragment's bankNames array, drawing each name with the icon at the same index of
 * bankIcons on its left. Rows are recycled through IconTextViewHolder. The row count comes only
 * from bankNames.
 */
package com.android.yzloan.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.yzloan.R;

class IconTextAdapter extends BaseAdapter {

	final BankCardListFragment fragment;

	IconTextAdapter(BankCardListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.bankNames.length;
	}

	@Override
	public Object getItem(int position) {
		return fragment.bankNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		IconTextViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.bank_type_list_item, null);
			holder = new IconTextViewHolder(this);
			holder.labelView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (IconTextViewHolder) convertView.getTag();
		}

		holder.labelView.setText(fragment.bankNames[position]);
		// bankIcons must be at least as long as bankNames; its value is a drawable resource id,
		// and the zeros leave the top, right and bottom drawables empty.
		holder.labelView.setCompoundDrawablesWithIntrinsicBounds(
				fragment.bankIcons[position], 0, 0, 0);

		return convertView;
	}
}
