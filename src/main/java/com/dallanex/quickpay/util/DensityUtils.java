/*
 * Converts dp to whole pixels for the current screen; the other three methods are aliases of
 * dpToPx.
 */
package com.dallanex.quickpay.util;

import android.content.Context;

/** dp to pixels for the current screen. */
public class DensityUtils {
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds positive results: 3 dp at density 1.5 gives 4.5 plus 0.5, which the
        // cast turns into 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int toPx(Context context, float dp) { return dpToPx(context, dp); }

    public static int dip2px(Context context, float dp) { return dpToPx(context, dp); }

    public static int dipToPx(Context context, float dp) { return dpToPx(context, dp); }
}
