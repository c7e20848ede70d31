/*
 * Renders a four-cell row from the texts passed to setData, inflating the layout only then and
 * appending it as a new child on every call. The second, third and fourth cells each get a
 * pre-draw listener tied to the shared container. All four cells share one text colour and, when
 * set, one text size.
 */
package com.android.yzloan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.R;

public class DynamicExpandTopTable extends LinearLayout {

	private String firstText;

	private String secondText;
	
	private String thirdText;

	private String fourthText;

	private int backgroundColorRes;
	
	private int textColorRes;
	
	boolean showHeader;
	
	/**
	 * Zero keeps the layout's text size; set it before setData for it to apply.
	 */
	private int textSize;
	
	private Context context;

	public DynamicExpandTopTable(Context context) {
		super(context);
		this.context = context;
	}

	public DynamicExpandTopTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void initView(){
		LinearLayout rootLayout = (LinearLayout)View.inflate(this.context, R.layout.widget_dynamic_expand_topfour_table, null);
		LinearLayout ll = (LinearLayout)rootLayout.findViewById(R.id.ll_container);
		TextView tv1 = (TextView)rootLayout.findViewById(R.id.tv_first);
		TextView tv2 = (TextView)rootLayout.findViewById(R.id.tv_second);
		// The third cell is looked up by a numeric id rather than an R.id name, so that id must
		// match a view in this layout or the lookup returns null.
		TextView tv3 = (TextView)rootLayout.findViewById(2131362064);
		TextView tv4 = (TextView)rootLayout.findViewById(R.id.tv_fourth);

		tv1.setText(firstText);
		tv2.setText(secondText);
		tv3.setText(thirdText);
		tv4.setText(fourthText);
		if(textSize != 0){
			tv1.setTextSize(textSize);
			tv2.setTextSize(textSize);
			tv3.setTextSize(textSize);
			tv4.setTextSize(textSize);
		}
		// textColorRes is a colour resource id resolved here; the container keeps the background
		// its layout defines.
		tv1.setTextColor(getResources().getColor(textColorRes));
		tv2.setTextColor(getResources().getColor(textColorRes));
		tv3.setTextColor(getResources().getColor(textColorRes));
		tv4.setTextColor(getResources().getColor(textColorRes));

		// One listener per cell; all three receive the same container.
		tv2.getViewTreeObserver().addOnPreDrawListener(new ExpandTopTableLayoutListener(this, tv2, ll));
		tv3.getViewTreeObserver().addOnPreDrawListener(new ExpandTopTableLayoutListener(this, tv3, ll));
		tv4.getViewTreeObserver().addOnPreDrawListener(new ExpandTopTableLayoutListener(this, tv4, ll));
		this.addView(rootLayout);

	}

	/**
	 * 设置表格显示的文字描述内容
	 *
	 * @param firstText                   描述一
	 * @param secondText                  描述二
	 * @param backgroundColorRes          表格的背景颜色
	 * @param textColorRes                {@android.R.color} 文字颜色
	 * @param isShowHeader                是否显示顶部的表头
	 */
	public void setData(String firstText, String secondText, String thirdText, String fourthText, int backgroundColorRes, int textColorRes, boolean isShowHeader ){
		this.firstText = firstText;
		this.secondText = secondText;
		this.thirdText = thirdText;
		this.fourthText = fourthText;
		this.backgroundColorRes = backgroundColorRes;
		this.textColorRes = textColorRes;
		this.showHeader = isShowHeader;
		initView();
	}

	public void setTextSize(int size){
		this.textSize = size;
	}
}
