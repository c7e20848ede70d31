/*
 * Adapts the ImageView list held by a FlowPanelView2 for an AdapterView, handing back the stored
 * views themselves rather than inflating or recycling any.
 */
package qualalio.android.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

class FlowPanel2Adapter extends BaseAdapter{
	final FlowPanelView2 panel2;
	
	FlowPanel2Adapter(FlowPanelView2 panel2) {
		this.panel2 = panel2;
	}

	@Override
	public int getCount() {
		return (panel2.imageViews != null && !panel2.imageViews.isEmpty()?  panel2.imageViews.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return (panel2.imageViews != null && !panel2.imageViews.isEmpty() ? (ImageView) panel2.imageViews.get(position) :  null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    // convertView is ignored: each position gets its own pre-built view, so imageViews must be
	    // non-null and cover every position up to getCount.
	    return (View) panel2.imageViews.get(position);
	}
	
}
