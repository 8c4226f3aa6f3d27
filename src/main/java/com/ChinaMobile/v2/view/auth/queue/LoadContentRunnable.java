/*
 * Loads the activity's webContent into its WebView, treating text that starts with http as a URL
 * and anything else as HTML.
 */
package com.ChinaMobile.v2.view.auth.queue;

import com.ChinaMobile.v2.utility.common.UrlUtil;

class LoadContentRunnable implements Runnable {
    final QueueWebActivity activity;

    LoadContentRunnable(QueueWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.webView != null && activity.webContent != null && activity.webContent.startsWith("http")) {
            activity.webView.loadUrl(activity.webContent);
        } else if (activity.webView != null) {
            activity.webContent = UrlUtil.escapeUrl(activity.webContent);
            activity.webView.loadData(activity.webContent, "text/html; charset=utf-8", "UTF-8");
        }
    }
}
