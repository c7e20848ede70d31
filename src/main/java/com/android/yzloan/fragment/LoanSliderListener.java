/*
 * Turns slider moves into the loan amount and period strings held on the borrowing fragment,
 * writes them to its labels and asks it to refresh its rate table. Amount progress is scaled by
 * 500 with a floor at progress 2. Period progress is a step index that maps to a day count.
 */
package com.android.yzloan.fragment;

import android.text.TextUtils;
import android.widget.SeekBar;

import qualalio.android.b89.util.StringUtils;

class LoanSliderListener implements SeekBar.OnSeekBarChangeListener {
	final WantBorrowFragment fragment;

	LoanSliderListener(WantBorrowFragment want_borrow_fragment) {
		fragment = want_borrow_fragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int amount_or_days, boolean touch) {
		// Amount is progress times this step, so progress 3 gives "1500". Progress 0 or 1 is
		// pushed back to 2 and reads as "1000".
		int multi = 500;
		if (seekBar == fragment.amountSeekBar) {
			if (amount_or_days < 2) {
				seekBar.setProgress(2);
				fragment.amount = String.valueOf(1000);
			} else {
				fragment.amount = String.valueOf(amount_or_days * multi);
			}
			fragment.amountLabel.setText(fragment.amount);

			String amount = fragment.amount; 
			if (TextUtils.isEmpty(amount)){  
		 		fragment.fullAmountSelected=false;
		 	} else if (!TextUtils.isEmpty(fragment.maxAmount)) {
		 		// The full amount counts as chosen only when amount equals maxAmount, as
		 		// StringUtils.parseNumber reads it, cut to an int. A mismatch only hides the
		 		// agreement, and fullAmountSelected keeps its earlier value.
		 		if (String.valueOf((int) StringUtils.parseNumber(fragment.maxAmount)).equals(amount)) {
		 			fragment.fullAmountSelected=true;
		 			fragment.setAgreementVisible(true);			 			 
		 		} else { 
		 			fragment.setAgreementVisible(false); 
		 		}
		 	}  	
	        fragment.refreshRateTable();
		} else if (seekBar == fragment.periodSeekBar) {
			// Steps map to days as 1→21, 2→28, 3→60, 4 and 5→90. Progress 0 is pushed back to 1,
			// and any other value reads as 21.
			if (amount_or_days < 1) {
				seekBar.setProgress(1);
				fragment.period = "21";
			} else if (amount_or_days == 1) {
				fragment.period = "21";
			} else if (amount_or_days == 2) {
				fragment.period = "28";
			} else if (amount_or_days == 3) {
				fragment.period = "60";
			} else if (amount_or_days == 4) {
				// Step 4 jumps the bar to 7, which the bar clamps to its max of 5, the 90-day step;
				// a longer bar would land in the final else branch and read as 21 days.
				seekBar.setProgress(7);
				fragment.period = "90";
			} else if (amount_or_days == 5) {
				fragment.period = "90";
			} else {
				fragment.period = "21";
			}

			fragment.periodLabel.setText(fragment.period);
			fragment.refreshRateTable();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
