/*
 * Clickable span over the plan screen's record link; a tap launches RepayWaterFragment by its
 * classId with no arguments, so creditId stays null there.
 */
package com.android.yzloan.fragment;

import android.text.style.ClickableSpan;
import android.view.View;

import com.android.yzloan.view.YZContentScreen;

class WaterLinkSpan extends ClickableSpan {
	final RepayPlanFragment fragment;
	WaterLinkSpan(RepayPlanFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View widget) {
		YZContentScreen.launch(fragment.getActivity(), RepayWaterFragment.classId);
	}

}
