/*
 * Builds paths under the external storage root and writes bitmaps there as JPEG files. getRootDir
 * creates the app's folder as a side effect, so any path built from it finds that folder already
 * present.
 */
package com.android.yzloan.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's folder on external storage, where photos are kept before they are uploaded.
 */
public class AppStorage {
	public static final String separator = File.separator;
	/** The app's folder below the storage root, with a trailing separator. */
	public static final String baseFolder = "yzloan" + separator;
	/**
	 * This is the same value as baseFolder.
	 */
	public static final String appDir = baseFolder;

	/** The storage root with a trailing separator; makes sure the app's folder exists. */
	public static String getRootDir() {
		// If mkdirs fails, the failure is not reported. The method returns the root, not the app's
		// folder.
		String root = Environment.getExternalStorageDirectory().getPath() + separator;
		new File(root + baseFolder).mkdirs();
		return root;
	}

	public static String getRootPath() { return getRootDir(); }

	/** The app's folder, without a trailing separator. */
	public static String getStorageDir() {
		// The result is the root followed by the folder name, without the separator that
		// baseFolder carries.
		return getRootDir() + "yzloan";
	}

	/** Writes the bitmap as a JPEG to the path. */
	public static void saveBitmap(String path, Bitmap bitmap) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				// The bitmap is saved as JPEG at quality 90. Transparency is lost.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				// The stream is closed in finally, even when compress fails.
				out.close();
			}
		} catch (IOException e) {
			// A write failure is only printed. The caller is not told, and may find the file
			// missing or partly written.
			e.printStackTrace();
		}
	}

	/** Writes the bitmap to dir/name.jpg. */
	public static void saveBitmap(String dir, String name, Bitmap bitmap) {
		// For example, dir "a" and name "b" give "a/b.jpg".
		saveBitmap(dir + separator + name + ".jpg", bitmap);
	}
}
