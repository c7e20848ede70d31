/*
 * On the first pre-draw pass, gives handImage the height stored in handHeight; if HandFrameSizer
 * has not run yet, that value is still 0.
 */
package com.android.yzloan.fragment;

import android.view.ViewTreeObserver;

class HandLayoutSizer implements ViewTreeObserver.OnPreDrawListener
{
	final IdCardFragment fragment;

	boolean measured;

	HandLayoutSizer(IdCardFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean onPreDraw()
	{
		if (!measured)
		{
			fragment.handImage.getLayoutParams().height = fragment.handHeight;
			measured = true;
		}
		return true;
	}
}
