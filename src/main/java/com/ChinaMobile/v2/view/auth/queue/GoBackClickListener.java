/*
 * Steps the queue page's WebView back one history entry when the header left button is clicked,
 * and does nothing before the WebView exists.
 */
package com.ChinaMobile.v2.view.auth.queue;

import android.view.View;

class GoBackClickListener implements View.OnClickListener {
    final QueueWebActivity activity;

    GoBackClickListener(QueueWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView != null) {
            activity.webView.goBack();
        }
    }
}
