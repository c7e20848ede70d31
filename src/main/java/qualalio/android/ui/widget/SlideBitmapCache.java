/*
 * Integer-keyed Bitmap LruCache for a SlideFrameLayout: weight per entry is
 * BitmapUtil.getBitmapSize, so maxSize shares its units, and each bitmap leaving the cache is
 * logged under the tag SlideFrameLayout and recycled if not already.
 */
package qualalio.android.ui.widget;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;

import qualalio.android.b89.util.BitmapUtil;

class SlideBitmapCache extends LruCache{

	final SlideFrameLayout slideLayout;
	
	SlideBitmapCache(SlideFrameLayout slideLayout,int maxSize) {
		super(maxSize);
		this.slideLayout = slideLayout;
	}

	protected int measureBitmap(Integer key, Bitmap bitmap) {
		return BitmapUtil.getBitmapSize(bitmap);
	}

	protected void onEntryEvicted(boolean evicted, Integer key,
			Bitmap oldValue, Bitmap newValue) {
		 Log.e("SlideFrameLayout",oldValue.toString());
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
