/*
 * Opens the first notice of the given list in the panel's browser on any click; the list must hold
 * at least one Notice.
 */
package qualalio.android.ui.widget;

import android.view.View;

import com.android.yzloan.yzloan.model.Notice;

import java.util.List;

class FlowPanelClickListener implements View.OnClickListener{
	final FlowPanelView panel;
	final List items;
	FlowPanelClickListener(FlowPanelView panel, List items) {
	   this.panel = panel;	
	   this.items = items;
	}

	@Override
	public void onClick(View v) {
			panel.startBrowser((Notice)items.get(0));
	}
	
}
