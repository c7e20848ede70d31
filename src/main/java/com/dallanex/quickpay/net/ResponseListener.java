/*
 * Callback for gateway requests; requestId matches the id the request was built with.
 */
package com.dallanex.quickpay.net;

/** Told, on the UI thread, how a request to the gateway ended. */
public interface ResponseListener {
    void onSuccess(int requestId, Object body);

    void onFailure(int requestId, Throwable error, Object body);
}
