/*
 * Supplies an expandable list of loan records from AccountHistoryFragment. Each group row shows a
 * name and an amount from groupValues, and each group has exactly one child. That child renders
 * the childRows entry at the same index into a DynamicTable under columnLabels. The child's two
 * tappable titles open contract screens for the group's groupTitles entry. The fragment's lists
 * are read at bind time, so they must share the same indexing.
 */
package com.android.yzloan.fragment;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.android.yzloan.R;
import com.android.yzloan.widget.DynamicTable;

class ContractListAdapter extends BaseExpandableListAdapter {

	final AccountHistoryFragment fragment;

	ContractListAdapter(AccountHistoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Every group has one child, so childPosition is ignored and the child is the group's row
		// from childRows.
		return fragment.childRows.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final String[] rowData = (String[]) fragment.childRows.get(groupPosition);

		final int size = rowData.length;
		// One zero per value in the row, passed with it into the table.
		final int[] borderData = new int[size];

		for (int i = 0; i < size; i++) {
			borderData[i] = 0;
		}

		ChildViewHolder2 childViewHolder = null;

		// A new view is inflated and tagged with its holder once; recycled views get the holder
		// back from the tag.
		if (convertView == null) {

			convertView = fragment.getActivity().getLayoutInflater().inflate(
					R.layout.layout_accounthistory_cell, null);

			childViewHolder = new ChildViewHolder2(this);
			childViewHolder.table = (DynamicTable) convertView
					.findViewById(R.id.normalTable);

			childViewHolder.titleView = (TextView) convertView
					.findViewById(R.id.titleItem);
			childViewHolder.amountView = (TextView) convertView
					.findViewById(R.id.loanItem);


			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder2) convertView.getTag();

		}

		// Cleared first, because a recycled view still holds the previous group's cells.
		childViewHolder.table.removeAllViews();

		childViewHolder.table
		.setData(fragment.columnLabels, rowData, borderData);

		// product "10000002" uses the four-party cash loan contract
		if (((String) fragment.extraList.get(groupPosition)).equals("10000002")) {

			childViewHolder.titleView.setText("《现金贷四方借款协议》");

		} else {
			childViewHolder.titleView.setText("《指尖贷借款协议》");
		}

		// The title is read back and wrapped in a span bound to this groupPosition, so each bind
		// replaces the span a recycled view carried.
		String titleText = childViewHolder.titleView.getText().toString();

		SpannableString spannableTitle = new SpannableString(titleText);

		spannableTitle.setSpan(new CreditContractSpan2(this, groupPosition), 0, titleText.length(),

		SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

		childViewHolder.titleView.setText(spannableTitle);

		childViewHolder.titleView.setMovementMethod(LinkMovementMethod.getInstance());


		// The amount view keeps its existing text; only a span is added, which opens the repayment
		// screen for this group.
		String loanText = childViewHolder.amountView.getText().toString();

		SpannableString spannableLoan = new SpannableString(loanText);

		spannableLoan.setSpan(new LoanContractSpan(this, groupPosition), 0, loanText.length(),

		SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

		childViewHolder.amountView.setText(spannableLoan);

		childViewHolder.amountView.setMovementMethod(LinkMovementMethod.getInstance());





		return convertView;

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return fragment.groupValues.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return fragment.groupValues.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// data[0] is the shown name and data[1] the amount; for {"A", "5000"} the amount view
		// reads 借款5000元.
		final String[] data = (String[]) fragment.groupValues.get(groupPosition);
		GroupViewHolder2 groupViewHolder = null;

		if (convertView == null) {

			convertView = fragment.getActivity().getLayoutInflater().inflate(
					R.layout.layout_accounthistory_item, null);

			groupViewHolder = new GroupViewHolder2(this);

			groupViewHolder.nameView = (TextView) convertView
			.findViewById(R.id.loanName);

			groupViewHolder.amountView = (TextView) convertView.findViewById(R.id.loanAmount);


			convertView.setTag(groupViewHolder);

		} else {
			groupViewHolder = (GroupViewHolder2) convertView.getTag();
		}

		groupViewHolder.nameView.setText(data[0]);


		String loanStr = "借款" + data[1] + "元";

		groupViewHolder.amountView.setText(loanStr);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}



	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
