/*
 * LruCache of Bitmaps keyed by Integer for a GuideView, weighing entries with
 * BitmapUtil.getBitmapSize and recycling each bitmap that leaves through eviction, removal or
 * replacement. Measuring and removal are both logged at error level under the tag FlowPanelView2,
 * and the untyped LruCache hooks cast then forward to the typed helpers.
 */
package qualalio.android.ui.widget;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;

import qualalio.android.b89.util.BitmapUtil;

class GuideBitmapCache extends LruCache{

	final GuideView guide;
	
	GuideBitmapCache(GuideView guide,int maxSize) {
		super(maxSize);
		this.guide = guide;
	}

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
