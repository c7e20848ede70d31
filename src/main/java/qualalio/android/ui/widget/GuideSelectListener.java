/*
 * Passes each selected index from OnIndexSelectedListener to GuideView.onPageChanged; the view
 * argument is not used.
 */
package qualalio.android.ui.widget;

import android.view.View;

import qualalio.android.b89.widget.adv.OnIndexSelectedListener;

class GuideSelectListener implements OnIndexSelectedListener{
	final GuideView guide;
	GuideSelectListener(GuideView guide) {
		this.guide = guide;
	}

	@Override
	public void onIndexSelected(View view, int index) {
		guide.onPageChanged(index);
	}
	
}
