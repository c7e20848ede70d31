/*
 * Renders a three-cell row with an optional header view, built only when setData runs. setData
 * stores the texts, the colour resource ids, optional column weights and the header flag. initView
 * then inflates the layout, applies them and appends it as a new child, so each call adds another
 * row. The second and third cells each get their own pre-draw listener, and both listeners share
 * the same container.
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.R;

public class DynamicExpandThreeTable extends LinearLayout {

	private String firstText;

	private String secondText;
	
	private String thirdText;

	private int backgroundColorRes;
	
	private int textColorRes;
	
	boolean showHeader;
	
	/**
	 * Applied only when exactly three weights are given; any other count leaves the cell widths
	 * from the layout file.
	 */
	private float[] columnWeights;
	
	private int textSize;
	
	private Context context;

	public DynamicExpandThreeTable(Context context) {
		super(context);
		this.context = context;
	}

	public DynamicExpandThreeTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void initView(){
		LinearLayout rootLayout = (LinearLayout)View.inflate(this.context, R.layout.widget_dynamic_expand_three_table, null);
		View view = rootLayout.findViewById(R.id.table_view);
		if(showHeader){
			view.setVisibility(VISIBLE);
		}else{
			view.setVisibility(GONE);
		}
		LinearLayout ll = (LinearLayout)rootLayout.findViewById(R.id.ll_container);
		TextView tv1 = (TextView)rootLayout.findViewById(R.id.tv_first);
		TextView tv2 = (TextView)rootLayout.findViewById(R.id.tv_second);
		TextView tv3 = (TextView)rootLayout.findViewById(R.id.tv_third);

		tv1.setText(firstText);
		tv2.setText(secondText);
		tv3.setText(thirdText);
		if(textSize != 0){
			tv1.setTextSize(textSize);
			tv2.setTextSize(textSize);
			tv3.setTextSize(textSize);
		}
		// A width of 0 with a weight lets the cells split the row's spare width by ratio; for
		// example weights {1, 2, 1} give the middle cell half and each outer cell a quarter.
		if(columnWeights != null && columnWeights.length ==3){
			tv1.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, columnWeights[0]));
			tv2.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, columnWeights[1]));
			tv3.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, columnWeights[2]));
		}
		// Background and text colours are resource ids resolved here, so both arguments must name
		// colour resources.
		ll.setBackgroundColor(getResources().getColor(backgroundColorRes));
		tv1.setTextColor(getResources().getColor(textColorRes));
		tv2.setTextColor(getResources().getColor(textColorRes));
		tv3.setTextColor(getResources().getColor(textColorRes));

		tv2.getViewTreeObserver().addOnPreDrawListener(new ExpandThreeTableLayoutListener(this, tv2, ll));
		tv3.getViewTreeObserver().addOnPreDrawListener(new ExpandThreeTableLayoutListener(this, tv3, ll));
		this.addView(rootLayout);

	}

	/**
	 * 设置表格显示的文字描述内容
	 * @param firstText 描述一
	 * @param secondText 描述二
	 * @param thirdText 描述三
	 * @param {@android.R.color} backgroundColorRes 表格的背景颜色
	 * @param {@android.R.color} textColorRes 文字颜色
	 * @param isShowHeader 是否显示顶部的表头
	 */
	public void setData(String firstText,String secondText,String thirdText, int backgroundColorRes, int textColorRes, boolean isShowHeader ){
		this.firstText = firstText;
		this.secondText = secondText;
		this.thirdText = thirdText;
		this.backgroundColorRes = backgroundColorRes;
		this.textColorRes = textColorRes;
		this.showHeader = isShowHeader;
		initView();
	}
	/**
	 * columnWeights must not be null, because its length is read before any check; the field ends
	 * up holding the caller's own array.
	 */
	public void setData(String firstText,String secondText,String thirdText, int backgroundColorRes, int textColorRes, float[] columnWeights, boolean isShowHeader ){
		this.firstText = firstText;
		this.secondText = secondText;
		this.thirdText = thirdText;
		this.backgroundColorRes = backgroundColorRes;
		this.textColorRes = textColorRes;
		this.columnWeights = new float[columnWeights.length];
		this.columnWeights = columnWeights;
		this.showHeader = isShowHeader;
		initView();
	}
	/**
	 * Zero keeps the layout's text size; it only affects rows built by later setData calls.
	 */
	public void setTextSize(int size){
		this.textSize = size;
	}
}
