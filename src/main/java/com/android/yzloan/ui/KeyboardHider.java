/*
 * Touch listener that hides the soft keyboard for the anchor view's window on every touch. It
 * returns false, so the touch is not consumed and the touched view still handles it.
 */
package com.android.yzloan.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHider implements View.OnTouchListener {
    private Context context;
    private View anchorView;
    
    public KeyboardHider(Context context, View anchorView) {
    	this.context = context;
    	this.anchorView = anchorView;
    }
    
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.hideSoftInputFromWindow(anchorView.getWindowToken(), 0);
		return false;
	}

}
