/*
 * Binds the hosting fragment's items list to list rows, one InvestRecord per row, and reads the
 * fragment's fortuneType to choose labels and which rows are visible. Rows are inflated once and
 * reused through a ViewHolder kept in the view's tag, then filled from the record at the given
 * position.
 */
package com.android.yzloan.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.yzloan.R;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.yzloan.model.InvestRecord;

import qualalio.android.b89.util.ChannelUtils;

class FortuneAdapter extends BaseAdapter {
	/**
	 * The fragment owns the data and the adapter keeps no copy, so getCount and getView always
	 * read its current items list, and whoever changes that list must call notifyDataSetChanged.
	 */
	final FortuneInfoFragment fragment;
	FortuneAdapter(FortuneInfoFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public int getCount() {
		return this.fragment.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.fragment.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id, so ids shift whenever the list is cleared or
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder vh;

		// A null view means there is no row to recycle, so one is inflated and its child views are
		// cached in a ViewHolder, letting later binds skip findViewById.
		if (view == null) {
			view = this.fragment.getActivity().getLayoutInflater().inflate(
					R.layout.fortune_product_info_item, null);
			vh = new ViewHolder(this);

			vh.nameView = (TextView) view.findViewById(R.id.name);
			vh.orderLabel = (TextView) view.findViewById(R.id.order_label);
			vh.orderNoView = (TextView) view.findViewById(R.id.order_no);
			vh.transDataView = (TextView) view.findViewById(R.id.trans_data);
			vh.dueDateView = (TextView) view.findViewById(R.id.due_date);
			vh.amountView = (TextView) view.findViewById(R.id.amount);
			vh.profitView = (TextView) view.findViewById(R.id.profit);
			vh.profitLabel = (TextView) view.findViewById(R.id.profit_label);
			vh.dateLabel = (TextView) view.findViewById(R.id.date_label);
			vh.expiredView = (TextView) view.findViewById(R.id.expired_label);
			vh.rowLayout = (TableRow) view.findViewById(R.id.order_no_row);

			view.setTag(vh);

		} else {
			vh = (ViewHolder) view.getTag();
		}
		// set data.
		InvestRecord record = this.fragment.items.get(position);
		// A null record returns the row unchanged, whether it was just inflated or recycled.
		if (null != record) {
			String temp = ChannelUtils.toText(record.investName);
			if(!TextUtils.isEmpty(temp)) {
				vh.nameView.setText(temp);
			}
			
			temp = ChannelUtils.toText(record.orderNo);
			vh.orderNoView.setText(temp);
			temp = AppUtils.formatDate(record.transData);
			vh.transDataView.setText(temp);
			temp = ChannelUtils.toText(record.dueDate);
			vh.dueDateView.setText(temp);
			temp = AppUtils.formatAmount(record.investAmount, "0");
			vh.amountView.setText(temp+"元");
			// Type "2" rows show realized profit with an exit-date label, and every other type
			// shows exprofit with a due-date label; both amounts get the yuan suffix.
			if(this.fragment.fortuneType.equals("2")){
				vh.profitLabel.setText("已获收益");
				temp=AppUtils.formatMoney(record.profit);
				vh.profitView.setText(temp + "元");
				vh.dateLabel.setText("退出日期");
			}else{
				vh.profitLabel.setText("预期收益");
				temp=AppUtils.formatMoney(record.exprofit);
				vh.profitView.setText(temp + "元");
				vh.dateLabel.setText("到期日期");
			}
			// The order-number row is hidden only for type "1".
			if(this.fragment.fortuneType.equals("1")){
				vh.rowLayout.setVisibility(View.GONE);
			}else{
				vh.rowLayout.setVisibility(View.VISIBLE);
			}
			// A red-package flag of "1" shows the expired label in place of the order number and
			// its label; both branches set all three views, so a recycled row does not keep the
			// previous record's state.
			if("1".equals(record.isFortuneRedPackageExp)){
				vh.expiredView.setVisibility(View.VISIBLE);
				vh.orderNoView.setVisibility(View.GONE);
				vh.orderLabel.setVisibility(View.GONE);
			}else{
				vh.expiredView.setVisibility(View.GONE);
				vh.orderNoView.setVisibility(View.VISIBLE);
				vh.orderLabel.setVisibility(View.VISIBLE);
			}
		}

		return view;
	}

}
