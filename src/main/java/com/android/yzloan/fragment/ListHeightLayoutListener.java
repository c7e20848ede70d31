/*
 * Sizes the winners list to show three rows once layout has happened. On each layout pass it
 * measures rows from the list's adapter and derives a height for three rows plus two dividers. It
 * then sets that height on the list and raises listExpanded, which stops any later work. Any
 * exception during this is swallowed, so the list keeps its current size.
 */
package com.android.yzloan.fragment;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

class ListHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LuckyDrawFragment2 fragment;

    ListHeightLayoutListener(LuckyDrawFragment2 fragment2) {
        fragment = fragment2;
    }

    @Override
    public void onGlobalLayout() {
        int itemHeight = 0;
        ListAdapter listAdapter;
        int itemCount;
        View childView;
        if (!fragment.listExpanded) {
            try {
                listAdapter = fragment.winnerList.getAdapter();
                // No adapter yet means nothing is done, and a later layout pass tries again.
                if (listAdapter != null) {
                    // At most three rows are measured; with fewer prize items, only those are
                    // measured.
                    itemCount = fragment.prizeItems.size();
                    if (itemCount >= 3) {
                        itemCount = 3;
                    }
                    for (int i = 0; i < itemCount; i++) {
                        childView = listAdapter.getView(i, null, fragment.winnerList);
                        childView.measure(0, 0);
                        // Each pass overwrites itemHeight, so the last measured row sets the
                        // height. For example, 60 px rows with a 2 px divider give 60*3 + 2*2 =
                        // 184.
                        itemHeight = childView.getMeasuredHeight();
                    }
                    // Room for three rows and the two dividers between them
                    int listHeight = itemHeight * 3 + fragment.winnerList.getDividerHeight() * 2;
                    // A result of 0 leaves listExpanded false, so the next layout pass retries.
                    // With no items but a positive divider height, the list is fixed at two
                    // dividers' height.
                    if (listHeight <= 0) {
                        fragment.listExpanded = false;
                    } else {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, listHeight);
                        fragment.winnerList.setLayoutParams(layoutParams);
                        fragment.listExpanded = true;
                    }
                }
            } catch (Exception exception) {
            }
        }
    }
}
