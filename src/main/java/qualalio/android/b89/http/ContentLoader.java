/*
 * Each request runs on its own new thread, so calls on one loader may overlap. request shows the
 * optional progress dialog, and send does the network work and returns the body. The callback's
 * handleResponse turns the body into a result on the worker thread. Then onComplete or onError
 * runs on the main thread through MAIN, always after the dialog is dismissed. The callback is read
 * on the worker thread and the progress settings when request starts. All the one-line aliases
 * lead to request or to the setters.
 */
package qualalio.android.b89.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

/**
 * Sends one HTTP request per call on a worker thread and hands the reply to the {@link HttpCallback}.
 * A GET sends the URL as it is. With the method "http_post" the query becomes an
 * x-www-form-urlencoded body, or a multipart body when a parameter names an existing local file.
 */
public class ContentLoader {
	private static final String HTTP_POST = "http_post";

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final Context context;
	private HttpCallback callback;
	/**
	 * Off by default. showDialog also needs the context to be an Activity that isn't finishing.
	 */
	private boolean showProgress = false;
	private String progressMessage = "";
	/**
	 * Passed to setUseCaches of every connection, GET or POST.
	 */
	private boolean useCache = true;
	/**
	 * One dialog field serves all requests of this loader. While a dialog is showing no other one
	 * opens, and the first request to finish dismisses it and clears the field.
	 */
	private ProgressDialog dialog;

	public ContentLoader(Context context) {
		this.context = context;
	}

	public void setCallback(HttpCallback callback) {
		this.callback = callback;
	}

	public void setListener(HttpCallback callback) { setCallback(callback); }

	public void setShowProgress(boolean show) {
		this.showProgress = show;
	}

	public void setShowLoading(boolean show) { setShowProgress(show); }
	public void setLoading(boolean show) { setShowProgress(show); }
	public void setShowDialog(boolean show) { setShowProgress(show); }

	public void setProgressMessage(String message) {
		this.progressMessage = message;
	}

	public void setLoadingMessage(String message) { setProgressMessage(message); }
	public void setDialogMessage(String message) { setProgressMessage(message); }
	public void setMessage(String message) { setProgressMessage(message); }

	/** Turns the progress dialog on with this text. */
	public void showProgress(String message) {
		setShowProgress(true);
		setProgressMessage(message);
	}

	public void showLoading(String message) { showProgress(message); }

	public void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}

	/** GET of the full URL. */
	public void request(String url) {
		request(url, null);
	}

	public void load(String url) { request(url); }
	public void get(String url) { request(url); }
	public void execute(String url) { request(url); }
	public void fetch(String url) { request(url); }
	public void requestUrl(String url) { request(url); }
	public void requestGet(String url) { request(url); }
	public void requestPage(String url) { request(url); }
	public void sendRequest(String url) { request(url); }
	public void loadDefault(String url) { request(url); }
	public void setReferrer(String url) { request(url); }

	/** method "http_post" posts the query as the body; anything else is a GET. */
	public void request(final String url, final String method) {
		showDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String body = send(url, HTTP_POST.equals(method));
					// handleResponse runs here on the worker thread, so turning a large body into
					// a result stays off the UI thread. With no callback the result is null and no
					// one is told.
					final Object result = callback == null ? null : callback.handleResponse(body, url);
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							dismissDialog();
							if (callback != null) {
								callback.onComplete(result, url);
							}
						}
					});
				} catch (final Exception e) {
					// Every failure ends here and goes to onError on the main thread, including a
					// non-2xx status thrown by send and an exception from handleResponse.
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							dismissDialog();
							if (callback != null) {
								callback.onError(e);
							}
						}
					});
				}
			}
		}, "ContentLoader").start();
	}

	public void load(String url, String method) { request(url, method); }
	public void execute(String url, String method) { request(url, method); }
	public void post(String url, String method) { request(url, method); }
	public void requestWithMethod(String url, String method) { request(url, method); }
	public void loadWithMethod(String url, String method) { request(url, method); }

	private void showDialog() {
		// Skipped when progress is off, when a dialog is already showing, or when the context
		// can't host a window. The dialog is indeterminate and can't be cancelled.
		if (showProgress && (dialog == null || !dialog.isShowing()) && context instanceof Activity && !((Activity) context).isFinishing()) {
			dialog = ProgressDialog.show(context, null, progressMessage, true, false);
		}
	}

	private void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (RuntimeException ignored) {
				// the window is already gone
			}
		}
		// Cleared even when nothing was showing, so the next request starts from no dialog.
		dialog = null;
	}

	private String send(String url, boolean post) throws IOException {
		HttpURLConnection conn;
		if (!post) {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setUseCaches(useCache);
		} else {
			// For a POST, the part after the first '?' becomes the body and the part before it
			// becomes the target. "base?a=1&b=2" posts "a=1&b=2" to "base", and a URL with no '?'
			// posts an empty body.
			int q = url.indexOf('?');
			String query = q < 0 ? "" : url.substring(q + 1);
			conn = (HttpURLConnection) new URL(q < 0 ? url : url.substring(0, q)).openConnection();
			conn.setUseCaches(useCache);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			String[] pairs = query.split("&");
			boolean multipart = false;
			// If any one pair's value decodes to an existing absolute file path, the whole body
			// switches to multipart. For example, "a=1&f=%2Fsdcard%2Fx.jpg" is multipart when that
			// file exists.
			for (String pair : pairs) {
				if (localFile(pair) != null) {
					multipart = true;
				}
			}
			if (multipart) {
				String boundary = "----ContentLoader" + System.currentTimeMillis();
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				OutputStream out = conn.getOutputStream();
				for (String pair : pairs) {
					// Empty pairs, such as the one from a trailing '&', are skipped.
					if (pair.length() == 0) {
						continue;
					}
					int eq = pair.indexOf('=');
					String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
					File file = localFile(pair);
					StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
							.append("Content-Disposition: form-data; name=\"").append(name).append('"');
					// A file part carries the file's own name and is streamed raw as octet-stream.
					// A plain part carries its URL-decoded value, and a pair with no '=' sends an
					// empty value.
					if (file != null) {
						head.append("; filename=\"").append(file.getName()).append("\"\r\n")
								.append("Content-Type: application/octet-stream\r\n\r\n");
						out.write(head.toString().getBytes("UTF-8"));
						InputStream in = new FileInputStream(file);
						try {
							copy(in, out);
						} finally {
							in.close();
						}
					} else {
						head.append("\r\n\r\n")
								.append(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
						out.write(head.toString().getBytes("UTF-8"));
					}
					out.write("\r\n".getBytes("UTF-8"));
				}
				// The closing delimiter adds "--" after the boundary, which ends the multipart
				// body.
				out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
				out.close();
			} else {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				// The query is sent exactly as written in the URL, without decoding or
				// re-encoding.
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
		}
		int code = conn.getResponseCode();
		// Any status outside 200 to 299 becomes an IOException carrying the code and the URL, and
		// request hands it to onError.
		if (code < 200 || code >= 300) {
			conn.disconnect();
			throw new IOException("HTTP " + code + " for " + url);
		}
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			copy(in, bytes);
			// The whole body is buffered in memory and read as UTF-8, whatever charset the server
			// names.
			return bytes.toString("UTF-8");
		} finally {
			in.close();
			conn.disconnect();
		}
	}

	/** The file a "name=value" pair names, when the value is the path of an existing local file. */
	private static File localFile(String pair) {
		int eq = pair.indexOf('=');
		if (eq < 0) {
			return null;
		}
		try {
			String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			// Only values starting with '/' are checked on disk, so relative names stay plain
			// text. A directory, a missing file and a bad percent escape all give null.
			if (!value.startsWith("/")) {
				return null;
			}
			File file = new File(value);
			return file.isFile() ? file : null;
		} catch (Exception e) {
			return null;
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
	}
}
