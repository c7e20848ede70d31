/*
 * When a row whose status equals one fixed code is tapped, shows that record's operMsg text. Taps
 * on other rows, and on positions outside the records, do nothing.
 */
package com.android.yzloan.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.yzloan.model.OperationRecord;

import qualalio.android.b89.util.ChannelUtils;

class TransactionItemClickListener implements AdapterView.OnItemClickListener {

	final TransactionRecordsFragment fragment;

	TransactionItemClickListener(TransactionRecordsFragment target) {
		super();
		this.fragment = target;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// Positions are shifted by one (position 0 is the list header), so position 1 maps to
		// records[0].
		if(fragment.records != null && position >= 1 && position <= fragment.records.size()){
		OperationRecord record = fragment.records.get(position - 1);
		// Compares the raw status, while RecordsAdapter compares it after ChannelUtils.normalize.
		if ("00621111".equals(record.status)) {
			String message = ChannelUtils.normalize(record.operMsg);
			MessageUtil.showMessage(fragment.getActivity(), message);
		}
		}
	}

}
