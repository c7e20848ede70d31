/*
 * Keeps a stack of page views whose last entry is the one shown. showPage pushes or replaces the
 * top, goBack pops it, and display swaps the container's only child and refreshes the header logo.
 * The activity checks canGoBack before calling goBack, and goBack called on a single page ends the
 * activity with the cancel result.
 */
package com.dallanex.quickpay;

import android.view.View;
import android.widget.LinearLayout;

import com.dallanex.quickpay.ui.BankCardSelectView;

import java.util.ArrayList;

/** Shows one page at a time in the content area of BankCardSelectView and keeps the way back. */
public class PageNavigator {
    private final DallanexActivity activity;
    private final LinearLayout container;
    private final BankCardSelectView header;
    private final ArrayList<View> pages = new ArrayList<View>();

    public PageNavigator(DallanexActivity activity, LinearLayout container, BankCardSelectView header) {
        this.activity = activity;
        this.container = container;
        this.header = header;
    }

    /** keepCurrent: the current page stays behind the new one, so Back returns to it. */
    public void showPage(View view, boolean keepCurrent) {
        // false replaces the top page: with pages [A, B], showPage(C, false) gives [A, C], so Back
        // from C returns to A. On an empty stack it just pushes.
        if (!keepCurrent && !pages.isEmpty()) {
            pages.remove(pages.size() - 1);
        }
        pages.add(view);
        display(view);
    }

    public void showPage(View view, ViewListener listener) {
        // The listener runs before the page is pushed and shown, and this form always keeps the
        // current page.
        listener.onViewSelected(view);
        showPage(view, true);
    }

    public View getCurrentView() {
        // Null only before the first showPage.
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    boolean canGoBack() {
        // With a single page, Back has nowhere to go.
        return pages.size() > 1;
    }

    public void goBack() {
        if (!canGoBack()) {
            activity.finishWithResult("1001", "用户取消支付");
            return;
        }
        pages.remove(pages.size() - 1);
        display(getCurrentView());
    }

    private void display(View view) {
        // Clears whatever the container held, so only the top page is ever attached. Pages further
        // down stay in the list and are added again by goBack.
        container.removeAllViews();
        container.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        header.showHeaderLogo();
    }
}
