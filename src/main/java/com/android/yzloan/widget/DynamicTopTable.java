/*
 * Builds every row in code. addCells makes a horizontal row of centered TextViews with weighted
 * widths and adds a one-pixel divider under it; a title row also gets one above when topLine is
 * on. Each public setter ends in fill, which clears all views and rebuilds titles and rows, so it
 * discards earlier content, rows from addRow included. Plan rows get a PeriodClickListener, which
 * reads the lateFees kept by the eight-argument setData.
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.android.yzloan.R;
import com.android.yzloan.appstate.DictRepository;

/**
 * Table with a title row on top and one row per entry, the columns given as parallel lists. The
 * set methods replace the whole table; addRow appends under the titles of setTops. A rate other
 * than 0 is a saving shown after the amount (second column) of the rows built while it is set.
 */
public class DynamicTopTable extends LinearLayout {

	Context context;
	List lateFees = new ArrayList();
	/**
	 * When true, a title row also gets a divider above it; it is read while building, so set it
	 * before the setter that draws the titles.
	 */
	private boolean topLine = true;
	/**
	 * Read while each body row is built, so it must be set before the rows are made; rows built
	 * earlier keep their text.
	 */
	private double rate;

	public DynamicTopTable(Context context) {
		super(context);
		this.context = context;
		setOrientation(VERTICAL);
	}

	public DynamicTopTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
	}

	private void addDivider() {
		View divider = new View(context);
		divider.setBackgroundResource(R.color.table_divider);
		addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
	}

	private LinearLayout addCells(List texts, List weights, boolean top) {
		if (top && topLine) {
			addDivider();
		}
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(HORIZONTAL);
		// 10 dp converted to pixels for this display, for example 20 px at density 2, used above
		// and below each cell.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				getResources().getDisplayMetrics());
		for (int i = 0; i < texts.size(); i++) {
			TextView tv = new TextView(context);
			// String.valueOf lets columns hold any objects; a null entry shows as "null".
			tv.setText(String.valueOf(texts.get(i)));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(14);
			tv.setPadding(0, padding, 0, padding);
			tv.setTextColor(getResources().getColor(top ? R.color.table_text : R.color.black));
			if (!top && i == 1 && rate > 0) {
				appendSaving(tv);
			}
			// With no weight list, or one shorter than the row, a cell gets weight 1. With width 0
			// and weights 1, 2, 1, the middle cell takes half the row.
			float weight = weights != null && i < weights.size() ? ((Number) weights.get(i)).floatValue() : 1f;
			row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
		}
		if (top) {
			row.setBackgroundResource(R.color.gainsboro);
		}
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addDivider();
		return row;
	}

	private void appendSaving(TextView tv) {
		String value = tv.getText().toString();
		SpannableStringBuilder builder = new SpannableStringBuilder(value);
		// With rate 3.5 the cell shows the amount, then a new line with -3.50元; %.2f rounds to two
		// places and uses the default locale.
		builder.append("\n-").append(String.format("%.2f", rate)).append("元");
		// The spans start where the old text ends, so the amount keeps its own color and size.
		int start = value.length();
		builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_green_text_color)), start,
				builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new AbsoluteSizeSpan(12, true), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(builder);
	}

	/**
	 * Rebuilds the table: the titles, then row i holds element i of every column.
	 */
	private void fill(List tops, List[] columns, List weights, List periods) {
		removeAllViews();
		addCells(tops, weights, true);
		// The row count comes from the first column; every other column, and periods, must have at
		// least that many entries, or get throws IndexOutOfBoundsException.
		int rows = columns[0].size();
		for (int i = 0; i < rows; i++) {
			List texts = new ArrayList();
			for (List column : columns) {
				texts.add(column.get(i));
			}
			LinearLayout row = addCells(texts, weights, false);
			// Only the plan setData passes periods; the other setters leave rows without a click.
			if (periods != null) {
				// index counts from 1, as PeriodClickListener reads lateFees at index - 1
				row.setOnClickListener(new PeriodClickListener(this, String.valueOf(periods.get(i)), i + 1));
			}
		}
	}

	public void addRow(String first, String second, String third) {
		addCells(Arrays.asList(first, second, third), null, false);
	}

	public void setData(List tops, List first, List second, List third, List fourth, List weights) {
		// The fourth column holds status codes shown through names; this variant adds no clicks
		// and leaves any earlier lateFees in place.
		fill(tops, new List[] { first, second, third, names(fourth) }, weights, null);
	}

	/**
	 * Plan rows of four columns; a tap on a row shows its period's late fee.
	 */
	public void setData(List tops, List first, List second, List third, List fourth, List periods, List lateFees,
			List weights) {
		// The list is held by reference, so later changes to the caller's list change what a row
		// click reads.
		this.lateFees = lateFees;
		fill(tops, new List[] { first, second, third, names(fourth) }, weights, periods);
	}

	/** The plan's repay status codes (0800000x) as their names. */
	private static List names(List codes) {
		List names = new ArrayList();
		for (Object code : codes) {
			names.add(DictRepository.loanStatusName(String.valueOf(code)));
		}
		return names;
	}

	public void setData(String[] tops, String[] first, String[] second) {
		fill(Arrays.asList(tops), new List[] { Arrays.asList(first), Arrays.asList(second) }, null, null);
	}

	public void setDataWithTitles(String[] tops, List first, List second, List third) {
		setTableData(tops, first, second, third);
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public void setTableData(String[] tops, List first, List second, List third) {
		// Three columns of equal width, with no click and no status mapping.
		fill(Arrays.asList(tops), new List[] { first, second, third }, null, null);
	}

	public void setTableData(String[] tops, String[] first, String[] second, String[] third) {
		setTableData(tops, Arrays.asList(first), Arrays.asList(second), Arrays.asList(third));
	}

	public void setTopLine(boolean topLine) {
		this.topLine = topLine;
	}

	/**
	 * Starts the table anew with these titles; rows follow with addRow.
	 */
	public void setTops(String[] tops) {
		removeAllViews();
		addCells(Arrays.asList(tops), null, true);
	}
}
