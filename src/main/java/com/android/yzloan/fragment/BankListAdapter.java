/*
 * Shows one row per entry of BankListFragment.bankList, with the bank name and, when an image URL
 * is present, a logo loaded through the fragment's image fetcher. Rows are recycled via
 * BankListViewHolder, and every bind attaches a click listener for its position.
 */
package com.android.yzloan.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.R;
import com.android.yzloan.yzloan.model.BankInfo;

class BankListAdapter extends BaseAdapter {
	
	final BankListFragment fragment;
	
	BankListAdapter(BankListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// The fragment creates this adapter only in onComplete, after it has assigned bankList.
		return fragment.bankList.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.bankList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		BankListViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.bank_list_item, null);
			holder = new BankListViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.list_bank_name);
			holder.logoView = (ImageView) convertView.findViewById(R.id.list_bank_logo);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.bank_item);
			convertView.setTag(holder);
		} else {
			holder = (BankListViewHolder) convertView.getTag();
		}
		String name = ((BankInfo) fragment.bankList.get(position)).bankName;
		holder.nameView.setText(name);
		if (!TextUtils.isEmpty(((BankInfo) fragment.bankList.get(position)).imageUrl)) {
			fragment.imageLoader.loadImage(((BankInfo) fragment.bankList
					.get(position)).imageUrl, holder.logoView);
		}
		// A fresh listener is attached on each bind, so the click uses this row's current position
		// rather than the position the recycled view first showed.
		holder.itemLayout.setOnClickListener(new BankItemClickListener(this, position));
		return convertView;
	}

}
