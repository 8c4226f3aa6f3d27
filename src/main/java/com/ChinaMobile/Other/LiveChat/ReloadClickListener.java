/*
 * Footer refresh handler that reloads the web view's current page on each tap.
 */
package com.ChinaMobile.Other.LiveChat;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final LiveChatWebViewActivity activity;

    ReloadClickListener(LiveChatWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.webView.reload();

    }
}
