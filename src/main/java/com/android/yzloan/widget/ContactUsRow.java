/*
 * Shows a row with a picture, a name, a description, an info text and a bottom divider. The views
 * are found in onFinishInflate and styled through the setters. The row implements OnClickListener
 * and hands itself to the ViewSelectListener set through setOnPicListener, so the listener learns
 * which row was chosen. The margin setters edit the row's own layout params and need a
 * LinearLayout parent.
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.R;

public class ContactUsRow extends LinearLayout implements View.OnClickListener {

	private ImageView picView;
	private TextView nameView;
	private TextView descView;
	private TextView infoView;
	private View bottomLine;
	private ViewSelectListener picListener;

	public ContactUsRow(Context context) {
		super(context);
	}

	public ContactUsRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
	}

	public TextView getDescTextView() {
		return descView;
	}

	/**
	 * Does nothing when no listener is set. The row itself is passed on, not the view that was
	 * clicked.
	 */
	@Override
	public void onClick(View v) {
		if (picListener != null) {
			picListener.onViewSelected(this);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		picView = (ImageView) findViewById(R.id.contact_us_image);
		nameView = (TextView) findViewById(R.id.contact_us_name);
		descView = (TextView) findViewById(R.id.contact_us_desc);
		infoView = (TextView) findViewById(R.id.contact_us_info);
		bottomLine = findViewById(R.id.contact_us_bottomline);
	}

	public void setBottomLineVisibility(int visibility) {
		bottomLine.setVisibility(visibility);
	}

	/**
	 * Shows or hides the name and description together; the picture and info text keep their own
	 * visibility.
	 */
	public void setContentVisibility(int visibility) {
		nameView.setVisibility(visibility);
		descView.setVisibility(visibility);
	}

	public void setDescBackground(Drawable drawable) {
		descView.setBackgroundDrawable(drawable);
	}

	public void setDescBackgroundResource(int resid) {
		descView.setBackgroundResource(resid);
	}

	/**
	 * setCompoundDrawables draws with the drawable's current bounds, so the caller must set them
	 * first. setDescDrawLeftResource does this for resource ids.
	 */
	public void setDescDrawLeft(Drawable drawable) {
		descView.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * Fetched drawable gets its intrinsic bounds set here so it shows; it is placed on the left
	 * despite its variable name.
	 */
	public void setDescDrawLeftResource(int id) {
		Resources res = getContext().getResources();
		Drawable drawRight = res.getDrawable(id);
		drawRight.setBounds(0, 0, drawRight.getIntrinsicWidth(), drawRight.getIntrinsicHeight());
		descView.setCompoundDrawables(drawRight, null, null, null);
	}

	public void setDescLayoutParams(FrameLayout.LayoutParams layoutParams) {
		descView.setLayoutParams(layoutParams);
	}

	public void setDescText(String text) {
		descView.setText(text);
	}

	public void setDescTextColor(int color) {
		descView.setTextColor(color);
	}

	/**
	 * setTextSize(int) reads the value as sp; the other size setters behave the same way.
	 */
	public void setDescTextSize(int size) {
		descView.setTextSize(size);
	}

	public void setDescVisibility(int visibility) {
		descView.setVisibility(visibility);
	}

	/**
	 * LayoutParams here resolves to LinearLayout.LayoutParams, so the row must already be attached
	 * with that type; null or another params type fails at the cast. Writing the params back with
	 * setLayoutParams triggers a new layout.
	 */
	public void setHorizontalMargin(int margin) {
		LayoutParams layoutParams = (LayoutParams) getLayoutParams();
		layoutParams.leftMargin = margin;
		layoutParams.rightMargin = margin;
		setLayoutParams(layoutParams);
	}

	public void setInfoText(String text) {
		infoView.setText(text);
	}

	public void setInfoTextColor(int color) {
		infoView.setTextColor(color);
	}

	public void setInfoTextSize(int size) {
		infoView.setTextSize(size);
	}

	public void setInfoVisibility(int visibility) {
		infoView.setVisibility(visibility);
	}

	public void setName(String text) {
		nameView.setText(text);
	}

	public void setNameTextSize(int size) {
		nameView.setTextSize(size);
	}

	public void setOnPicListener(ViewSelectListener listener) {
		picListener = listener;
	}

	public void setPicImage(int resid) {
		picView.setImageResource(resid);
	}

	/**
	 * Changes only the top margin, while setVerticalMargin also sets the bottom margin.
	 */
	public void setTopMargin(int margin) {
		LayoutParams layoutParams = (LayoutParams) getLayoutParams();
		layoutParams.topMargin = margin;
		setLayoutParams(layoutParams);
	}

	public void setVerticalMargin(int margin) {
		LayoutParams layoutParams = (LayoutParams) getLayoutParams();
		layoutParams.topMargin = margin;
		layoutParams.bottomMargin = margin;
		setLayoutParams(layoutParams);
	}

}
