/*
 * Forwards the HTTP client's outcome to a ResponseListener. On failure, the listener's body
 * argument is always null.
 */
package com.dallanex.quickpay.net.http;

import com.dallanex.quickpay.net.ResponseListener;

/** Hands the gateway's answer (the XML text) or the failure to the listener. */
public class ResponseCallback {
    private final ResponseListener listener;

    public ResponseCallback(ResponseListener listener) {
        this.listener = listener;
    }

    /**
     * The body is the raw response text; parsing it is left to the listener.
     */
    void onSuccess(int requestId, String body) {
        listener.onSuccess(requestId, body);
    }

    void onFailure(int requestId, Throwable error) {
        listener.onFailure(requestId, error, null);
    }
}
