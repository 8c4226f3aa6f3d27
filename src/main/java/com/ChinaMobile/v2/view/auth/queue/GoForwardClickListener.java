/*
 * Steps the queue page's WebView forward one history entry when the header right button is
 * clicked, and does nothing before the WebView exists.
 */
package com.ChinaMobile.v2.view.auth.queue;

import android.view.View;

class GoForwardClickListener implements View.OnClickListener {
    final QueueWebActivity activity;

    GoForwardClickListener(QueueWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView != null) {
            activity.webView.goForward();
        }
    }
}
