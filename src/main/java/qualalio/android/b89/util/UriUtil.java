/*
 * Turns a picture URI into a file path: a file URI gives its path directly, and any other URI is
 * queried through the content resolver for its "_data" column.
 */
package qualalio.android.b89.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * The file path behind a picture's URI.
 */
public class UriUtil {

	/** The path of a file: URI, or the file column of a content: URI; null when there is none. */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { "_data" }, null, null, null);
			// Only the first row counts. A query that throws is printed and gives null, and the
			// cursor is closed in every case.
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
