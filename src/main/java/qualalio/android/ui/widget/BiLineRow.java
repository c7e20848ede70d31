/*
 * A row widget that finds its child views by id once inflation finishes, then passes text,
 * visibility, drawables and layout parameters on to those children through its setters. Clicks on
 * the content layout go to one registered listener, with the row itself as the source. The child
 * fields stay null until onFinishInflate runs, so the setters only work on a row inflated from a
 * layout that has the expected ids.
 */
package qualalio.android.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.R;

public class BiLineRow extends LinearLayout implements View.OnClickListener {

	private TextView flagView;

	private TextView nameView;

	private TextView descView;

	private ImageView imageView;

	private View bottomLine;

	private LinearLayout contentLayout;

	/**
	 * Receives the row, not the clicked child; while null, clicks are ignored.
	 */
	private ViewClickListener listener;

	public BiLineRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Leaves every child field null, because only onFinishInflate fills them, and that runs for
	 * rows inflated from XML.
	 */
	public BiLineRow(Context context) {
		super(context);
	}

	private void init() {
	}

	public TextView getDescTextView() {
		return descView;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(this);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Each lookup is cast to the expected widget type, so the layout must supply these ids
		// with matching view classes or the cast throws a ClassCastException.
		contentLayout = (LinearLayout) findViewById(R.id.content);
		flagView = (TextView) findViewById(R.id.flag);
		nameView = (TextView) findViewById(R.id.name);
		descView = (TextView) findViewById(R.id.desc);
		imageView = (ImageView) findViewById(R.id.image);
		bottomLine = findViewById(R.id.bottom_line);
		// Only the content layout receives clicks, so taps on the bottom line or the flag outside
		// it never reach the listener.
		contentLayout.setClickable(true);
		contentLayout.setOnClickListener(this);
	}

	public void setBottomLineVisibility(int visibility) {
		bottomLine.setVisibility(visibility);
	}

	public void setContentLayoutParams(LinearLayout.LayoutParams params) {
		contentLayout.setLayoutParams(params);
	}

	/**
	 * Applies one visibility to the image, name and description together and leaves the flag and
	 * bottom line alone. The content background is set to white whatever visibility is passed.
	 */
	public void setContentVisibility(int visibility) {
		imageView.setVisibility(visibility);
		nameView.setVisibility(visibility);
		descView.setVisibility(visibility);
		contentLayout.setBackgroundColor(Color.WHITE);
	}

	public void setDescBackground(Drawable backgound) {
		descView.setBackgroundDrawable(backgound);
	}

	public void setDescBackgroundResource(int resId) {
		descView.setBackgroundResource(resId);
	}

	/**
	 * The drawable is used with its current bounds, so one whose bounds were never set stays
	 * invisible, unlike in setDescDrawLeftResource.
	 */
	public void setDescDrawLeft(Drawable drawable) {
		descView.setCompoundDrawables(drawable, null, null, null);
	}

	public void setDescDrawLeftResource(int resId) {
		// The loaded drawable is given its intrinsic bounds so that it appears.
		Drawable drawable = getContext().getResources().getDrawable(resId);
		descView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	public void setDescLayoutParams(FrameLayout.LayoutParams params) {
		descView.setLayoutParams(params);
	}

	public void setDescText(String text) {
		descView.setText(text);
	}

	public void setDescTextColor(int color) {
		descView.setTextColor(color);
	}

	/**
	 * The value is read in scaled pixels (sp), the unit TextView.setTextSize(float) uses.
	 */
	public void setDescTextSize(int size) {
		descView.setTextSize(size);
	}

	public void setDescVisibility(int visibility) {
		descView.setVisibility(visibility);
	}

	public void setFlagVisibility(int visibility) {
		flagView.setVisibility(visibility);
	}

	public void setHorizontalMargin(final int margin) {
		// Casts the row's own layout params, so the row must already have LinearLayout params from
		// its parent. Setting them again asks for a new layout pass.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
		lp.leftMargin = margin;
		lp.rightMargin = margin;
		setLayoutParams(lp);
	}

	public void setName(String name) {
		nameView.setText(name);
	}

	public void setOnIBListener(ViewClickListener listener) {
		this.listener = listener;
	}

	public void setTopMargin(final int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
		// Changes only the top margin and keeps the bottom one. It has the same parent requirement
		// as setHorizontalMargin.
		lp.topMargin = margin;
		setLayoutParams(lp);
	}

	public void setVerticalMargin(final int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
		lp.topMargin = margin;
		lp.bottomMargin = margin;
		setLayoutParams(lp);
	}
}
