/*
 * Shows one row of a list with a time label, a text body and an icon. The children are looked up
 * by id once an XML layout has been inflated into this view, and callers then fill and position
 * them through the setters. Every setter uses a field set in onFinishInflate, so the setters only
 * work on an instance inflated from a layout that contains these ids.
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.R;

public class AboutUsListItemView extends LinearLayout {

	private TextView timeView;
	private TextView contentView;
	private ImageView iconView;
	private View lineView;

	public AboutUsListItemView(Context context) {
		super(context);
	}

	public AboutUsListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Lookups happen here rather than in a constructor because the inflated children are only
	 * attached once inflation finishes.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		timeView = (TextView) findViewById(R.id.aboutus_item_time);
		contentView = (TextView) findViewById(R.id.aboutus_item_content);
		iconView = (ImageView) findViewById(R.id.aboutus_item_show);
		lineView = findViewById(R.id.aboutus_item_line);
	}

	public void setContent(String content) {
		contentView.setText(content);
	}

	/**
	 * The content's layout params are replaced wholesale with WRAP_CONTENT on both axes, so any
	 * margin or weight set in XML is dropped. The LinearLayout params type means the content must
	 * sit in a LinearLayout.
	 */
	public void setContentGravity(int gravity) {
		LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rl.gravity = gravity;
		contentView.setLayoutParams(rl);
	}

	public void setShowDrawable(int drawable) {
		iconView.setImageResource(drawable);
	}

	/**
	 * Uses the same replacement with FrameLayout params at full width, so the gravity places the
	 * icon within a FrameLayout parent.
	 */
	public void setShowGravity(int gravity) {
		FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		rl.gravity = gravity;
		iconView.setLayoutParams(rl);
	}

	public void setTime(String time) {
		timeView.setText(time);
	}

	public void setTimeBackground(int background) {
		timeView.setBackgroundResource(background);
	}

	public void setTimeGravity(int gravity) {
		FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		rl.gravity = gravity;
		timeView.setLayoutParams(rl);
	}
	
	public void setTimeVisibility(int visibility){
		timeView.setVisibility(visibility);
	}
}
