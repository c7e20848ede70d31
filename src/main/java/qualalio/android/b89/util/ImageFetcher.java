/*
 * Puts pictures into ImageViews. loadImage shows a memory hit at once; otherwise it shows the
 * loading bitmap and runs fetchBitmap on a shared pool of three threads, then posts the result
 * back to the main thread. fetchBitmap checks memory first, then decodes a local file or the URL's
 * cache file, downloading that file first when it is absent, and keeps the decoded bitmap in
 * memory. The cache is created lazily under the name "images" unless one is set first, and the
 * pending map makes a view that was reused drop a late reply.
 */
package qualalio.android.b89.util;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from URLs (or local files) into ImageViews off the main thread, sized to
 * imageSize, through a {@link DiskCache}: memory first, then the cache file, then the network.
 */
public class ImageFetcher {
	/**
	 * Static, so all fetchers share it and at most three fetches run at the same time.
	 */
	private static final ExecutorService WORKERS = Executors.newFixedThreadPool(3);
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final Context context;
	private final int imageSize;
	private Bitmap loadingImage;
	private DiskCache cache;
	/** The URL each view waits for; a view reused for another URL drops the older reply. */
	private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

	public ImageFetcher(Context context, int imageSize) {
		this.context = context;
		this.imageSize = imageSize;
	}

	public void setLoadingImage(Bitmap bitmap) {
		this.loadingImage = bitmap;
	}

	public void setLoadingBitmap(Bitmap bitmap) { setLoadingImage(bitmap); }

	/** Uses the cache; the screen's fragment manager or the application only scope it. */
	public void addImageCache(FragmentManager fragmentManager, DiskCache cache) {
		this.cache = cache;
	}

	public void setImageCache(FragmentManager fragmentManager, DiskCache cache) { addImageCache(fragmentManager, cache); }

	public void addImageCache(Application application, DiskCache cache) {
		this.cache = cache;
	}

	public void setCache(Application application, DiskCache cache) { addImageCache(application, cache); }

	/** The path of the cache file that holds (or will hold) the picture of the URL. */
	public String getLocalPath(String url) {
		return cache().fileFor(url).getPath();
	}

	public void loadImage(final String url, final ImageView view) {
		if (url == null || view == null) {
			return;
		}
		// A memory hit is shown synchronously and clears the view's pending entry, so any older
		// background reply for this view is ignored.
		Bitmap cached = cache().memory().get(url);
		if (cached != null) {
			pending.remove(view);
			view.setImageBitmap(cached);
			return;
		}
		// Set before the task starts; a later loadImage on the same view overwrites it.
		pending.put(view, url);
		if (loadingImage != null) {
			view.setImageBitmap(loadingImage);
		}
		WORKERS.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = fetchBitmap(url);
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						// Runs on the main thread. The bitmap is shown only if this URL is still
						// the one the view waits for; a null result leaves the loading image in
						// place.
						if (bitmap != null && url.equals(pending.get(view))) {
							pending.remove(view);
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	public void loadInto(String url, ImageView view) { loadImage(url, view); }

	/** The picture, at once (blocking): from memory, a local file, the cache file or the network. */
	public Bitmap fetchBitmap(String url) {
		DiskCache diskCache = cache();
		Bitmap bitmap = diskCache.memory().get(url);
		if (bitmap != null) {
			return bitmap;
		}
		File file = url.startsWith("file://") ? new File(url.substring(7)) : new File(url);
		if (!url.startsWith("/") && !url.startsWith("file://")) {
			file = diskCache.fileFor(url);
			if (!file.isFile() && !download(url, file)) {
				return null;
			}
		}
		// Decoded with imageSize as both target dimensions. Only a non-null bitmap goes into
		// memory, so a failed decode is tried again on the next call.
		bitmap = BitmapDecoder.decodeFile(file.getPath(), imageSize, imageSize);
		if (bitmap != null) {
			diskCache.memory().put(url, bitmap);
		}
		return bitmap;
	}

	private DiskCache cache() {
		if (cache == null) {
			cache = new DiskCache(context, "images");
		}
		return cache;
	}

	private static boolean download(String url, File file) {
		// The body is written to a ".part" file and renamed only after it has been copied in full,
		// so the cache file appears only when complete; on an exception the part file is deleted.
		File part = new File(file.getPath() + ".part");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				// Any status other than 200 counts as a failure, and nothing is written.
				if (conn.getResponseCode() != 200) {
					return false;
				}
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(part);
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				out.close();
				in.close();
			} finally {
				conn.disconnect();
			}
			return part.renameTo(file);
		} catch (Exception e) {
			part.delete();
			return false;
		}
	}
}
