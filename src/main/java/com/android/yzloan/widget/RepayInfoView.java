/*
 * Builds one repayment-way block from yz_repayinfo_view. Only the title is wired to the toggle,
 * and the submit button gets whatever listener setOnRepayListener supplies. Callers fill the texts
 * and rows after construction, then read the serial number with getInputText when the button's
 * listener fires. The open or closed state is not stored: each click reads it from the content's
 * visibility, so calling setContentVisibility from outside also decides what the next click does.
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.R;

/**
 * One way of offline repayment: a title that opens and closes the details (the account rows,
 * the amount), a field for the transfer's serial number and the button that submits it. Opening
 * one tells the toggle listener first (onPositiveClick), closing it tells onNegativeClick.
 */
public class RepayInfoView extends LinearLayout implements View.OnClickListener {

	private TextView nameView;
	private TextView text01View;
	private TextView text02View;
	private LinearLayout rowsLayout;
	private View contentLayout;
	private EditText inputView;
	private Button repayButton;
	/**
	 * Null until setOnToggleListener is called, and the title still opens and closes without it.
	 */
	private DualClickCallback toggleListener;

	public RepayInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inflate(context, R.layout.yz_repayinfo_view, this);
		nameView = (TextView) findViewById(R.id.repay_info_name);
		text01View = (TextView) findViewById(R.id.repay_info_text01);
		text02View = (TextView) findViewById(R.id.repay_info_text02);
		rowsLayout = (LinearLayout) findViewById(R.id.repay_info_rows);
		contentLayout = findViewById(R.id.repay_info_content);
		inputView = (EditText) findViewById(R.id.repay_info_input);
		repayButton = (Button) findViewById(R.id.repay_info_button);
		nameView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Anything other than VISIBLE, INVISIBLE included, counts as closed, so the click opens
		// it.
		boolean open = contentLayout.getVisibility() != View.VISIBLE;
		// The listener is told before the visibility changes, so while it runs the content still
		// has its old visibility.
		if (toggleListener != null) {
			if (open) {
				toggleListener.onPositiveClick(this);
			} else {
				toggleListener.onNegativeClick(this);
			}
		}
		// Applied after the callback, so if the callback calls setContentVisibility on this view,
		// this line overrides it.
		setContentVisibility(open ? View.VISIBLE : View.GONE);
	}

	public void addRow(String label, String value, int colorRes) {
		// Inflated with no parent, so the XML root's layout params are not applied and the row
		// gets the container's default params when it is added.
		LinearLayout row = (LinearLayout) inflate(getContext(), R.layout.yz_repayinfo_row, null);
		TextView labelView = (TextView) row.findViewById(R.id.repay_info_row_label);
		TextView valueView = (TextView) row.findViewById(R.id.repay_info_row_value);
		labelView.setText(label);
		valueView.setText(value);
		// colorRes is a colour resource id, not a colour value, and getColor throws
		// Resources.NotFoundException if it does not resolve.
		valueView.setTextColor(getResources().getColor(colorRes));
		// Rows only build up, because nothing here removes them. Calling addRow again for the same
		// data adds the lines a second time.
		rowsLayout.addView(row);
	}

	public void appendText(String text) {
		// append keeps the existing text, while setText02 replaces it, so call setText02 before
		// any appends.
		text02View.append(text);
	}

	public void appendText(SpannableString text) {
		// The spans of a SpannableString, such as a NoUnderlineSpan, go in with the text.
		text02View.append(text);
	}

	public String getInputText() {
		// Trimmed, and "" when the field is empty.
		return inputView.getText().toString().trim();
	}

	public void setContentVisibility(int visibility) {
		contentLayout.setVisibility(visibility);
	}

	public void setName(String name) {
		nameView.setText(name);
	}

	public void setOnRepayListener(View.OnClickListener listener) {
		repayButton.setOnClickListener(listener);
	}

	public void setOnToggleListener(DualClickCallback listener) {
		toggleListener = listener;
	}

	public void setText01(String text) {
		text01View.setText(text);
	}

	public void setText02(String text) {
		text02View.setText(text);
	}
}
