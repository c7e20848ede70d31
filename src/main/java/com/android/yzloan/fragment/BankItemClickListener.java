/*
 * Opens an add-card screen for the bank at a fixed list position. It passes the bank's name and
 * code, the normalized channel and the fragment's addFirstBankCard flag in a Bundle. The
 * normalized channel picks the target: "00320006" and "00320007" open AddBankCardFragment with the
 * short bank name, "00320001" opens AddBankCardFragment2, and any other channel opens nothing.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.view.View;

import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.yzloan.model.BankInfo;
import qualalio.android.b89.util.ChannelUtils;

class BankItemClickListener implements View.OnClickListener{
	
	final BankListAdapter adapter;
	final int position;
	
	BankItemClickListener(BankListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		Bundle bundle = new Bundle();
		BankInfo info = (BankInfo) adapter.fragment.bankList.get(position);
		bundle.putString("bankName", info.bankName);
		bundle.putString("bankCode", info.bankCode);
		bundle.putBoolean("add_first_bank_card", adapter.fragment.addFirstBankCard);

		String channel = ChannelUtils.normalize(info.supportChannel);
		bundle.putString("supportChannel", channel);

		if ("00320006".equals(channel)) {
			bundle.putString("shortBankName", info.shortBankName);
			YZContentScreen.launch(adapter.fragment.getActivity(), AddBankCardFragment.classHash,
					bundle);
		} else if ("00320001".equals(channel)) {
			YZContentScreen.launch(adapter.fragment.getActivity(), AddBankCardFragment2.fragmentId,
					bundle);
		} else if ("00320007".equals(channel)) {
			bundle.putString("shortBankName", info.shortBankName);
			// For this channel only, the raw supportChannel replaces the normalized value stored
			// above.
			bundle.putString("supportChannel", info.supportChannel);
			YZContentScreen.launch(adapter.fragment.getActivity(), AddBankCardFragment.classHash,
					bundle);
		}
	}

}
