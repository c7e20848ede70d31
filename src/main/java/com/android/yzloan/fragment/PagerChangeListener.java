package com.android.yzloan.fragment;

import android.support.v4.view.ViewPager;

/**
 * Forwards pager events to the optional page callback.
 */
class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final MainStubFragment this$0;

    PagerChangeListener(MainStubFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        if (this$0.pageCallback != null) {
            this$0.pageCallback.pageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (this$0.pageCallback != null) {
            this$0.pageCallback.pageSelected(position);
        }
    }
}
