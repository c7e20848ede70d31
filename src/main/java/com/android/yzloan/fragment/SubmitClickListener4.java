/*
 * Forwards submit-button clicks to the fragment's submit(), which checks the three photos and
 * starts the upload.
 */
package com.android.yzloan.fragment;

import android.view.View;

class SubmitClickListener4 implements View.OnClickListener
{
	final IdCardFragment fragment;

	SubmitClickListener4(IdCardFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		fragment.submit();
	}
}
