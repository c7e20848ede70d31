/*
 * Builds a two-column table of labelled values, either all at once from arrays through setData or
 * one row per add call. Three parallel lists hold each row's label, value and colour resource id
 * at the same index. Every add method appends to all three before building the row at that index,
 * so the lists stay the same length. Display options such as centering, text size, the one-shot
 * unit flag and the pending discount are fields read while a row is built, so they must be set
 * before the row they should affect. Each row is followed by a 2-pixel divider.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.yzloan.R;
import com.android.yzloan.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicTable extends TableLayout {
    /**
     * Raw lists kept in step with values and colors; entry i of each describes row i.
     */
    private List labels = new ArrayList();
    private List values = new ArrayList();
    private List colors = new ArrayList();
    /**
     * When true, data rows centre their text and fill the cell width.
     */
    private boolean centered;
    /**
     * One-shot flag: the next edit row or id row that sees it true adds a visible unit label and
     * clears it.
     */
    private boolean showUnit;
    /**
     * Zero means the row builders use their own defaults: 14, or 14 for labels and 16 for values
     * in id rows.
     */
    private int textSize;
    private final int paddingSmall = 7;
    private final int paddingMedium = 10;
    private final int paddingLarge = 7;
    private final int minRowHeight = 30;
    private Context context;
    /**
     * Discount amount waiting to be shown on the next data row whose value qualifies; it is reset
     * to 0 once shown.
     */
    private double discount = 0;
    private String loanAmount;
    private String titleText;
    public DynamicTable(Context context) {
        super(context);
        this.context = context;
    }
    public DynamicTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    /**
     * Adds an optional heading row, then one data row per label. Existing children are not
     * removed, so rows are appended after anything already in the table.
     */
    private void buildTable() {
    	this.setStretchAllColumns(true);
    	if(titleText != null){
    		LinearLayout linearLayout = new LinearLayout(context);
        	linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        	int paddingInDp = 10;
        	// Converts 10 dp to pixels for the current screen, e.g. 20 px at a density of 2.0.
        	paddingInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingInDp, context.getResources().getDisplayMetrics());
        	layoutParams.bottomMargin = layoutParams.topMargin = paddingInDp;
        	TextView leftText=new TextView(context);
        	TextView rightText=new TextView(context);
        	leftText.setText(titleText);
        	rightText.setText("借款"+loanAmount+"元");
        	styleTextView(leftText);
        	styleTextView(rightText);
        	linearLayout.addView(leftText,layoutParams);
        	layoutParams.leftMargin=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        	linearLayout.addView(rightText, layoutParams);
        	this.addView(linearLayout,layoutParams);
    	}
	
        // The loop runs by the label count, so values and colors need at least as many entries, or
        // get() throws IndexOutOfBoundsException.
        int num = labels.size();
        for (int i = 0; i < num; i++) {
			addDataRowAt(i);
        }
    }

    private void styleTextView(TextView textView){
		textView.setTextSize(14);
		textView.setTextColor(context.getResources().getColor(android.R.color.black));
	}

    private void addDivider() {
        View divider = new View(context);
        // The height of 2 is in pixels, and the divider spans the full table width.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundResource(2131230849);
        this.addView(divider);
    }

    /**
     * num must be a valid index into all three lists; callers pass the index of the entry they
     * just appended. The second cell is an EditText carrying the given id, so the caller can find
     * it later and read the input.
     */
    public void addEditRowAt(int num, int id1) {
        TableRow tableRow = new TableRow(context);
        String label = "";
        int color = 0;
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
            	TextView tv = new TextView(context);
                label = (String) labels.get(num);
                color = ((Integer) colors.get(num)).intValue();
                TableRow.LayoutParams p = new TableRow.LayoutParams(0,LayoutParams.WRAP_CONTENT);
                tv.setText(label);
                // Both cells have width 0, so they split the spare width 1.2 : 2; the label gets
                // 37.5 % and the field 62.5 %.
                p.weight = 1.2f;
				p.leftMargin=10;
                tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                tv.setTextSize(14);
                // A colour of 0 means none was chosen, so black is used.
                if (color != 0) {
                    tv.setTextColor(context.getResources().getColor(color));
                } else {
                    tv.setTextColor(getResources().getColor(android.R.color.black));
                }
                tv.setSingleLine(true);
                tableRow.addView(tv, p);
            } else if(i==1) {
                EditText tv = new EditText(getContext());
                TableRow.LayoutParams p = new TableRow.LayoutParams(0,LayoutParams.WRAP_CONTENT);
                p.weight = 2f;
                tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                tv.setId(id1);
                tv.setSingleLine(true);
                tv.setBackgroundColor(getResources().getColor(2131231051));
                tv.setTextSize(14);
                tableRow.addView(tv, p);
            }
        }
        
        if(showUnit){
        	TextView t = new TextView(context);
        	t.setText("元");
        	t.setTextColor(getResources().getColor(R.color.common_caution_text_color));
        	t.setTextSize(14);
        	tableRow.addView(t);
            // Cleared here so only this row gets the unit label.
            showUnit = false;
        }

        tableRow.setMinimumHeight(30);
        addView(tableRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addDivider();
    }

    /**
     * Builds a read-only label/value row. Only the value cell takes the row colour, and only when
     * that colour is non-zero.
     */
    private void addDataRowAt(int num) {
        TableRow tableRow = new TableRow(context);
        String label = "";
        String value = "";
        int color = 0;
        // The loop runs twice: i = 0 builds the label cell and i = 1 the value cell; the list
        // lookups repeat on each pass but read the same entry.
        for (int i = 0; i < 2; i++) {
            TextView tv = new TextView(context);
            label = (String) labels.get(num);
            value = (String) values.get(num);
            color = ((Integer) colors.get(num)).intValue();
            TableRow.LayoutParams p = new TableRow.LayoutParams(0,LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                tv.setText(label);
                p.weight = 1.2f;
				p.leftMargin=10;
            } else {
                tv.setText(value);
                p.weight = 2f;
            }
            // Centering sets the width to MATCH_PARENT, replacing the 0 width the weights work
            // from.
            if (centered == true) {
                tv.setGravity(Gravity.CENTER);
                p.width = LayoutParams.MATCH_PARENT;
            } else {
                tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }
            if(textSize==0){
                tv.setTextSize(14);
            }else{
                tv.setTextSize(textSize);
            }
            if (color != 0&&i==1) {
            	String tmp = tv.getText().toString();
            	// Values containing the unit are coloured with spans instead of a single text
            	// colour.
            	if(tmp.contains("元")){
            		if(discount>0){
            			// append the discount amount after the value in a smaller, differently coloured span
            			tv.setTextColor(context.getResources().getColor(android.R.color.black));
                    	int start = tv.getText().toString().length();
                    	// Example: the value "100元" with a discount of 5 gets "-", the formatted
                    	// discount and "元" appended. start marks the end of the original text, so
                    	// only the appended part turns green and 12 sp.
                    	String discountValue = "-"+AppUtils.formatTwoDecimals(discount+"");
                        tv.append(discountValue+"元");
                        int end = tv.getText().toString().length();
                    	SpannableStringBuilder builder = new SpannableStringBuilder(tv.getText().toString());
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.common_green_text_color));
                        AbsoluteSizeSpan span = new AbsoluteSizeSpan(AppUtils.spToPx(context, 12));
                    	builder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    	builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    	tv.setText(builder);
                    	// Reset after use so the discount appears on one row only; if no row
                    	// reaches this branch, it stays pending for a later row.
                    	discount = 0;
            		}else{
            			SpannableStringBuilder builder = new SpannableStringBuilder(tmp);
                    	ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(color));
                    	ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(context.getResources().getColor(android.R.color.black));
                    	// Colours every character except the last in the row colour and makes the
                    	// last one black; for example "100元" shows "100" in the row colour and "元"
                    	// in black, so the unit is expected to be the final character.
                    	builder.setSpan(colorSpan, 0, tmp.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    	builder.setSpan(colorSpan1, tmp.length()-1, tmp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    	tv.setText(builder);
            		}
            		
            	}else{
            		  tv.setTextColor(context.getResources().getColor(color));
            	}
            } else {
               // Label cells and uncoloured values take this fixed colour resource.
               tv.setTextColor(getResources().getColor(2131230987));
            }
            tv.setSingleLine(true);
            // Vertical padding is 20 px on each side, and the row minimum height is 30 px.
            tv.setPadding(0, 20, 0, 20);
            tableRow.addView(tv, p);
        }
        
        // invisible unit label keeps the column widths aligned with rows that show one
        TextView t = new TextView(context);
    	t.setText("元");
    	t.setTextColor(getResources().getColor(R.color.common_caution_text_color));
    	t.setTextSize(14);
    	t.setVisibility(View.INVISIBLE);
    	tableRow.addView(t);
        tableRow.setMinimumHeight(minRowHeight);
        addView(tableRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addDivider();
    }


    /**
     * Works like addDataRowAt, but gives the value cell the caller's id, a larger default font and
     * an 80 px minimum height, and adds a visible unit label when showUnit is set.
     */
    private void addRowWithIdAt(int num, int id1) {
        TableRow tableRow = new TableRow(context);
        String label = "";
        String value = "";
        int color = 0;
        for (int i = 0; i < 2; i++) {
            TextView tv = new TextView(context);
            label = (String) labels.get(num);
            value = (String) values.get(num);
            color = ((Integer) colors.get(num)).intValue();
            TableRow.LayoutParams p = new TableRow.LayoutParams(0,LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                tv.setText(label);
                p.weight = 1.2f;
                p.leftMargin=10;
            } else {
                tv.setText(value);
                tv.setId(id1);
                p.weight = 2f;
            }
			tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			if (textSize == 0) {
				tv.setTextSize((i == 0 ? 14 : 16));
			} else {
				tv.setTextSize(textSize);
			}
            if (color != 0&&i==1) {
            	String tmp = tv.getText().toString();
            	if(tmp.contains("元")){
            		// Only the characters before the last are coloured; the last keeps the
            		// TextView's default colour, since this path sets no text colour.
            		SpannableStringBuilder builder = new SpannableStringBuilder(tmp);
                	ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(color));
                	builder.setSpan(colorSpan, 0, tmp.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                	tv.setText(builder);
            	}else{
            		  tv.setTextColor(context.getResources().getColor(color));
            	}
            } else {
               tv.setTextColor(getResources().getColor(android.R.color.black));
            }
            tv.setSingleLine(true);
            tv.setPadding(0, 20, 0, 20);
            tv.setMinHeight(80);
            tableRow.addView(tv, p);
        }
        
        if(showUnit){
        	TextView t = new TextView(context);
        	t.setText("元");
        	t.setTextColor(getResources().getColor(R.color.common_caution_text_color));
        	t.setTextSize(14);
        	tableRow.addView(t);
            showUnit = false;
        }
        
        tableRow.setMinimumHeight(minRowHeight);
        addView(tableRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addDivider();
    }
    
    /**
     * num is read before appending, so it is the index of the new entry; showUnit comes from this
     * call and is consumed by the row it builds.
     */
    public void addRowWithId(String label, String value, int color, int id, boolean showUnit){
    	int num = labels.size();
        labels.add(label);
        values.add(value);
        colors.add(Integer.valueOf(color));
        this.showUnit = showUnit;
        addRowWithIdAt(num, id);
    }
    
    /**
     * The empty value keeps the value list aligned with labels, even though edit rows never read
     * it.
     */
    public void addEditField(String label, int id, int color){
    	int num = labels.size();
    	labels.add(label);
    	values.add("");
        colors.add(Integer.valueOf(color));
        addEditRowAt(num,id);
    }
    
    /**
     * Same as addEditField, except that show sets the one-shot unit label for this row.
     */
    public void addEditFieldWithUnit(String label, int id, int color, boolean show){
    	int num = labels.size();
    	labels.add(label);
    	values.add("");
        colors.add(Integer.valueOf(color));
        showUnit = show;
        addEditRowAt(num, id);
    }
    
    public void addRow(String label, String value, int color){
    	int num = labels.size();
    	labels.add(label);
        values.add(value);
        colors.add(Integer.valueOf(color));
        addDataRowAt(num);
    }
    
    /**
     * The discount is parsed by AppUtils.parseDoubleSafe. It is shown only if this row's colour is
     * non-zero, its value contains 元 and the parsed amount is above 0.
     */
    public void addRowWithDiscount(String label, String value, int color, String discount){
    	int num = labels.size();
    	labels.add(label);
        values.add(value);
        colors.add(Integer.valueOf(color));
        this.discount = AppUtils.parseDoubleSafe(discount);
        addDataRowAt(num);
    }

    /**
     * Replaces the list contents but not the rows already on screen, then builds rows from the
     * arrays; label, value and color should have matching lengths.
     */
    public void setData(String[] label, String[] value, int[] color) {
        // removeAll called with the list itself empties that list.
        labels.removeAll(labels);
        values.removeAll(values);
        colors.removeAll(colors);
        for (String s : label) {
            labels.add(s);
        }
        for (String str : value) {
            values.add(str);
        }
        for (int i : color) {
            colors.add(Integer.valueOf(i));
        }
        buildTable();
    }

    /**
     * Only rows built after this call are affected.
     */
    public void setCenter(boolean isCentered) {
        this.centered = isCentered;
    }

    public void setTextSize(int size) {
        this.textSize = size;
    }

}
