/*
 * Image URLs map to files named by the URL's MD5 in a folder under the app cache directory.
 * Decoded bitmaps are kept in LruCaches held in a static map by folder name, so every instance
 * made for the same folder gets the same memory cache.
 */
package qualalio.android.b89.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * An image cache: pictures as files in a folder of the app's cache directory, and the decoded
 * bitmaps in memory. Caches of the same folder share their memory part.
 */
public class DiskCache {
	private static final Map<String, LruCache<String, Bitmap>> MEMORY = new HashMap<String, LruCache<String, Bitmap>>();

	final File dir;
	private final String name;
	/**
	 * 5 MiB by default, counted in bytes, because sizeOf weighs each entry by its byte size.
	 */
	private int memCacheSize = 5 * 1024 * 1024;

	public DiskCache(Context context, String dirName) {
		this.name = dirName;
		this.dir = new File(context.getCacheDir(), dirName);
		dir.mkdirs();
	}

	/** The memory part gets this share of the app's memory. */
	public void setMemCacheSizePercent(Context context, float percent) {
		// For example, 0.125 of a 64 MiB heap gives 8388608 bytes. This only counts if it is set
		// before memory() first builds the cache for this folder, because later calls reuse the
		// stored cache.
		memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory());
	}

	public void setMemoryRatio(Context context, float percent) { setMemCacheSizePercent(context, percent); }
	public void setSizePercent(Context context, float percent) { setMemCacheSizePercent(context, percent); }

	/** The file that holds the picture of the URL. */
	File fileFor(String url) {
		return new File(dir, HashUtil.md5(url));
	}

	synchronized LruCache<String, Bitmap> memory() {
		LruCache<String, Bitmap> cache = MEMORY.get(name);
		if (cache == null) {
			cache = new LruCache<String, Bitmap>(memCacheSize) {
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					return BitmapUtil.getBitmapSize(bitmap);
				}
			};
			MEMORY.put(name, cache);
		}
		return cache;
	}
}
