/*
 * Holds a GuideView and receives AdapterView item clicks, but its onItemClick takes no action for
 * any position.
 */
package qualalio.android.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class GuideItemClickListener implements  AdapterView.OnItemClickListener{
	final GuideView guide;
	
	GuideItemClickListener(GuideView guide) {
	 this.guide = guide;	
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}

}
