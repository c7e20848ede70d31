/*
 * Callback that the page navigator calls with the page it is about to show.
 */
package com.dallanex.quickpay;

import android.view.View;

/** Told about a page before the navigator shows it; the current page is still the old one. */
public interface ViewListener {
    void onViewSelected(View view);
}
