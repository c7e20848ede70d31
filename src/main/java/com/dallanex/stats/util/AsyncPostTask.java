/*
 * A Runnable that does a blocking HttpUtil.postSync and passes the HttpResult to the callback on
 * the same thread that runs it.
 */
package com.dallanex.stats.util;

/** Posts on its own thread and hands the outcome to the callback. */
class AsyncPostTask implements Runnable {
    private final String url;
    private final String data;
    private final ResultCallback callback;

    AsyncPostTask(String url, String data, ResultCallback callback) {
        this.url = url;
        this.data = data;
        this.callback = callback;
    }

    public void run() {
        callback.onResult(HttpUtil.postSync(url, data));
    }
}
