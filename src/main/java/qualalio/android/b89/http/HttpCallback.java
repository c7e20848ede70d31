package qualalio.android.b89.http;

/**
 * Receives the reply of a {@link ContentLoader} request. tag is the URL as it was requested.
 */
public interface HttpCallback {

	/** Runs on the worker thread with the raw reply body; its result goes to onComplete. */
	Object handleResponse(String body, String tag);

	/** Runs on the main thread. */
	void onComplete(Object result, String tag);

	/** Runs on the main thread when the request fails. */
	void onError(Exception e);
}
