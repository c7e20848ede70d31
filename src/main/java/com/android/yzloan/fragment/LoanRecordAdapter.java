/*
 * Expandable-list adapter over LoanRecordFragment's parallel lists: groupRows gives each group's
 * name and amount, childRows holds its five detail values, groupStatuses picks the contract title,
 * and creditIds feeds the two clickable spans. Each group has a single child, which is a
 * DynamicTable of columnTitles against that row's values, with two links below it. Rows are
 * recycled through holder objects kept in the view tags.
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

class LoanRecordAdapter extends BaseExpandableListAdapter {

    final LoanRecordFragment fragment;

    LoanRecordAdapter(LoanRecordFragment f) {
        fragment = f;
    }

    /**
     * childPosition is ignored, because a group's single child is that group's String[] of detail
     * values.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return fragment.childRows.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // The cast expects childRows to hold String[] entries, each the length of columnTitles as
        // LoanRecordFragment builds them.
        String[] curValue = (String[]) fragment.childRows.get(groupPosition);
        int length = curValue.length;

        // One colour per cell, all 0, passed to the table together with the values.
        int[] contentColors = new int[length];

        for (int j = 0; j < length; j++) {
            contentColors[j] = 0;
        }

        ChildViewHolder holder = null;

        if (convertView == null) {
            convertView = fragment.getActivity().getLayoutInflater()
                    .inflate(R.layout.placeholder_loan_record_child, null);
            holder = new ChildViewHolder(this);
            holder.table = (DynamicTable) convertView
                    .findViewById(R.id.dynamictable);

            holder.contractLabel = (TextView) convertView.findViewById(R.id.contract_label);
            holder.contractNote = (TextView) convertView.findViewById(R.id.repay_plan);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The table is cleared before setData so that a recycled row keeps no cells from an
        // earlier group.
        holder.table.removeAllViews();
        holder.table.setData(fragment.columnTitles, curValue, contentColors);

        // The status at this group selects one of two fixed agreement titles; because equals is
        // called on the status, every group needs a non-null status.
        if (fragment.groupStatuses.get(groupPosition).equals("10000002"))
            holder.contractLabel.setText("《现金贷四方借款协议》");
        else
            holder.contractLabel.setText("《指尖贷借款协议》");

        // The span covers the whole title just set, so the entire title acts as one link.
        String label_content = holder.contractLabel.getText().toString();
        SpannableString ss = new SpannableString(label_content);

        //set color and click listener
        ss.setSpan(new ContractOneSpan(this, groupPosition),
                0, label_content.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        //refresh the text
        holder.contractLabel.setText(ss);
        // LinkMovementMethod routes taps on the TextView to its ClickableSpan.
        holder.contractLabel.setMovementMethod(LinkMovementMethod.getInstance());

        // The note keeps whatever text the view already shows, from the layout or an earlier bind;
        // only its link is re-targeted to this group.
        String note_content = holder.contractNote.getText().toString();
        SpannableString hl = new SpannableString(note_content);
        hl.setSpan(new ContractTwoSpan(this, groupPosition),
                0, note_content.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.contractNote.setText(hl);
        holder.contractNote.setMovementMethod(LinkMovementMethod.getInstance());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Every group has exactly one child.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return fragment.groupRows.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        return fragment.groupRows.size();
    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        // titles[0] is the record name and titles[1] is the formatted amount, as
        // LoanRecordFragment fills them.
        String[] titles = (String[]) fragment.groupRows.get(groupPosition);

        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = fragment.getActivity().getLayoutInflater()
                    .inflate(R.layout.placeholder_loan_record_group, null);

            holder = new GroupViewHolder(this);

            holder.titleView = (TextView) convertView
                    .findViewById(R.id.group_title);

            holder.amountView = (TextView) convertView.findViewById(R.id.group_amount);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.titleView.setText(titles[0]);

        // For example, an amount of "500.00" reads 借款500.00元.
        String amount = "借款" + titles[1] + "元";
        holder.amountView.setText(amount);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {

        // Ids are plain positions, so they do not stay stable when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

}
