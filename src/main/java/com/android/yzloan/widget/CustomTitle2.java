/*
 * Wires click listeners onto two children of this FrameLayout once its XML content is inflated; it
 * inflates nothing itself, so the using layout must contain the header_fl_refresh and
 * header_iv_finish views.
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.yzloan.R;

public class CustomTitle2 extends FrameLayout {

	private ImageView imageView;


	public CustomTitle2(Context context) {
		super(context);
	}

	public CustomTitle2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		FrameLayout headerRefresh = (FrameLayout) findViewById(R.id.header_fl_refresh);
		imageView = (ImageView) findViewById(R.id.header_iv_finish);
		imageView.setOnClickListener(new FinishClickListener(this));
		headerRefresh.setOnClickListener(new RefreshClickListener(this));
	}

	final void refreshViews() {
	}

}
