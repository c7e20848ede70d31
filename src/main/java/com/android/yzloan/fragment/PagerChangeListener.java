/*
 * Relays the main pager's selection and scroll events to MainStubFragment's pageCallback. It reads
 * the field on each event, so a callback set later still receives events, and nothing is sent
 * while none is set. Scroll-state changes are ignored.
 */
package com.android.yzloan.fragment;

import android.support.v4.view.ViewPager;

class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final MainStubFragment fragment;

    PagerChangeListener(MainStubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        if (fragment.pageCallback != null) {
            fragment.pageCallback.pageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.pageCallback != null) {
            fragment.pageCallback.pageSelected(position);
        }
    }
}
