/*
 * Callback that receives the HttpResult once an asynchronous post has finished.
 */
package com.dallanex.stats.util;

import com.dallanex.stats.model.HttpResult;

/** Told the outcome of an asynchronous post. */
public interface ResultCallback {
    void onResult(HttpResult result);
}
