/*
 * Bitmap LruCache for a FlowPanelView keyed by Integer: entry weight comes from
 * BitmapUtil.getBitmapSize, so maxSize is in the same units, and any bitmap removed, evicted or
 * replaced is recycled unless already recycled, so it must not be drawn afterward.
 */
package qualalio.android.ui.widget;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import qualalio.android.b89.util.BitmapUtil;

class FlowPanelBitmapCache extends LruCache{

	final FlowPanelView panel;
	
	FlowPanelBitmapCache(FlowPanelView panel,int maxSize) {
		super(maxSize);
		this.panel = panel;
	}

	protected int measureBitmap(Integer key, Bitmap bitmap) {
		return BitmapUtil.getBitmapSize(bitmap);
	}

	protected void onEntryEvicted(boolean evicted, Integer key,
			Bitmap oldValue, Bitmap newValue) {
		if (!oldValue.isRecycled()) {
			oldValue.recycle();
		}
	}
	
	@Override
	protected void entryRemoved(boolean evicted, Object key, Object oldValue,
			Object newValue) {
		onEntryEvicted(evicted,(Integer) key,(Bitmap) oldValue,(Bitmap) newValue);
	}
	
	@Override
	protected int sizeOf(Object key, Object value) {
		return measureBitmap((Integer) key,(Bitmap) value);
	}

}
