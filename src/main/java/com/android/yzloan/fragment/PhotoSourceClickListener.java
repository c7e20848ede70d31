/*
 * Passes the index picked in the photo-source dialog to AppUtils.pickOrCaptureImage.
 */
package com.android.yzloan.fragment;

import android.content.DialogInterface;

import com.android.yzloan.util.AppUtils;

// DialogInterface.OnClickListener
class PhotoSourceClickListener implements DialogInterface.OnClickListener
{
	final PhotoPickClickListener clickListener;
	
	PhotoSourceClickListener(PhotoPickClickListener clickListener)
	{
		this.clickListener = clickListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The returned Uri is kept so onActivityResult can fall back to it when the result intent
		// carries no data.
		clickListener.fragment.cameraImageUri = AppUtils.pickOrCaptureImage(which, clickListener.fragment);
	}
}
