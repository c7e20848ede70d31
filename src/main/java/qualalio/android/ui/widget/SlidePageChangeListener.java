/*
 * Forwards only page selections from a ViewPager to SlideFrameLayout.onPageChanged; scroll
 * progress and state changes are ignored.
 */
package qualalio.android.ui.widget;

import android.support.v4.view.ViewPager;

/**
 * Tells the slide layout which page is shown.
 */
class SlidePageChangeListener implements ViewPager.OnPageChangeListener {

	final SlideFrameLayout slideLayout;

	SlidePageChangeListener(SlideFrameLayout slideLayout) {
		this.slideLayout = slideLayout;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Receives the index of the newly selected page.
		slideLayout.onPageChanged(position);
	}
}
