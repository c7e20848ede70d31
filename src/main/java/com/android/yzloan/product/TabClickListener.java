/*
 * Switches between the two content tabs. A tap on introTab colours it red and the other tab black,
 * hides introIndicator, shows guaranteeIndicator and loads program_description.txt into
 * contentView. A tap on any other view does the reverse and loads program_plan.txt. The asset file
 * is read again on every tap.
 */
package com.android.yzloan.product;

import android.view.View;

import com.android.yzloan.R;

import qualalio.android.b89.util.ChannelUtils;

class TabClickListener implements View.OnClickListener {
	final ProductInfoFragment owner;

	TabClickListener(ProductInfoFragment fragP) {
		owner = fragP;
	}

	@Override
	public void onClick(View v) {
		if (v == owner.introTab) {
			owner.introIndicator.setVisibility(View.INVISIBLE);
			owner.guaranteeIndicator.setVisibility(View.VISIBLE);
			owner.introTab.setTextColor(owner.getResources().getColor(
					R.color.red));
			owner.guaranteeTab.setTextColor(owner.getResources().getColor(
					R.color.black));
			String str = ChannelUtils.readText(ChannelUtils.openAsset(owner.getActivity(),
					"program_description.txt"));
			owner.contentView.setText(str);
		} else {
			owner.introIndicator.setVisibility(View.VISIBLE);
			owner.guaranteeIndicator.setVisibility(View.INVISIBLE);
			owner.introTab.setTextColor(owner.getResources().getColor(
					R.color.black));
			owner.guaranteeTab.setTextColor(owner.getResources().getColor(
					R.color.red));
			String str = ChannelUtils.readText(ChannelUtils.openAsset(owner.getActivity(),
					"program_plan.txt"));
			owner.contentView.setText(str);
		}
	}
}
