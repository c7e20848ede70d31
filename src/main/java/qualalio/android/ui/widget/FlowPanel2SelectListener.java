/*
 * Relays OnIndexSelectedListener callbacks to FlowPanelView2.onPageChanged, passing the selected
 * index and dropping the view argument.
 */
package qualalio.android.ui.widget;

import android.view.View;

import qualalio.android.b89.widget.adv.OnIndexSelectedListener;

class FlowPanel2SelectListener implements OnIndexSelectedListener{
	final FlowPanelView2 panel2;
	FlowPanel2SelectListener(FlowPanelView2 panel2) {
		this.panel2 = panel2;
	}

	@Override
	public void onIndexSelected(View view, int index) {
		panel2.onPageChanged(index);
	}
	
}
