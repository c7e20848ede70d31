/*
 * Called by a WebView when a page starts a download. It hands the link to any app that can view it
 * instead of downloading in-app.
 */
package com.android.yzloan.fragment;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link of the page to an outside app, which fetches it.
 */
class WebDownloadListener implements DownloadListener {

    /**
     * This is the screen used to start the outside app.
     */
    final IntentKeys fragment;

    WebDownloadListener(IntentKeys fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        // Only the URL is passed on. The user agent, disposition, MIME type and length are not
        // used.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // If no installed app can open the link, startActivity throws ActivityNotFoundException.
        fragment.startActivity(intent);
    }
}
