/*
 * Renders a two-cell row, with an optional header view above it, from values passed to setData;
 * nothing is inflated until then. Each setData call inflates the row layout, fills and styles it,
 * registers a pre-draw listener on the second cell together with its container, and appends the
 * result as a new child.
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.R;

public class DynamicExpandTable extends LinearLayout {

	private String titleText;

	private String valueText;
	
	private int backgroundColorRes;
	
	private int textColorRes;

	private boolean showHeader;
	
	/**
	 * Zero keeps the layout's text size; it must be set before setData to take effect.
	 */
	private int textSize;
	
	Context context;
	
	boolean big = false;

	public DynamicExpandTable(Context context) {
		super(context);
		this.context = context;
	}

	public DynamicExpandTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void initView(){
		LinearLayout rootLayout = (LinearLayout)View.inflate(this.context, R.layout.widget_dynamic_expand_table, null);
		View view = rootLayout.findViewById(R.id.table_view);
		if(showHeader){
			view.setVisibility(VISIBLE);
		}else{
			view.setVisibility(GONE);
		}
		LinearLayout ll = (LinearLayout)rootLayout.findViewById(R.id.ll_container);
		TextView tv1 = (TextView)rootLayout.findViewById(R.id.tv_first);
		TextView tv2 = (TextView)rootLayout.findViewById(R.id.tv_second);

		tv1.setText(titleText);
		tv2.setText(valueText);
		if(textSize != 0){
			tv1.setTextSize(textSize);
			tv2.setTextSize(textSize);
		}
		// Both colour arguments are resource ids resolved here, not colour values; 0 or a raw ARGB
		// value is not a valid id, and getColor throws Resources.NotFoundException for it.
		ll.setBackgroundColor(getResources().getColor(backgroundColorRes));
		tv1.setTextColor(getResources().getColor(textColorRes));
		tv2.setTextColor(getResources().getColor(textColorRes));
		tv2.getViewTreeObserver().addOnPreDrawListener(new ExpandTableLayoutListener(this,tv2,ll));
		this.addView(rootLayout);
	
	}
	
	/**
	 * 设置表格显示的文字描述内容
	 * @param titleText 第一项
	 * @param valueText 第二项
	 * @param {@android.R.color} backgroundColorRes 表格的背景颜色
	 * @param {@android.R.color} textColorRes 文字颜色
	 * @param isShowHeader 是否显示顶部的表头
	 */
	public void setData(String titleText,String valueText, int backgroundColorRes, int textColorRes, boolean isShowHeader ){
		this.titleText = titleText;
		this.valueText = valueText;
		this.backgroundColorRes = backgroundColorRes;
		this.textColorRes = textColorRes;
		this.showHeader = isShowHeader;
		initView();
	}
	
	public void setBig(boolean big){
		this.big = big;
	}
	public void setTextSize(int size){
		this.textSize = size;
	}
}
