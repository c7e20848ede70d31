/*
 * Static helpers: the byte size of a bitmap's pixel data, which DiskCache uses as the memory-cache
 * weight, and MD5 text hashes passed on to HashUtil.
 */
package qualalio.android.b89.util;

import android.graphics.Bitmap;

/**
 * Bitmap sizes for the memory caches, and the MD5 of a text.
 */
public class BitmapUtil {

	/** The bitmap's size in bytes. */
	public static int getBitmapSize(Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	public static String md5(String text) {
		return HashUtil.md5(text);
	}

	public static String digest(String text) { return md5(text); }
	public static String computeHash(String text) { return md5(text); }
}
