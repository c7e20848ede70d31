/*
 * Before a draw, sets the period spinner's layout height to the amount field's measured height
 * plus 5 pixels. The flag limits this to a single pass, and returning true lets drawing go on.
 */
package com.android.yzloan.fragment;

import android.view.ViewTreeObserver;

class HeightSyncPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final WantBorrowFragment owner;
    boolean heightSynced;//define only once

    HeightSyncPreDrawListener(WantBorrowFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onPreDraw() {
        if (!heightSynced) {
            int height = owner.amountInput.getMeasuredHeight();
            owner.periodSpinner.getLayoutParams().height = height + 5;
            heightSynced = true;
        }

        return true;
    }
}
