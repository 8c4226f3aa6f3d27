/*
 * Footer back handler that steps the web view one page back, doing nothing when there is no web
 * view or no earlier page.
 */
package com.ChinaMobile.Other.LiveChat;

import android.view.View;

class GoBackClickListener implements View.OnClickListener {
    final LiveChatWebViewActivity activity;

    GoBackClickListener(LiveChatWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.webView != null && activity.webView.canGoBack()) {
            activity.webView.goBack();
        }
    }
}
