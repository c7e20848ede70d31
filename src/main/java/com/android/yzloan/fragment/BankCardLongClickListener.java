/*
 * Opens a delete prompt when a card row is long-pressed, naming the bank and the last four
 * characters of its account number. Confirming hands the card to ConfirmDeleteListener.
 */
package com.android.yzloan.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.android.yzloan.yzloan.model.BankCard;

class BankCardLongClickListener implements AdapterView.OnItemLongClickListener{
	
	final BankCardListFragment fragment;
	
	BankCardLongClickListener(BankCardListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		// Returning false leaves a header's long press unconsumed; returning true below marks a
		// card row's press as handled.
		if (fragment.adapter.getItemViewType(position) == 0) {
			return false;
		}

		final BankCard card = (BankCard) fragment.adapter.getItem(position);
		
		int length = card.accNo.length();
		
		new AlertDialog.Builder(fragment.getActivity())
				.setTitle("删除银行卡")
				.setMessage(
						"确定删除该银行卡" + fragment.bankName(card) + "尾号为\n"
								+ card.accNo.substring(length - 4, length)
								+ "的银行卡?")
				.setPositiveButton("确认", new ConfirmDeleteListener(this, card))
				.setNegativeButton("取消", new DismissClickListener(this))
				.show();
		return true;
	}

}
