/*
 * Abstract base for payment pages that supplies styled widget factories and assembles the page
 * layout. The constructor records screen width, density and orientation from the activity. A
 * subclass fills in buildContent, and getView stacks an optional header text, that content and an
 * optional bottom logo in a vertical layout. It optionally wraps that layout in a ScrollView and
 * adds the result to this page. Each getView call appends another child tree, and the factories
 * build their views with the stored activity as context.
 */
package com.dallanex.quickpay.list;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.ui.BasePage;
import com.dallanex.quickpay.ui.buttons.ButtonDrawables;
import com.dallanex.quickpay.ui.buttons.ButtonStyleVariant;
import com.dallanex.quickpay.ui.theme.ThemeColors;
import com.dallanex.quickpay.util.DensityUtils;
import com.dallanex.quickpay.util.ResourceUtil;

abstract public class QuickPayPage extends BasePage {
	public int PRIMARY_BTN_ID = 2097154;
	public int SECONDARY_BTN_ID = 2097155;
	private boolean showScroll;
	private boolean showLogo;
	protected View contentView = null;

	protected boolean loading = false;

	protected int screenWidth;
	protected float density;
	protected int orientation;
	private String headerTitle = "";

	@Override
	public int getCurrentScreenOrientation() {
		return orientation;
	}

	@Override
	public String getHeaderTitle() {
		return headerTitle;
	}

	protected Activity activity;

	public QuickPayPage(DallanexActivity activity, String title, boolean showScroll, boolean showLogo) {
		super(activity);
		this.activity = activity;
		setLayoutParams(linearFullSizeParams());
		this.showScroll = showScroll;
		this.showLogo = showLogo;
		headerTitle = title;
		// Width is in pixels of the default display. Orientation is read once here, so
		// getCurrentScreenOrientation keeps returning the value from construction.
		screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		density = metrics.density;
		orientation = this.getResources().getConfiguration().orientation;
	}

	public static RelativeLayout.LayoutParams relativeFullWidthParams() {
		return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	}

	public static LinearLayout.LayoutParams linearFullSizeParams() {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	}

	public static RelativeLayout.LayoutParams relativeWidthParams(int width) {
		return new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
	}

	public static LinearLayout.LayoutParams linearFullWidthParams() {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	public static LinearLayout.LayoutParams linearWrapParams() {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public View createButton(int id, String text, int buttonWidth) {
		Button button = new Button(activity);
		// buttonWidth 0 means full width; any other value is a width in pixels, or a LayoutParams
		// constant such as MATCH_PARENT (-1).
		LinearLayout.LayoutParams params = buttonWidth == 0 ? linearFullWidthParams() : linearWidthParams(buttonWidth);
		// 7dp above and below, and LinearLayout margins add up, so two stacked buttons sit 14dp
		// apart.
		params.setMargins(0, DensityUtils.dpToPx(activity, 7), 0, DensityUtils.dpToPx(activity, 7));
		button.setLayoutParams(params);
		button.setBackgroundDrawable(new ButtonDrawables(activity).getForwardButtonDrawable());
		button.setText(text);
		button.setTextColor(ThemeColors.colorBright);
		button.setTextSize(16f);
		button.setId(id);
		return button;
	}

	@Override
	public View createTextView(String text) {
		// getView uses this for the header text placed above the content.
		TextView borderView = new TextView(activity);
		borderView.setLayoutParams(linearWrapParams());
		borderView.setPadding(0, DensityUtils.dpToPx(activity, 8), 0, DensityUtils.dpToPx(activity, 3));
		borderView.setText(text);
		borderView.setTextColor(ThemeColors.colorDisabledGray);
		borderView.setTextSize(16);
		return borderView;
	}

	@Override
	public View createIconRow(String bgDrawableName, String label, String iconId, String amount) {
		// The value takes the same muted gray as the label.
		return createIconRow(bgDrawableName, label, iconId, amount, ThemeColors.colorMutedGray);
	}

	@Override
	public EditText createEditText(String hint, int id) {
		return createEditText(hint, id, 0);
	}

	@Override
	public EditText createEditText(String hint, int id, int width) {
		EditText input = new EditText(activity);
		// width 0 means full width and 1 means wrap content, so a one-pixel width cannot be
		// requested. Other values go to linearWidthParams, where -1 and -2 act as MATCH_PARENT and
		// WRAP_CONTENT.
		if (width == 0) {
			input.setLayoutParams(linearFullWidthParams());
		} else if (width == 1) {
			input.setLayoutParams(linearWrapParams());
		} else
			input.setLayoutParams(linearWidthParams(width));
		input.setId(id);
		input.setHint(hint);
		input.setHintTextColor(ThemeColors.colorLightGray);
		input.setSingleLine(true);
		input.setTextSize(52f / 3);
		input.setTextColor(ThemeColors.colorShadow);
		input.setBackgroundDrawable(new ButtonStyleVariant(activity, "ump_edit_bg_normal", "ump_edit_bg_focus").getBackground());
		return input;
	}

	@Override
	public LinearLayout createIconRow(String drawableId, String label, String iconId, String value, int valueColor) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setBackgroundResource(ResourceUtil.getDrawableId(activity, drawableId));
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// With a null iconId the row holds only the label and the value.
		if (iconId != null) {
			ImageView view = new ImageView(activity);
			LinearLayout.LayoutParams params = linearWrapParams();
			params.setMargins(DensityUtils.dpToPx(activity, 10), DensityUtils.dpToPx(activity, 3), 0, DensityUtils.dpToPx(activity, 3));
			view.setLayoutParams(params);
			view.setImageResource(ResourceUtil.getDrawableId(activity, iconId));
			layout.addView(view);
		}
		TextView labelView = new TextView(activity);
		// Only the label gets an id; the value view has none.
		labelView.setId(2386054);
		LinearLayout.LayoutParams labelParams = linearWrapParams();
		labelParams.setMargins(DensityUtils.dpToPx(activity, 10), DensityUtils.dpToPx(activity, 3), 0, DensityUtils.dpToPx(activity, 3));
		labelView.setLayoutParams(labelParams);
		labelView.setText(label);
		labelView.setTextSize(15);
		labelView.setTextColor(ThemeColors.colorMutedGray);
		TextView valueView = new TextView(activity);
		LinearLayout.LayoutParams valueParams = linearWrapParams();
		valueParams.setMargins(DensityUtils.dpToPx(activity, 10), DensityUtils.dpToPx(activity, 3), 0, DensityUtils.dpToPx(activity, 3));
		valueView.setLayoutParams(valueParams);
		valueView.setText(value);
		valueView.setTextSize(15f);
		valueView.setTextColor(valueColor);
		// Added after the optional icon, giving icon, label and value from left to right, each
		// 10dp after the previous one.
		layout.addView(labelView);
		layout.addView(valueView);
		return layout;
	}

	@Override
	public TextView createLinkText(String text, int fontSize, int linkStart, int linkEnd, View.OnClickListener onClickListener) {
		SpannableString span = new SpannableString(text);
		// linkStart and linkEnd must lie within text, with start not after end, or setSpan throws
		// IndexOutOfBoundsException; only that range becomes clickable.
		span.setSpan(new LinkSpan(this, onClickListener), linkStart, linkEnd, 33);
		TextView tipsView = new TextView(activity);
		LinearLayout.LayoutParams params = linearWrapParams();
		tipsView.setPadding(DensityUtils.dpToPx(activity, 3), DensityUtils.dpToPx(activity, 3), DensityUtils.dpToPx(activity, 3),
				DensityUtils.dpToPx(activity, 3));
		tipsView.setLayoutParams(params);
		tipsView.setText(span);
		tipsView.setTextSize(fontSize);
		// Adds 7 pixels of extra space between lines, with the multiplier left at 1.0.
		tipsView.setLineSpacing(7f, 1.0f);
		tipsView.setTextColor(Color.rgb(51, 51, 51));
		// Without a LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
		tipsView.setMovementMethod(LinkMovementMethod.getInstance());
		return tipsView;
	}

	@Override
	public void onStateChanged(int step) {

	}

	@Override
	protected String getHeaderText() {
		// Returning null makes getView skip the header text; a subclass overrides this to add one.
		return null;
	}

	@Override
	protected abstract void buildContent(LinearLayout layout);

	@Override
	public View createSecondaryButton(int id, String text, int buttonWidth) {
		Button button = new Button(activity);
		// Unlike createButton, this uses RelativeLayout params, with 0 again meaning full width;
		// padding is cleared so the text has the whole background.
		button.setLayoutParams(buttonWidth == 0 ? relativeFullWidthParams() : relativeWidthParams(buttonWidth));
		button.setPadding(0, 0, 0, 0);
		button.setBackgroundDrawable(new ButtonDrawables(activity).getSmsButtonDrawable());
		button.setText(text);
		button.setTextColor(Color.parseColor("#848584"));
		button.setTypeface(null, Typeface.BOLD);
		button.setTextSize(15);
		button.setId(id);
		return button;
	}

	@Override
	protected View createDivider(String bgDrawable) {
		ImageView lineView = new ImageView(activity);
		LinearLayout.LayoutParams lineParams = linearFullWidthParams();
		// 5dp side margins inset the line from the layout edges.
		lineParams.setMargins(DensityUtils.dpToPx(activity, 5), 0, DensityUtils.dpToPx(activity, 5), 0);
		lineView.setLayoutParams(lineParams);
		lineView.setBackgroundResource(ResourceUtil.getDrawableId(activity, bgDrawable));
		return lineView;
	}

	@Override
	public EditText createEmptyEditText(int width) {
		// id -1 equals View.NO_ID, so the field gets no id; width follows createEditText's rules
		// for 0 and 1.
		return createEditText("", -1, width);
	}

	@Override
	public LinearLayout.LayoutParams linearWidthParams(int width) {
		return new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public View getBottomLogoView() {
		ImageView logoView = new ImageView(activity);
		logoView.setBackgroundResource(ResourceUtil.getDrawableId(activity, "ump_bottom_logo"));
		LinearLayout.LayoutParams params = linearWrapParams();
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.setMargins(0, DensityUtils.dpToPx(activity, 17f), 0, DensityUtils.dpToPx(activity, 10));
		logoView.setLayoutParams(params);
		return logoView;
	}

	@Override
	public QuickPayPage getView() {
		LinearLayout linearView = new LinearLayout(activity);
		linearView.setOrientation(LinearLayout.VERTICAL);
		linearView.setBackgroundColor(Color.rgb(236, 239, 242));
		// With the logo, content goes in an inner layout of weight 1, so it takes the spare height
		// and the logo stays at the bottom. Example: a 600px viewport with 400px of content and
		// 50px of logo plus margins leaves 150px extra to the content layout.
		if (showLogo) {
			LinearLayout contentLayout = new LinearLayout(activity);
			contentLayout.setOrientation(LinearLayout.VERTICAL);

			contentLayout.setBackgroundColor(Color.rgb(236, 239, 242));
			// getHeaderText is read twice here, once for the check and once for the text.
			if (getHeaderText() != null) {
				contentLayout.addView(createTextView(getHeaderText()));
			}
			// The subclass adds its views into the given layout; this runs again on every getView
			// call.
			this.buildContent(contentLayout);
			LinearLayout.LayoutParams contentLayoutParams = linearFullWidthParams();
			contentLayoutParams.weight = 1;
			linearView.addView(contentLayout, contentLayoutParams);
			linearView.addView(getBottomLogoView());
		} else {
			if (getHeaderText() != null) {
				linearView.addView(createTextView(getHeaderText()));
			}
			this.buildContent(linearView);
		}
		if (showScroll) {
			ScrollView scrollView = new ScrollView(activity);
			// Fill viewport stretches the inner layout to at least the visible height, which lets
			// the weighted content push the logo down when the content is short.
			scrollView.setFillViewport(true);
			scrollView.addView(linearView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			this.addView(scrollView, linearFullSizeParams());
		} else {
			this.addView(linearView, linearFullSizeParams());
		}
		// Returns this page itself, now holding the built tree.
		return this;
	}
}
