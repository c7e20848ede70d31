/*
 * Reads handFrame's height into handHeight on the first pre-draw pass, even though it is attached
 * to handImage's observer; handHeight then sizes the hand photo.
 */
package com.android.yzloan.fragment;

import android.view.ViewTreeObserver;

// ViewTreeObserver.OnPreDrawListener
class HandFrameSizer implements ViewTreeObserver.OnPreDrawListener
{
	final IdCardFragment fragment;

	boolean measured;

	HandFrameSizer(IdCardFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean onPreDraw()
	{
		if (!measured)
		{
			fragment.handHeight = fragment.handFrame.getHeight();
			measured = true;
		}
		return true;
	}
}
