/*
 * A plain holder filled in by a post and handed to a ResultCallback: the success flag and the
 * reply body, both unset until the setters run.
 */
package com.dallanex.stats.model;

/** The outcome of a post to the stats collector: whether it answered 200, and its body. */
public class HttpResult {
    private boolean success;
    private String body;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
