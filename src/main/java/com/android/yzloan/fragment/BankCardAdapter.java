/*
 * Flattens the fragment's GroupNode groups into one ListView, with each group contributing
 * getCount() rows. The first row of every group is a header (view type 0) showing a String. The
 * other rows are BankCard rows (view type 1) showing bank name, masked account number and a
 * verification status. Positions map to groups by walking them with a running offset, and the
 * status is drawn as text or as an icon depending on defaultPosition, the status value and
 * bankType.
 */
package com.android.yzloan.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yzloan.R;
import com.android.yzloan.yzloan.model.BankCard;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.GroupNode;

class BankCardAdapter extends BaseAdapter {

	final BankCardListFragment fragment;

	BankCardAdapter(BankCardListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// Sums the row counts of all groups; a null group list gives zero rows.
		int count = 0;
		if (fragment.groups != null) {
			for (GroupNode n : fragment.groups) {
				count += n.getCount();
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {

		if (fragment.groups != null && position >= 0 && position <= getCount()) {
			// Example: with group counts 3 and 2, position 4 fails the first group (4 - 0 is not
			// below 3), so off becomes 3; in the second group 4 - 3 = 1 is below 2, so item 1 of
			// that group is returned.
			int off = 0;
			for (GroupNode n : fragment.groups) {
				int count = n.getCount();
				if (position - off < count) {
					return n.getItem(position - off);
				} else {
					off += count;
				}
			}
			return null;
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {

		if (fragment.groups != null && position >= 0 && position <= getCount()) {
			int off = 0;
			for (GroupNode n : fragment.groups) {
				int count = n.getCount();
				// A row is a header only when it is the first row of some group; counts 3 and 2
				// give headers at positions 0 and 3.
				if (position - off == 0) {
					return 0;
				} else {
					off += count;
				}
			}
			return 1;
		} else {
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Matches the two types returned above, so ListView keeps header views and card views in
		// separate recycle pools.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BankCardViewHolder holder = null;

		switch (getItemViewType(position)) {
		case 0:
			if (convertView == null) {
				convertView = LayoutInflater.from(fragment.getActivity())
						.inflate(R.layout.bank_card_group_item, null);
			}
			TextView groupName = (TextView) convertView
					.findViewById(R.id.group_name);
			// Header rows depend on the group's first item being a String.
			groupName.setText((String) getItem(position));
			break;
		case 1:
			if (convertView == null) {
				convertView = LayoutInflater.from(fragment.getActivity())
						.inflate(R.layout.bank_card_item, null);

				holder = new BankCardViewHolder(this);
				holder.logoView = (ImageView) convertView
						.findViewById(R.id.bank_logo);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.bank_name);
				holder.numberView = (TextView) convertView
						.findViewById(R.id.bank_number);
				holder.statusIconView = (ImageView) convertView
						.findViewById(R.id.bank_card_auth_icon);
				holder.statusView = (TextView) convertView
						.findViewById(R.id.bank_card_auth_status);
				convertView.setTag(holder);
			} else {
				holder = (BankCardViewHolder) convertView.getTag();
			}
			BankCard card = (BankCard) getItem(position);
			String name = fragment.bankName(card);
			holder.nameView.setText(name);
			if (!TextUtils.isEmpty(card.imageUrl)) {
				fragment.screenHelper.loadImage(card.imageUrl, holder.logoView);
			}
			String number = card.accNo;
			number = AppUtils.maskMiddle(number);
			holder.numberView.setText(number);
			String status = card.authenticate;
			String statusString;
			// "0" shows the verifying label and "1" the verified label; every other value, "9"
			// included, shows the failed label. authenticate must be non-null, since equals is
			// called on it.
			if (status.equals("0")) {
				statusString = "验证中";
			} else if (status.equals("1")) {
				statusString = "验证成功";
			} else {
				statusString = "验证失败";
			}
			holder.statusView.setText(statusString);
			// The default row of a verified card gets the withdrawal-card icon instead of text,
			// and status "9" gets the fail icon; both need bankType to be null. Both visibilities
			// are set on every bind because a recycled row keeps the previous row's state.
			if (position == fragment.defaultPosition && status.equals("1")
					&& fragment.bankType == null) {
				holder.statusIconView.setVisibility(View.VISIBLE);
				holder.statusIconView.setImageResource(R.drawable.with_draw_card_icon);
				holder.statusView.setVisibility(View.INVISIBLE);
			} else if (status.equals("9") && fragment.bankType == null){
				holder.statusIconView.setVisibility(View.VISIBLE);
				holder.statusIconView.setImageResource(R.drawable.fail_icon);
				holder.statusView.setVisibility(View.INVISIBLE);
			} else {
				holder.statusIconView.setVisibility(View.INVISIBLE);
				holder.statusView.setVisibility(View.VISIBLE);
			}

			break;
		}
		return convertView;
	}
}
