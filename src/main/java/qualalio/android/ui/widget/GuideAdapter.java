/*
 * Exposes a GuideView's imageViews to an AdapterView; count and item fall back to 0 and null when
 * the list is null or empty, while getView returns the stored view for each position, never using
 * convertView.
 */
package qualalio.android.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

class GuideAdapter extends BaseAdapter{
	final GuideView guide;
	
	GuideAdapter(GuideView guide) {
		this.guide = guide;
	}

	@Override
	public int getCount() {
		return (guide.imageViews != null && !guide.imageViews.isEmpty()?  guide.imageViews.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return (guide.imageViews != null && !guide.imageViews.isEmpty() ? (ImageView) guide.imageViews.get(position) :  null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    return (View) guide.imageViews.get(position);
	}
	
}
