/*
 * Draws a four-step progress indicator: four icons joined by three bars. setCurrent fills the
 * steps cumulatively, so reaching a step also highlights every earlier icon and the bars between
 * them. The views are found and reset in onFinishInflate, so resetState and setCurrent need an
 * instance inflated from a layout with these ids.
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.yzloan.R;

public class AccountStateLine2 extends LinearLayout {

	private ImageView icon1;
	private ImageView icon2;
	private ImageView icon3;
	private ImageView icon4;
	private View bar1;
	private View bar2;
	private View bar3;

	public AccountStateLine2(Context context) {
		super(context, null);
	}

	public AccountStateLine2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initState() {
		resetState();
	}

	/**
	 * Restores the plain icons and gray bars. setCurrent calls this first so that moving to a
	 * lower state clears the later steps.
	 */
	public void resetState() {
		icon1.setImageResource(R.drawable.icon_state_01);
		icon2.setImageResource(R.drawable.icon_state_02);
		icon3.setImageResource(R.drawable.icon_state_03);
		icon4.setImageResource(R.drawable.icon_state_04);
		bar1.setBackgroundResource(R.color.account_state_bar_gray);
		bar2.setBackgroundResource(R.color.account_state_bar_gray);
		bar3.setBackgroundResource(R.color.account_state_bar_gray);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		icon1 = (ImageView) findViewById(R.id.acc_state_icon_1);
		icon2 = (ImageView) findViewById(R.id.acc_state_icon_2);
		icon3 = (ImageView) findViewById(R.id.acc_state_icon_3);
		icon4 = (ImageView) findViewById(R.id.acc_state_icon_4);

		bar1 = findViewById(R.id.acc_state_line_1);
		bar2 = findViewById(R.id.acc_state_line_2);
		bar3 = findViewById(R.id.acc_state_line_3);
		initState();
	}

	/**
	 * For state n, icons 1 to n switch to their _h drawables and bars 1 to n-1 turn red. For
	 * example, 3 highlights icons 1 to 3, reddens bar1 and bar2, and leaves bar3 gray and icon4
	 * plain. Values outside 1 to 4 keep the reset state.
	 */
	public void setCurrent(int state) {
		resetState();
		switch (state) {
		case 1:
			icon1.setImageResource(R.drawable.icon_state_01_h);
			break;
		case 2:
			icon1.setImageResource(R.drawable.icon_state_01_h);
			bar1.setBackgroundResource(R.color.account_state_bar_red);
			icon2.setImageResource(R.drawable.icon_state_02_h);
			break;
		case 3:
			icon1.setImageResource(R.drawable.icon_state_01_h);
			bar1.setBackgroundResource(R.color.account_state_bar_red);
			icon2.setImageResource(R.drawable.icon_state_02_h);
			bar2.setBackgroundResource(R.color.account_state_bar_red);
			icon3.setImageResource(R.drawable.icon_state_03_h);
			break;
		case 4:
			icon1.setImageResource(R.drawable.icon_state_01_h);
			bar1.setBackgroundResource(R.color.account_state_bar_red);
			icon2.setImageResource(R.drawable.icon_state_02_h);
			bar2.setBackgroundResource(R.color.account_state_bar_red);
			icon3.setImageResource(R.drawable.icon_state_03_h);
			bar3.setBackgroundResource(R.color.account_state_bar_red);
			icon4.setImageResource(R.drawable.icon_state_04_h);
			break;

		default:
			break;
		}
	}

}
