/*
 * Sends each request as a form-encoded POST on one background thread and hands the answer or the
 * error back on the main looper. post queues the work on a single-thread executor, so requests run
 * one after another in the order they were posted. postSync does the blocking HTTP exchange. The
 * ResponseCallback then gets either the body text or the exception, together with the request's
 * id.
 */
package com.dallanex.quickpay.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Posts requests to the payment gateway off the UI thread; answers come back on the UI thread. */
public class HttpClient2 {
    /** The payment gateway's host[:port]; every page's request goes there. */
    public static String host = "pay.example:8080";

    private static HttpClient2 instance;
    /**
     * There is one worker for the shared client, so a slow request holds up every later one.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The context is not kept; the first call creates the shared client.
     */
    public static synchronized HttpClient2 getInstance(Context context) {
        if (instance == null)
            instance = new HttpClient2();
        return instance;
    }

    public void post(Context context, final String url, final ProtocolRequest request,
            final ResponseCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // toBody also runs on the worker, so an encoding error is reported through
                    // onFailure just like a network error.
                    final String body = postSync(url, request.toBody());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(request.requestId, body);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(request.requestId, e);
                        }
                    });
                }
            }
        });
    }

    private static String postSync(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each wait at most 30 seconds before throwing.
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        // Any status other than 200, even another 2xx, throws with the code in the message, for
        // example "HTTP 500".
        if (conn.getResponseCode() != 200)
            throw new Exception("HTTP " + conn.getResponseCode());
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // Reads 4096 bytes at a time until read returns -1 at the end of the stream.
        for (int n; (n = in.read(b)) > 0;)
            buf.write(b, 0, n);
        in.close();
        return buf.toString("UTF-8");
    }
}
