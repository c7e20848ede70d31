/*
 * Renders RedPackageFragment's packet list by reading its redPackets list directly. The packet
 * type picks the label, background and whether a validity line shows: 0 and 1 get fixed labels and
 * their own backgrounds, and any other value gets a third label plus a validity line. Once the
 * texts are set, the unit at the end of the amount and the label after its first three characters
 * are restyled in white at separate sizes.
 */
package com.android.yzloan.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.R;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.yzloan.model.RedPacket;

import qualalio.android.b89.util.ChannelUtils;

class RedPackageAdapter extends BaseAdapter {
	
	final RedPackageFragment fragment;
	
	RedPackageAdapter(RedPackageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public int getCount() {
		return fragment.redPackets.size();
	}

	@Override
	public Object getItem(int index) {
		return fragment.redPackets.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		RedPackageItemHolder holder;
		if (view == null) {
			view = fragment.getActivity().getLayoutInflater().inflate(
					R.layout.item_red_package, null);
			holder = new RedPackageItemHolder(this);
			holder.titleView = (TextView)view.findViewById(R.id.id_tv_red_package_amount);
			holder.amountView = (TextView)view.findViewById(R.id.id_tv_red_package_tip);
			holder.validityView = (TextView)view.findViewById(R.id.id_tv_red_package_validity);
			holder.layout = (LinearLayout)view.findViewById(R.id.id_ll_red_pack_container);
			view.setTag(holder);
		} else {
			holder = (RedPackageItemHolder)view.getTag();
		}
		
		RedPacket red = (RedPacket)fragment.redPackets.get(index);
		if (red != null) {
			// Types 0 and 1 show the amount through AppUtils.formatInteger; the other branch
			// overwrites it with the unformatted normalized value.
			String redAmount = AppUtils.formatInteger(ChannelUtils.normalize(red.redAmount));
			
			String redTitle = null;
			int type = red.type;
			// Hidden on every bind so that a recycled row which last showed the third kind does
			// not keep its validity line.
			holder.validityView.setVisibility(View.GONE);
			if (type == 0) {
				redTitle = "抵扣卷\n借贷用户专享\n可用于抵扣服务费";
				holder.layout.setBackgroundResource(R.drawable.image_red_package_03);
			} else if (type == 1) {
				redTitle = "抵扣卷\n理财用户专享\n可用于抵扣服务费";
				holder.layout.setBackgroundResource(R.drawable.image_red_package_02);
			} else {
				redTitle = "体验金\n理财用户专享\n理财收益可提现";
				redAmount = ChannelUtils.normalize(red.redAmount);
				String redPeriod = ChannelUtils.normalize(red.redPeriod);
				String isForever = ChannelUtils.normalize(red.isForever);
				String validateText = null;
				// Only isForever "1" gives the long-term text; any other value, empty included,
				// shows the expiry prefix followed by redPeriod.
				if (!TextUtils.isEmpty(isForever)) {
					if ("1".equals(isForever)) {
						validateText = "长期有效";
					} else {
						validateText = "有效期至" + redPeriod;
					}
				} else {
					validateText = "有效期至" + redPeriod; 
				}
				// Validity is hidden above for other types and made visible here.
				holder.validityView.setVisibility(View.VISIBLE);
				holder.validityView.setText(validateText);
				holder.layout.setBackgroundResource(R.drawable.image_red_package_02);
			}
			holder.titleView.setText(redAmount+"元");
			holder.amountView.setText(redTitle);
			
			float size1 = fragment.getActivity().getResources().getDimension(R.dimen.app_big_size);
			float size2 = fragment.getActivity().getResources().getDimension(R.dimen.app_default_size);
			
			// Restyles the range from length-1 to length, the last character, which is the unit
			// appended above. Example: amount "50" becomes "50元", length 3, so only index 2 takes
			// the big size.
			AppUtils.setTextStyle(fragment.getActivity(), 
					holder.titleView, holder.titleView.getText().toString().length() - 1, holder.titleView.getText().toString().length(), 
					R.color.white, (int)size1);	
			
			// Starts at index 3, after the three-character first line of each label, so the
			// newline and the lines below it take the default size.
			AppUtils.setTextStyle(fragment.getActivity(), 
					holder.amountView, 3, holder.amountView.getText().toString().length(), 
					R.color.white, (int)size2);	
		}
		return view;
	}

}
