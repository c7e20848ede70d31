/*
 * Adapts TransactionRecordsFragment.records to the rows of its list. Every query reads the
 * fragment's list directly, so the count and items follow whatever the fragment adds or clears,
 * and the fragment calls notifyDataSetChanged after each change. getView reuses rows through a
 * RecordViewHolder3 stored in the view tag. It fills the title, signed amount, status, note and
 * date from one OperationRecord.
 */
package com.android.yzloan.fragment;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.yzloan.R;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.yzloan.model.OperationRecord;

import qualalio.android.b89.util.ChannelUtils;

class RecordsAdapter extends BaseAdapter {

	final TransactionRecordsFragment fragment;

	RecordsAdapter(TransactionRecordsFragment target) {
		super();
		this.fragment = target;
	}

	@Override
	public int getCount() {
		return fragment.records.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		RecordViewHolder3 holder;
		// Views are inflated and looked up only for a new row; a recycled row already carries its
		// holder in its tag.
		if (view == null) {
			view = fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.transaction_record_item, null);
			holder = new RecordViewHolder3(this);
			holder.titleView = (TextView) view.findViewById(R.id.title);
			holder.noteView = (TextView) view.findViewById(R.id.note);
			holder.statusView = (TextView) view.findViewById(R.id.status);
			holder.amountView = (TextView) view.findViewById(R.id.amount_value);
			holder.dateView = (TextView) view.findViewById(R.id.date_value);
			view.setTag(holder);
		} else {
			holder = (RecordViewHolder3) view.getTag();
		}
		OperationRecord record = fragment.records.get(position);
		if (record != null) {

			String title = ChannelUtils.normalize(record.type);
			holder.titleView.setText(title);

			String amount = AppUtils.formatWithPattern(
					ChannelUtils.normalize(record.operAmount), "0.00");
			if (!TextUtils.isEmpty(amount)) {
				// Only the type equal to this literal gets a plus sign; every other type,
				// including an unknown one, is shown with a minus.
				if (title.equals("充值")) {
					amount = "+" + amount;
				} else {
					amount = "-" + amount;
				}
				SpannableStringBuilder amountHelper = AppUtils.colorText(
						fragment.getActivity(), amount, R.color.red_normal);
				// Clearing first and then appending the span replaces the old text while keeping
				// the color spans.
				holder.amountView.setText("");
				holder.amountView.append(amountHelper);
			}
			String statusText;
			int statusColor;
			String statusValue = ChannelUtils.normalize(record.status);
			// Exactly two status codes are told apart, each with its own text and color; any other
			// value falls through to the last branch.
			if ("00620000".equals(statusValue)) {
				statusText = "成功";
				statusColor = R.color.yz_active;
			} else if ("00629999".equals(statusValue)) {
				statusText = "处理中";
				statusColor = R.color.record_status;
			} else {
				statusText = "失败";
				statusColor = R.color.record_status;
			}
			holder.statusView.setText(statusText);
			holder.statusView.setTextColor(fragment.getResources().getColor(
					statusColor));
			String tmp = ChannelUtils.normalize(record.operContent);
			if (!TextUtils.isEmpty(tmp))
				holder.noteView.setText(tmp);
			tmp = AppUtils.trimSuffix(record.operDateStr);
			holder.dateView.setText(tmp);
		}
		return view;
	}

}
