package com.android.yzloan.fragment;

import android.text.TextUtils;
import android.widget.SeekBar;

import qualalio.android.b89.util.StringUtils;

/**
 * Reacts to both the amount and the period slider of the fragment; the two are told apart by
 * identity, not by id.
 */
class LoanSliderListener implements SeekBar.OnSeekBarChangeListener {
	final WantBorrowFragment this$0;

	LoanSliderListener(WantBorrowFragment want_borrow_fragment) {
		this$0 = want_borrow_fragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int amount_or_days, boolean touch) {
		// Each amount step is worth 500, so progress 4 gives 2000 and progress 2 gives 1000.
		int multi = 500;
		if (seekBar == this$0.amountSeekBar) {
			// Progress below 2 is pushed back to 2, which keeps the amount at least 1000.
			if (amount_or_days < 2) {
				seekBar.setProgress(2);
				this$0.amount = String.valueOf(1000);
			} else {
				this$0.amount = String.valueOf(amount_or_days * multi);
			}
			this$0.amountLabel.setText(this$0.amount);

			String amount = this$0.amount; 
			if (TextUtils.isEmpty(amount)){  
		 		this$0.fullAmountSelected=false;
		 	} else if (!TextUtils.isEmpty(this$0.maxAmount)) {
		 		// The maximum is parsed and cut to an int before the string compare, so "3000.00"
		 		// matches an amount of "3000".
		 		if (String.valueOf((int) StringUtils.parseNumber(this$0.maxAmount)).equals(amount)) {
		 			this$0.fullAmountSelected=true;
		 			this$0.setAgreementVisible(true);			 			 
		 		} else { 
		 			this$0.setAgreementVisible(false); 
		 		}
		 	}  	
	        this$0.refreshRateTable();
		} else if (seekBar == this$0.periodSeekBar) {
			// Period progress below 1 is pushed back to 1, the 21-day step.
			if (amount_or_days < 1) {
				seekBar.setProgress(1);
				this$0.period = "21";
			} else if (amount_or_days == 1) {
				this$0.period = "21";
			} else if (amount_or_days == 2) {
				this$0.period = "28";
			} else if (amount_or_days == 3) {
				this$0.period = "60";
			} else if (amount_or_days == 4) {
				// Step 4 jumps the bar to 7, which the bar clamps to its max of 5, the 90-day step;
				// a longer bar would land in the final else branch and read as 21 days.
				seekBar.setProgress(7);
				this$0.period = "90";
			} else if (amount_or_days == 5) {
				this$0.period = "90";
			} else {
				this$0.period = "21";
			}

			this$0.periodLabel.setText(this$0.period);
			this$0.refreshRateTable();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
