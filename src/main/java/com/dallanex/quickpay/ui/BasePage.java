/*
 * Base Android page that builds its own view tree: a subclass supplies its content through
 * buildContent, and getView wraps that content in a grey column with an optional header text, an
 * optional bottom logo and an optional ScrollView, then adds the result to this LinearLayout. The
 * constructors take a snapshot of screen width, density and orientation from the hosting
 * DallanexActivity. The other methods are factories for buttons, inputs, rows, dividers and link
 * text. They share theme colours, margins scaled by DensityUtils and drawables from ResourceUtil,
 * and subclasses place their output inside buildContent.
 */
package com.dallanex.quickpay.ui;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.model.QueryResponse;
import com.dallanex.quickpay.ui.buttons.ButtonDrawables;
import com.dallanex.quickpay.ui.buttons.ButtonStyleVariant;
import com.dallanex.quickpay.ui.theme.ThemeColors;
import com.dallanex.quickpay.util.DensityUtils;
import com.dallanex.quickpay.util.ResourceUtil;

public abstract class BasePage extends LinearLayout {
	protected boolean loaded = false;

	public int primaryId = 0x200002;

	public int secondaryId = 0x200003;

	protected View contentView = null;
	/**
	 * When true, getView nests the page column in a ScrollView; it stays false with the
	 * one-argument constructor.
	 */
	private boolean scrollEnabled;
	private String title = "";
	/**
	 * When true, getView puts the content in a weighted inner column and appends the bottom logo
	 * below it.
	 */
	private boolean showBottomLogo;
	/**
	 * Hosting activity, used as the Context for every view the factories create and as the source
	 * of initResponse.
	 */
	protected DallanexActivity activity;
	protected int screenWidth;
	protected float density;
	protected int orientation;

	/**
	 * Leaves the title empty and both scrolling and the bottom logo off, so getView adds the bare
	 * column.
	 */
	public BasePage(DallanexActivity context) {
		super(context);
		activity = context;
		this.setLayoutParams(fillParams());
		// Width in pixels, density and orientation are read once here; getCurrentScreenOrientation
		// returns this snapshot, which the shown code does not refresh after a rotation.
		screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		orientation = getResources().getConfiguration().orientation;
	}

	public BasePage(DallanexActivity context, String title, boolean scrollEnabled, boolean showBottomLogo) {
		super(context);
		this.activity = context;
		this.setLayoutParams(fillParams());
		this.scrollEnabled = scrollEnabled;
		this.showBottomLogo = showBottomLogo;
		this.title = title;
		screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		orientation = getResources().getConfiguration().orientation;
	}

	public static LayoutParams fillParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public static RelativeLayout.LayoutParams relativeMatchWidthParams() {
		return new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public static RelativeLayout.LayoutParams relativeWrapParams() {
		return new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	public static RelativeLayout.LayoutParams relativeWidthParams(int width) {
		return new RelativeLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
	}

	public static LayoutParams linearHeightParams(int height) {
		return new LayoutParams(LayoutParams.MATCH_PARENT, height);
	}

	public LinearLayout.LayoutParams linearWidthParams(int width) {
		return new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
	}

	public static LinearLayout.LayoutParams matchWidthParams() {
		return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public static LinearLayout.LayoutParams wrapParams() {
		return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	public static LinearLayout.LayoutParams matchHeightParams() {
		return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	}

	public void onStateChanged(int state) {
	}

	/**
	 * Creates a forward-styled button; width 0 means match the parent's width, and any other value
	 * is an exact width in pixels. The LinearLayout params only take effect inside a LinearLayout
	 * parent.
	 */
	public View createButton(int id, String title, int width) {
		Button button = new Button(this.activity);
		LinearLayout.LayoutParams params;
		if (width == 0) {
			params = matchWidthParams();
		} else {
			params = linearWidthParams(width);
		}
		// 7.0 above and below, passed through DensityUtils.toPx so the gap scales with the screen.
		params.setMargins(0, DensityUtils.toPx(activity, 7.0f), 0, DensityUtils.toPx(activity, 7.0f));
		button.setLayoutParams(params);
		ButtonDrawables buttonDrawables = new ButtonDrawables(this.activity);
		button.setBackgroundDrawable(buttonDrawables.getForwardButtonDrawable());
		button.setText(title);
		button.setTextColor(ThemeColors.colorBright);
		button.setTextSize(16.0F);
		button.setId(id);
		return button;
	}

	public EditText createEditText(String defaultText, int id) {
		return createEditText(defaultText, id, 0);
	}

	/**
	 * width is a code: 0 fills the parent, 1 wraps the content, and any other value is an exact
	 * pixel width, so an exact width of 1 pixel cannot be requested.
	 */
	public EditText createEditText(String defaultText, int id, int width) {
		EditText editText = new EditText(this.activity);
		if (width == 0) {
			editText.setLayoutParams(matchWidthParams());
		} else if (width == 1) {
			editText.setLayoutParams(wrapParams());
		} else {
			editText.setLayoutParams(linearWidthParams(width));
		}
		editText.setId(id);
		// defaultText becomes the hint, not the text, so getText starts out empty and the hint
		// disappears once the user types.
		editText.setHint(defaultText);
		editText.setHintTextColor(ThemeColors.colorLightGray);
		editText.setSingleLine(true);
		editText.setTextSize(17.333334F);
		editText.setTextColor(ThemeColors.colorShadow);
		// The two drawable names give separate normal and focused backgrounds.
		ButtonStyleVariant buttonDrawables = new ButtonStyleVariant(this.activity, "ump_edit_bg_normal", "ump_edit_bg_focus");
		editText.setBackgroundDrawable(buttonDrawables.getBackground());
		return editText;
	}

	public EditText createEmptyEditText(int width) {
		// -1 equals View.NO_ID, so the field gets no id and an empty hint.
		return createEditText("", -1, width);
	}

	public View createIconRow(String backgroundName, String labelText, String iconName, String valueText) {
		return createIconRow(backgroundName, labelText, iconName, valueText, ThemeColors.colorMutedGray);
	}

	/**
	 * Builds a horizontal row of optional icon, label and value; a null iconName leaves the icon
	 * out and moves the label to the start. The value colour comes from the caller, while the
	 * label always uses colorMutedGray.
	 */
	public LinearLayout createIconRow(String backgroundName, String labelText, String iconName, String valueText, int valueColor) {
		LinearLayout linearLayout = new LinearLayout(this.activity);
		linearLayout.setBackgroundResource(ResourceUtil.getDrawableId(this.activity, backgroundName));
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		if (iconName != null) {
			ImageView imageView = new ImageView(this.activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(DensityUtils.toPx(this.activity, 10.0F), DensityUtils.toPx(this.activity, 3.0F), 0,
					DensityUtils.toPx(this.activity, 3.0F));
			imageView.setLayoutParams(params);
			imageView.setImageResource(ResourceUtil.getDrawableId(this.activity, iconName));
			linearLayout.addView(imageView);
		}
		TextView labelView = new TextView(this.activity);
		// Every row's label gets this same fixed id, so a lookup by id must start from the row
		// itself, not from a parent holding several rows.
		labelView.setId(2386054);
		LinearLayout.LayoutParams labelParams = wrapParams();
		labelParams.setMargins(DensityUtils.toPx(this.activity, 10.0F), DensityUtils.toPx(this.activity, 3.0F), 0, DensityUtils.toPx(this.activity, 3.0F));
		labelView.setLayoutParams(labelParams);
		labelView.setText(labelText);
		labelView.setTextSize(15);
		labelView.setTextColor(ThemeColors.colorMutedGray);
		TextView valueView = new TextView(this.activity);
		LinearLayout.LayoutParams valueParams = wrapParams();
		valueParams.setMargins(DensityUtils.toPx(this.activity, 10.0F), DensityUtils.toPx(this.activity, 3.0F), 0, DensityUtils.toPx(this.activity, 3.0F));
		valueView.setLayoutParams(valueParams);
		valueView.setText(valueText);
		valueView.setTextSize(15);
		valueView.setTextColor(valueColor);
		linearLayout.addView(labelView);
		linearLayout.addView(valueView);
		return linearLayout;
	}

	public View createTextView(String text) {
		TextView textView = new TextView(this.activity);
		textView.setLayoutParams(wrapParams());
		textView.setPadding(0, DensityUtils.toPx(this.activity, 8.0F), 0, DensityUtils.toPx(this.activity, 3.0F));
		textView.setText(text);
		textView.setTextColor(ThemeColors.colorDisabledGray);
		textView.setTextSize(16.0F);
		return textView;
	}

	/**
	 * The default of null means no header. getView calls this twice, once to test and once to use,
	 * so an override should return the same value on both calls.
	 */
	protected String getHeaderText() {
		return null;
	}

	public String getHeaderTitle() {
		return title;
	}

	protected QueryResponse getInitEntity() {
		return activity.initResponse;
	}

	/**
	 * Called once by each getView call with the column to fill; with the bottom logo on, this is
	 * the inner weighted column, otherwise the outer one.
	 */
	protected abstract void buildContent(LinearLayout content);

	/**
	 * Uses RelativeLayout params, unlike createButton, so the button belongs in a RelativeLayout
	 * parent; width 0 fills the parent's width, and other values are pixels.
	 */
	public View createSecondaryButton(int id, String title, int width) {
		Button button = new Button(this.activity);
		button.setLayoutParams(width == 0 ? relativeMatchWidthParams() : relativeWidthParams(width));
		button.setPadding(0, 0, 0, 0);
		ButtonDrawables buttonDrawables = new ButtonDrawables(this.activity);
		button.setBackgroundDrawable(buttonDrawables.getSmsButtonDrawable());
		button.setText(title);
		button.setTextColor(Color.parseColor("#848584"));
		button.setTypeface(null,1);
		button.setTextSize(15.0F);
		button.setId(id);
		return button;
	}

	public int getCurrentScreenOrientation() {
		return orientation;
	}

	/**
	 * The named drawable is set as a background stretched across the match-width view, with 5.0
	 * DensityUtils units of margin on each side.
	 */
	protected View createDivider(String imageName) {
		ImageView imageView = new ImageView(this.activity);
		LinearLayout.LayoutParams params = matchWidthParams();
		params.setMargins(DensityUtils.toPx(this.activity, 5.0F), 0, DensityUtils.toPx(this.activity, 5.0F), 0);
		imageView.setLayoutParams(params);
		imageView.setBackgroundResource(ResourceUtil.getDrawableId(this.activity, imageName));
		return imageView;
	}

	public View getBottomLogoView() {
		ImageView imageView = new ImageView(this.activity);
		imageView.setBackgroundResource(ResourceUtil.getDrawableId(this.activity, "ump_bottom_logo"));
		LinearLayout.LayoutParams params = wrapParams();
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.setMargins(0, DensityUtils.toPx(activity, 17.0f), 0, DensityUtils.toPx(activity, 10.0f));
		imageView.setLayoutParams(params);
		return imageView;
	}

	/**
	 * Assembles the page and adds it to this layout. Each call adds another child, so calling it
	 * twice would stack two copies. Returns this so a caller can build and place the page in one
	 * expression.
	 */
	public BasePage getView() {
		LinearLayout linearLayout = new LinearLayout(this.activity);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundColor(Color.rgb(236, 239, 242));
		if (showBottomLogo) {
			LinearLayout contentLayout = new LinearLayout(this.activity);
			contentLayout.setOrientation(LinearLayout.VERTICAL);
			contentLayout.setBackgroundColor(Color.rgb(236, 239, 242));
			if (getHeaderText() != null) {
				View headerView = createTextView(getHeaderText());
				contentLayout.addView(headerView);
			}
			buildContent(contentLayout);
			// Weight 1 lets the content column take all leftover height, which pushes the logo to
			// the bottom of a short page.
			LinearLayout.LayoutParams contentParams = matchWidthParams();
			contentParams.weight = 1;
			linearLayout.addView(contentLayout, contentParams);
			linearLayout.addView(getBottomLogoView());
		} else {
			if (getHeaderText() != null) {
				View headerView = createTextView(getHeaderText());
				linearLayout.addView(headerView);
			}
			buildContent(linearLayout);
		}
		if (scrollEnabled) {
			ScrollView scrollView = new ScrollView(this.activity);
			// fillViewport stretches the column to at least the visible height; without it the
			// weighted content would not grow and the logo would sit right under the content.
			scrollView.setFillViewport(true);
			scrollView.addView(linearLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			addView(scrollView, fillParams());
		} else {
			addView(linearLayout, fillParams());
		}
		return this;
	}

	/**
	 * Makes the characters from startIndex up to but not including endIndex clickable; for the
	 * text "Read terms", 5 and 10 cover "terms". Indices outside the text make setSpan throw
	 * IndexOutOfBoundsException.
	 */
	public TextView createLinkText(String text, int fontSize, int startIndex, int endIndex, View.OnClickListener listener) {
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(new LinkSpan(this, listener), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView linkTextView = new TextView(this.activity);
		LinearLayout.LayoutParams params = wrapParams();
		linkTextView.setPadding(DensityUtils.toPx(this.activity, 3.0F), DensityUtils.toPx(this.activity, 3.0F), DensityUtils.toPx(this.activity, 3.0F),
				DensityUtils.toPx(this.activity, 3.0F));
		linkTextView.setLayoutParams(params);
		linkTextView.setText(spannableString);
		linkTextView.setTextSize(fontSize);
		// Adds 7 pixels between lines while keeping the normal line-height multiplier of 1.
		linkTextView.setLineSpacing(7.0f, 1.0f);
		linkTextView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		// LinkMovementMethod routes taps on the text to the LinkSpan; without it the span would
		// draw but not respond.
		linkTextView.setMovementMethod(LinkMovementMethod.getInstance());
		return linkTextView;
	}
}
