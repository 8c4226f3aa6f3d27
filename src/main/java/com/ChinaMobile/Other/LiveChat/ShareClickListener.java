/*
 * Listener for the footer share area; its onClick is empty, so a tap has no effect.
 */
package com.ChinaMobile.Other.LiveChat;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final LiveChatWebViewActivity activity;

    ShareClickListener(LiveChatWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
