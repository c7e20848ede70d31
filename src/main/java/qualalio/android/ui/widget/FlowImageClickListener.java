package qualalio.android.ui.widget;

import android.view.View;

import com.android.yzloan.yzloan.model.Notice;

import java.util.ArrayList;

/**
 * Opens the notice at the wrapped position, preferring the static banners over the panel's
 * cachedList.
 */
class FlowImageClickListener implements View.OnClickListener{
	
	final FlowPanelAdapter adapter;
	final int position;
	FlowImageClickListener(FlowPanelAdapter adapter,int position) {
	   this.adapter = adapter;
	   this.position = position;
	}
	@Override
	public void onClick(View v) {
		ArrayList itemList ;
		if(FlowPanelView.banners != null){
			itemList = FlowPanelView.banners;
		}else{
			itemList = adapter.panel.cachedList;
		}
		// Only checks that the list is not empty; a position past its end still throws.
		if (itemList.size() >= 1) {
			adapter.panel.startBrowser((Notice)itemList.get(position));
		}
	}
		
}
