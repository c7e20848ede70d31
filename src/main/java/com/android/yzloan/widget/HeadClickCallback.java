/*
 * Receives back, share and settings taps from a title header, each with the header view.
 */
package com.android.yzloan.widget;

import android.view.View;

public interface HeadClickCallback {
    
    public void onHeadClickBack(View header);
    public void onHeadClickShare(View header);
    public void onHeadClickSet(View header);
}
