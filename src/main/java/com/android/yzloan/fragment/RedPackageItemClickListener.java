/*
 * Handles taps on the red packet list. Only packets of type 2 react, opening either the
 * first-recharge dialog or the join dialog according to the fragment's rechargeFlag.
 */
package com.android.yzloan.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.android.yzloan.yzloan.model.RedPacket;

class RedPackageItemClickListener implements AdapterView.OnItemClickListener {
	
	final RedPackageFragment fragment;
	
	RedPackageItemClickListener(RedPackageFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With 3 packets, only positions 1 to 3 pass; the header and anything past the last row
		// return here.
		if (fragment.redPackets == null || position < 1 || position > fragment.redPackets.size()) {
			return;
		}
		
		// position 0 is the pull-to-refresh header, so items start at 1
		RedPacket redPacket = (RedPacket)fragment.redPackets.get(position - 1);
		int type = redPacket.type;
		String redPackageId = redPacket.redPackageId;
		if (type == 2) {
			// Only the exact string "0" chooses the recharge dialog; a null, empty or other flag
			// goes to the join dialog.
			if (!TextUtils.isEmpty(fragment.rechargeFlag) && "0".equals(fragment.rechargeFlag)) {
				fragment.showFirstRechargeDialog();
			} else {
				fragment.showJoinDialog(redPacket.redAmount, redPackageId);
			}
		}
	}
}
