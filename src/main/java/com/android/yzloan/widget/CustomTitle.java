/*
 * Builds a title bar by inflating a layout into this LinearLayout and wiring each icon and text in
 * it to a click listener constructed with this view. Initial visibility comes from four styled
 * attributes, or from defaults when built in code. setType later switches whole visibility presets
 * and the background colour, while the other setters change single parts. Views are looked up once
 * in initView, so every setter depends on a constructor having run it, and onMeasure and onLayout
 * hand this view's full size to the one inflated child.
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yzloan.R;

public class CustomTitle extends LinearLayout {

	HeadClickCallback callback;
	
	Context context;
	
	private RelativeLayout rootLayout;
	
	private TextView titleText;
	
	private TextView rightText;
	
	private ImageView leftImage, settingImage, rightImage, levelImage, actionImage;
	
	private ImageView extraImage;
	
	private UnReadMessageView unReadMessage;
	
	private String titleString;
	
	private boolean showLeft;
	
	private boolean hideSetting;
	
	private boolean showAction;

	public CustomTitle(Context context) {
		super(context);
		this.context = context;
		this.showLeft = true;
		initView();
	}

	public CustomTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Attributes are read by position 0 to 3 in the styleable array, with defaults of true,
		// false and false for the three flags. A missing title gives null, which initView replaces
		// with the default string.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTitle);
		this.titleString = ta.getString(0);
		this.showLeft = ta.getBoolean(1, true);
		this.hideSetting = ta.getBoolean(2, false);
		this.showAction = ta.getBoolean(3, false);
		ta.recycle();
		// Both constructors build the views; the one-argument constructor uses the same defaults.
		initView();
	}

	private void initView() {
		// Inflated with no parent, so the layout root's own layout params are not applied; the
		// root is attached by addView only after every child is configured.
		rootLayout = (RelativeLayout) View.inflate(context,R.layout.widget_open_title, null);
		leftImage = (ImageView) rootLayout.findViewById(R.id.iv_left);
		titleText = (TextView) rootLayout.findViewById(R.id.tv_title_text);
		unReadMessage = (UnReadMessageView) rootLayout.findViewById(R.id.iv_unread_message);
		// A null title, from a missing attribute or the one-argument constructor, shows the
		// default_empty string resource instead.
		if (titleString != null) {
			titleText.setText(titleString);
		} else {
			titleText.setText(context.getString(R.string.default_empty));
		}
		settingImage = (ImageView) rootLayout.findViewById(R.id.iv_setting);
		rightImage = (ImageView) rootLayout.findViewById(R.id.iv_right);
		actionImage = (ImageView) rootLayout.findViewById(R.id.iv_action);
		rightText = (TextView) rootLayout.findViewById(R.id.tv_right);
		levelImage = (ImageView) rootLayout.findViewById(R.id.iv_level);
		extraImage = (ImageView) rootLayout.findViewById(R.id.iv_extra_right);
		// Each listener is constructed with this title view; the action icon gets no listener here
		// and relies on setActionClickListener.
		leftImage.setOnClickListener(new BackClickListener(this));
		settingImage.setOnClickListener(new SettingClickListener(this));
		unReadMessage.setOnClickListener(new SettingButtonClickListener(this));
		rightImage.setOnClickListener(new ShareClickListener(this));
		extraImage.setOnClickListener(new ShareButtonClickListener(this));
		rightText.setOnClickListener(new ShareIconClickListener(this));
		levelImage.setOnClickListener(new UserLevelClickListener(this));

		// The flags only change visibility away from what the layout file sets; showLeft true or
		// hideSetting false leaves the layout's own visibility as it is.
		if (showLeft == false) {
			leftImage.setVisibility(View.GONE);
		}
		if (hideSetting == true) {
			settingImage.setVisibility(View.GONE);
		}
		if (showAction == true) {
			actionImage.setVisibility(View.VISIBLE);
			// These FrameLayout params are only honoured if the action icon's parent in the
			// inflated layout is a FrameLayout; the right margin of 10 is in pixels, not dp.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			params.rightMargin = 10;
			actionImage.setLayoutParams(params);
		}
		rootLayout.setOnClickListener(new TitleActionListener(this));
		this.addView(rootLayout);
	}
	
	
	final void ensureLayout() {
	}

	/**
	 * Replaces the listener on the action icon only; whether the icon shows still depends on
	 * showAction or setType.
	 */
	public void setActionClickListener(OnClickListener listener) {
		actionImage.setOnClickListener(listener);
	}

	public void setCallback(HeadClickCallback callback) {
		this.callback = callback;
	}

	public UnReadMessageView getUnReadMessage() {
		return this.unReadMessage;
	}

	/**
	 * After the normal linear pass, the inflated root is laid out again to fill this view exactly,
	 * from (0,0) to its current width and height; getChildAt(0) relies on the root being the first
	 * child added.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		final View child = getChildAt(0);
		if (child.getVisibility() != GONE) {
			child.layout(0, 0, getWidth(), this.getHeight());
		}
	}

	/**
	 * The superclass first sets this view's own size, then the inflated root is measured with the
	 * same specs this view received.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		View child = this.getChildAt(0);
		child.measure(widthMeasureSpec, heightMeasureSpec);
	}

	
	/** 设置级别 */
	public void setLevelImage(int resId) {
		levelImage.setImageResource(resId);
	}
	/** 设置级别图片是否显示 */
	public void setLevelVisibility(int visibility){
		levelImage.setVisibility(visibility);
	}

	/** 设置右边文字内容 */
	public void setRightText(String string) {
		// rightText is assigned in initView, so this check only matters if the layout has no
		// tv_right view.
		if (rightText != null) {
			rightText.setText(string);
		}
	}
	
	/** 设置设置按钮的图标 */
	public void setSettingBtnResource(int resId) {
		settingImage.setImageResource(resId);
	}

	/** 设置标题 */
	public void setTitleText(String str) {
		// titleString is stored even when null, but the shown text only changes for a non-null
		// value, so null keeps the previous title on screen.
		this.titleString=str;
		if (titleString != null) {
			titleText.setText(titleString);
		}
	}
	
	/** 设置标题  字体大小*/
	public void setTitleTextSize(float size) {
		titleText.setTextSize(size);
	}

	/**
	 * The background is reset to main_black first, so only type 4 ends up with kf_red. Type 3 and
	 * any unlisted value fall into the final branch, which hides the left and setting icons but
	 * keeps their space, since INVISIBLE keeps a view's space and GONE removes it. Type 8 never
	 * touches rightImage, and only types 6 and 7 change rightText, so in other types those keep
	 * whatever the layout or an earlier call set.
	 */
	public void setType(int type) {
		rootLayout.setBackgroundColor(getResources().getColor(R.color.main_black));
		if (type == 0) {
			leftImage.setVisibility(View.VISIBLE);
			settingImage.setVisibility(View.GONE);
			unReadMessage.setVisibility(View.GONE);
			rightImage.setVisibility(View.GONE);
			actionImage.setVisibility(View.GONE);
		} else if (type == 1) {
			leftImage.setVisibility(View.VISIBLE);
			settingImage.setVisibility(View.INVISIBLE);
			unReadMessage.setVisibility(View.GONE);
			rightImage.setVisibility(View.GONE);
			actionImage.setVisibility(View.GONE);
		} else if (type == 2) {
			leftImage.setVisibility(View.GONE);
			settingImage.setVisibility(View.INVISIBLE);
			unReadMessage.setVisibility(View.GONE);
			rightImage.setVisibility(View.GONE);
			actionImage.setVisibility(View.GONE);
		} else if (type == 4) {
			leftImage.setVisibility(View.INVISIBLE);
			settingImage.setVisibility(View.GONE);
			unReadMessage.setVisibility(View.VISIBLE);
			rootLayout.setBackgroundColor(getResources().getColor(R.color.kf_red));
			rightImage.setVisibility(View.GONE);
			actionImage.setVisibility(View.GONE);
		} else if (type == 5) {
			leftImage.setVisibility(View.VISIBLE);
			settingImage.setVisibility(View.GONE);
			unReadMessage.setVisibility(View.GONE);
			rightImage.setVisibility(View.VISIBLE);
			actionImage.setVisibility(View.GONE);
		} else if (type == 8) {
			leftImage.setVisibility(View.VISIBLE);
			settingImage.setVisibility(View.GONE);
			unReadMessage.setVisibility(View.GONE);
			extraImage.setVisibility(View.VISIBLE);
			actionImage.setVisibility(View.GONE);
		} else if (type == 6) {
			leftImage.setVisibility(View.INVISIBLE);
			settingImage.setVisibility(View.GONE);
			unReadMessage.setVisibility(View.GONE);
			rightImage.setVisibility(View.GONE);
			rightText.setVisibility(View.VISIBLE);
			actionImage.setVisibility(View.GONE);
		} else if (type == 7) {
			leftImage.setVisibility(View.INVISIBLE);
			settingImage.setVisibility(View.GONE);
			unReadMessage.setVisibility(View.GONE);
			rightImage.setVisibility(View.GONE);
			rightText.setVisibility(View.GONE);
			actionImage.setVisibility(View.VISIBLE);
		}else {
			leftImage.setVisibility(View.INVISIBLE);
			settingImage.setVisibility(View.INVISIBLE);
			unReadMessage.setVisibility(View.GONE);
			rightImage.setVisibility(View.GONE);
			actionImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Both overloads forward to the badge's setCount; the same badge is also exposed through
	 * getUnReadMessage.
	 */
	public void setUnReadMessage(int num) {
		unReadMessage.setCount(num);
	}

	public void setUnReadMessage(String num) {
		unReadMessage.setCount(num);
	}
}
