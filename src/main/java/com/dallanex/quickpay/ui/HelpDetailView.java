/*
 * Help detail page that takes one CardItem from CardManager.cardItems by position, attaches the
 * given detail text to it, and shows it in a scrolling BasePage without the bottom logo.
 * buildContent stacks a bold title, a divider, the item's content converted to half-width
 * characters, and the item's first image when it has one.
 */
package com.dallanex.quickpay.ui;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.model.CardItem;
import com.dallanex.quickpay.model.data.CardManager;
import com.dallanex.quickpay.util.DensityUtils;
import com.dallanex.quickpay.util.ResourceUtil;

public class HelpDetailView extends BasePage
{  
	private CardItem cardItem ;
	public HelpDetailView(DallanexActivity context , int position , String detail) {
		super(context, "帮助详情", true , false);
		// position indexes the static CardManager.cardItems list.
		cardItem = (CardItem) CardManager.cardItems.get(position);
		cardItem.setDetail(detail);
	}
	
	/** 
     * 全角转半角的方法 
     */  
	public static String toHalfWidth(String input)  
    {  
        // Works on a char array copy of input one char at a time, so the result has the same
        // length as the input; a null input throws.
        char c[] = input.toCharArray();  
         for (int i = 0; i < c.length; i++)  
         {  
             // The ideographic space U+3000 becomes an ASCII space.
             if (c[i] == '\u3000')  
             {  
                 c[i] = ' ';  
             }  
             else if (c[i] > '\uFF00' && c[i] < '\uFF5F')  
             {  
                 // Chars strictly between U+FF00 and U+FF5F shift down by 65248 (0xFEE0);
                 // fullwidth A, U+FF21 or 65313, becomes 65, ASCII A.
                 c[i] = (char) (c[i] - 65248);  
             }  
         }  
        return new String(c);  
    }  
	
	@Override
	protected void buildContent(LinearLayout focusable) {
		focusable.setPadding(DensityUtils.toPx(activity, 10.0F), 0, DensityUtils.toPx(activity, 10.0F), 0);
		
		TextView tv = new TextView(activity);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams tl = new LinearLayout.LayoutParams(CardLayoutParams.matchWidthWrapHeight);
		tl.setMargins(0, DensityUtils.toPx(activity, 10.0F), 0, 0);
		tv.setLayoutParams(tl);
		SpannableString ss = new SpannableString(cardItem.getTitle());
		ss.setSpan(new StyleSpan(Typeface.BOLD), 0, cardItem.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(0xff4d4d4d), 0, cardItem.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(ss);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		focusable.addView(tv);

		focusable.addView(createDivider("ump_line"));
		
		TextView dtv = new TextView(activity);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(CardLayoutParams.matchWidthWrapHeight);
		ll.setMargins(0, DensityUtils.toPx(activity, 10.0F), 0, 0);
		dtv.setLayoutParams(ll);
		SpannableString dss = new SpannableString(toHalfWidth(cardItem.getContent()));
		// The spans end at the original content length, which is valid because toHalfWidth keeps
		// the length unchanged.
		dss.setSpan(new StyleSpan(Typeface.NORMAL), 0, cardItem.getContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		dss.setSpan(new ForegroundColorSpan(0xff4d4d4d), 0, cardItem.getContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		dtv.setText(dss);
		dtv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		focusable.addView(dtv);
		
		// Only the first image name is shown; a null or empty array adds no image.
		if(cardItem.getImageNames() != null && cardItem.getImageNames().length != 0){
			ImageView iv = new ImageView(activity);
			LinearLayout.LayoutParams il = new LinearLayout.LayoutParams(CardLayoutParams.matchWidthWrapHeight);
			il.gravity = Gravity.CENTER_HORIZONTAL;
			iv.setLayoutParams(il);
			iv.setImageResource(ResourceUtil.getDrawableId(activity, cardItem.getImageNames()[0]));
			focusable.addView(iv);
		}
	}
}
