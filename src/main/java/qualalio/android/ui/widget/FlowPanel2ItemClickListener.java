/*
 * Forwards item clicks from an AdapterView to FlowPanelView2.onItemSelected with the clicked
 * position; the view and id are ignored.
 */
package qualalio.android.ui.widget;

import android.view.View;
import android.widget.AdapterView;

class FlowPanel2ItemClickListener implements  AdapterView.OnItemClickListener{
	final FlowPanelView2 panel2;
	
	FlowPanel2ItemClickListener(FlowPanelView2 panel2) {
	 this.panel2 = panel2;	
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		panel2.onItemSelected(position);
	}

}
