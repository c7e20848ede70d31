/*
 * Adapts RecomIncomeFragment's income list to a ListView by reading the fragment's items list
 * directly, so the count and rows are whatever the fragment last stored there, and the fragment
 * must call notifyDataSetChanged after changing it. Each row shows a masked mobile number, a red
 * profit amount followed by a unit, and an order count.
 */
package com.android.yzloan.fragment;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.yzloan.R;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.yzloan.model.RecomProEntry;

import qualalio.android.b89.util.ChannelUtils;

class RecomAdapter extends BaseAdapter {
	
	final RecomIncomeFragment fragment;
	
	RecomAdapter(RecomIncomeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public int getCount() {
		return fragment.items.size();
	}

	@Override
	public Object getItem(int index) {
		return fragment.items.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position doubles as the id, since entries carry no stable id of their own.
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		RecomItemHolder holder;
		// A row is inflated only when no recycled view is offered; its three TextViews are cached
		// in a RecomItemHolder set as the view's tag, so recycled rows skip findViewById.
		if (view == null) {
			view = fragment.getActivity().getLayoutInflater().inflate(
					R.layout.item_recom_profits, null);
			holder = new RecomItemHolder(this);
			holder.titleView = (TextView)view.findViewById(R.id.id_tv_recom_mobile);
			holder.amountView = (TextView)view.findViewById(R.id.id_tv_redrecompackage_amount);
			holder.countView = (TextView)view.findViewById(R.id.id_tv_order_count);
			view.setTag(holder);
		} else {
			holder = (RecomItemHolder)view.getTag();
		}
		
		RecomProEntry recomEntry = (RecomProEntry)fragment.items.get(index);
		if (recomEntry != null) {
			String recoMobileNum = ChannelUtils.normalize(recomEntry.recoMobile);
			if (!TextUtils.isEmpty(recoMobileNum)) {
				recoMobileNum = AppUtils.maskCardNumber(recoMobileNum);
				holder.titleView.setText(recoMobileNum);
			}
			
			String recomProfit = ChannelUtils.normalize(recomEntry.recomProfit);
			recomProfit = AppUtils.formatWithPattern(recomProfit, "0.0000");
			if (!TextUtils.isEmpty(recomProfit)) {
				// Cleared first because the amount is built with append; without it a recycled row
				// would keep its old text in front. Example: a formatted value of length 7 gets a
				// red span over characters 0 to 7, and the unit appended after it stays uncolored.
				holder.amountView.setText("");
				SpannableStringBuilder builder = new SpannableStringBuilder(recomProfit);
				builder.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(
						R.color.sweet_red)), 0, recomProfit.length(), 
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.amountView.append(builder);
				holder.amountView.append("元");
			}
			
			String orderNum = ChannelUtils.normalize(recomEntry.orderNum);
			if (!TextUtils.isEmpty(orderNum)) {
				holder.countView.setText("(共" + orderNum + "笔)");
			}
		}
		return view;
	}

}
