/*
 * Resources and files are decoded in two passes. A bounds-only decode reads the size, sampleSize
 * picks the largest power-of-two step that keeps both sides at or above the request, and the
 * second pass decodes at that step. scale then resizes a bitmap to fit a box.
 */
package qualalio.android.b89.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes pictures no larger than needed: sampled down by a power of two to the requested size.
 */
public class BitmapDecoder {

	public static Bitmap decodeBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
		return decodeBitmap(res, resId, reqWidth, reqHeight);
	}

	public static Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** The bitmap scaled, keeping its proportions, to fit in width x height; null stays null. */
	public static Bitmap scale(Bitmap bitmap, int width, int height) {
		if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
			return bitmap;
		}
		// The smaller ratio makes the whole bitmap fit. 400x200 into 100x100 gives a ratio of 0.25
		// and a 100x50 result, and each side is kept at 1 pixel or more.
		float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)),
				Math.max(1, (int) (bitmap.getHeight() * ratio)), true);
	}

	public static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int size = 1;
		// The size doubles while one more halving still meets the request. A 2000x1500 image for
		// 400x300 goes 1, 2, 4 and stops there, because 2000/8 = 250 < 400, so it decodes at
		// 500x375.
		while (options.outWidth / (size * 2) >= reqWidth && options.outHeight / (size * 2) >= reqHeight) {
			size *= 2;
		}
		return size;
	}
}
