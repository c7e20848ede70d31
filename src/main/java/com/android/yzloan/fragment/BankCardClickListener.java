/*
 * Reacts to taps on card rows of the bank card list and ignores header rows. With a bankType set,
 * a verified card's details are returned to the calling activity as extras with result code 1002,
 * and the activity finishes. Otherwise the tap offers to make the card the withdrawal card. That
 * offer is skipped for the current default row, for failed or pending cards, and when selectedType
 * is -1.
 */
package com.android.yzloan.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.android.yzloan.yzloan.model.BankCard;
import com.android.yzloan.util.MessageUtil;
import qualalio.android.b89.util.ChannelUtils;

class BankCardClickListener implements AdapterView.OnItemClickListener{

	final BankCardListFragment fragment;
	
	BankCardClickListener(BankCardListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (fragment.adapter.getItemViewType(position) == 0) {
			return;
		}

		BankCard card = (BankCard) fragment.adapter.getItem(position);

		String status = card.authenticate;

		// A non-null bankType selects the payment-card mode, where only status "1" is accepted.
		if (fragment.bankType != null) {
			// 选择付款银行卡
			if (!"1".equals(status)) {
				MessageUtil.showMessage(fragment.getActivity(), "只有验证成功的卡才能设置为付款银行卡");
				return;
			}

			Intent result = new Intent();
			result.putExtra("bank_name", fragment.bankName(card));
			result.putExtra("bank_number", card.accNo);
			result.putExtra("bank_id", card.bankId);
			result.putExtra("verifyChannelNo", card.verifyChannelNo);
			result.putExtra("accName", card.accName);
			result.putExtra("cardNo", card.cardNo);
			result.putExtra("shortBankName", card.shortBankName);
			result.putExtra("bankName", card.bankName);
			result.putExtra("mobile", card.mobile);
			result.putExtra("memo", card.memo);
			fragment.getActivity().setResult(1002, result);
			fragment.getActivity().finish();

			return;
		} else {// 设置提现银行卡
			if (position == fragment.defaultPosition) {
				return;
			}

			if ("9".equals(status)) {
				// Failed cards show the normalized thirdReturnInfo, falling back to a fixed hint
				// that a long press deletes the card when that text is empty.
				String info = ChannelUtils.normalize(card.thirdReturnInfo);
				if (TextUtils.isEmpty(info)) {
					info = "银行卡验证失败,长按可删除该卡";
				}
				MessageUtil.showMessage(fragment.getActivity(), info);
				return;
			}

			if ("0".equals(status)) {
				MessageUtil.showMessage(fragment.getActivity(), "银行卡尚未验证通过,不可设置为提现卡");
				return;
			}

			if (fragment.selectedType == -1) {
				MessageUtil.showMessage(fragment.getActivity(), "存在未结束的借款，不可变更提现卡");
				return;
			}

			// accNo needs at least four characters, since its last four are cut out for the
			// prompt. Confirming runs SetWithdrawCardTask and cancelling runs an EmptyRunnable.
			int length = card.accNo.length();
			MessageUtil.showConfirmWithCancel(
					fragment.getActivity(),
					"选择提现银行卡",
					"确定设置" + fragment.bankName(card) + "尾号为\n"
							+ card.accNo.substring(length - 4, length)
							+ "的银行卡为提现卡?", "确定", new SetWithdrawCardTask(this,
							card), "取消", new EmptyRunnable(this));
		}
	}
}
