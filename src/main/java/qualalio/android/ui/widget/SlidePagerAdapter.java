/*
 * Pages SlideFrameLayout's pre-built imageViews: instantiateItem adds the view at a position and
 * returns that same view as the page key, so isViewFromObject compares by identity and destroyItem
 * removes it again.
 */
package qualalio.android.ui.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class SlidePagerAdapter extends PagerAdapter{
	final SlideFrameLayout slideLayout;
	
	SlidePagerAdapter(SlideFrameLayout slideLayout) {
		this.slideLayout = slideLayout;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)slideLayout.imageViews.get(position));
	}
	@Override
	public int getCount() {
		return slideLayout.imageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View)slideLayout.imageViews.get(position));
		return slideLayout.imageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
