/*
 * An LruCache of Bitmaps keyed by Integer for a FlowPanelView2, weighing entries with
 * BitmapUtil.getBitmapSize and recycling each bitmap that leaves the cache. The untyped sizeOf and
 * entryRemoved hooks cast and forward to the typed helpers.
 */
package qualalio.android.ui.widget;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;

import qualalio.android.b89.util.BitmapUtil;

class FlowPanel2BitmapCache extends LruCache{

	final FlowPanelView2 panel2;
	
	FlowPanel2BitmapCache(FlowPanelView2 panel2,int maxSize) {
		super(maxSize);
		this.panel2 = panel2;
	}

	/**
	 * Logs the size at error level under the tag FlowPanelView2 each time LruCache measures an
	 * entry.
	 */
	protected int measureBitmap(Integer key, Bitmap bitmap) {
		Log.e("FlowPanelView2","sizeof bitmapsize ="+BitmapUtil.getBitmapSize(bitmap));
		return BitmapUtil.getBitmapSize(bitmap);
	}

	protected void onEntryEvicted(boolean evicted, Integer key,
			Bitmap oldValue, Bitmap newValue) {
		 Log.e("FlowPanelView2","entry removed oldValue = "+BitmapUtil.getBitmapSize(oldValue));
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
