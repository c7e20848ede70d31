/*
 * Callback that PatternSetFragment calls once a newly drawn pattern has been confirmed and saved.
 */
package com.android.yzloan.content.fragment;

public interface PatternCallback {
    public void onVerified();
}
