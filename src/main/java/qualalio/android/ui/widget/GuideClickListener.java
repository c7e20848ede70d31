/*
 * Any click on the attached view calls GuideView.enterMain on the held guide.
 */
package qualalio.android.ui.widget;

import android.view.View;

class GuideClickListener implements View.OnClickListener {
	final GuideView guide;
	
	GuideClickListener(GuideView guide){
		this.guide = guide;
	}
	@Override
	public void onClick(View v) {
		guide.enterMain();
	}

}
