/*
 * Records frontImage's height on the first pre-draw pass, so the fragment can reuse it as the
 * height of the front and back photos.
 */
package com.android.yzloan.fragment;

import android.view.ViewTreeObserver;

// ViewTreeObserver.OnPreDrawListener
class FrontImageSizer implements ViewTreeObserver.OnPreDrawListener
{
    final IdCardFragment fragment;

	boolean measured;

	FrontImageSizer(IdCardFragment fragment)
	{
        this.fragment = fragment;
	}

	@Override
	public boolean onPreDraw()
	{
		if (!measured)
		{
            fragment.frontHeight = fragment.frontImage.getHeight();
			measured = true;
		}
		return true;
	}
}
