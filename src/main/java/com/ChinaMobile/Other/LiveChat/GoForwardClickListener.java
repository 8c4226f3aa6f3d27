/*
 * Footer forward handler that steps the web view one page forward, doing nothing when there is no
 * web view or no later page.
 */
package com.ChinaMobile.Other.LiveChat;

import android.view.View;

class GoForwardClickListener implements View.OnClickListener {
    final LiveChatWebViewActivity activity;

    GoForwardClickListener(LiveChatWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.webView != null && activity.webView.canGoForward()) {
            activity.webView.goForward();
        }
    }
}
