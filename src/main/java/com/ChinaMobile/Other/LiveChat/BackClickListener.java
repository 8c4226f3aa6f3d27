/*
 * Sends the header back button's click to the activity's onBackPressed, which asks for
 * confirmation instead of leaving at once.
 */
package com.ChinaMobile.Other.LiveChat;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }

    final LiveChatWebViewActivity activity;

    BackClickListener(LiveChatWebViewActivity activity) {
        this.activity = activity;
    }
}
