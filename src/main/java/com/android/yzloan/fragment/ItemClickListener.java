/*
 * Opens the product detail screen for a tapped investment row. It copies the record's fields and
 * the fragment's fortuneType into a Bundle for ProductInfoFragment.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.yzloan.product.ProductInfoFragment;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.yzloan.model.InvestRecord;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final FortuneInfoFragment fragment;
	ItemClickListener(FortuneInfoFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List position 0 is not a record, so position n maps to items[n-1]. Taps outside 1 to
		// items.size() are ignored, for example position 5 when there are four items.
		if(this.fragment.items == null || position < 1 || position > this.fragment.items.size()) {
			return;
		}
		// Position 0 is skipped above, so the index here is never -1.
		InvestRecord record = this.fragment.items.get(position-1);
		
		Bundle params = new Bundle();
		String enDate=AppUtils.formatDate(record.transData);
		params.putString("fortuneProductId", record.fortuneProductId);
		params.putString("product_type", this.fragment.fortuneType);
		params.putString("order_no", record.orderNo);
		params.putString("trans_data_str", enDate);
		params.putString("due_date", record.dueDate);
		params.putString("invest_amount", record.investAmount);
		params.putString("invest_id", record.investId);
		// Same choice as in the row: type "2" passes realized profit under exprofit, and other
		// types pass the expected profit.
		if(this.fragment.fortuneType.equals("2")){
			params.putString("exprofit",record.profit);
		}else{
			params.putString("exprofit",record.exprofit);
		}
		// show_order is only added for expired red-package records; for all others the key is
		// absent.
		if("1".equals(record.isFortuneRedPackageExp)){
			params.putBoolean("show_order",true);
		}
		YZContentScreen.launch(this.fragment.getActivity(), ProductInfoFragment.CLASS_HASH, params);
		
	}
	
}
