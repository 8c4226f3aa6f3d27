/*
 * Guest login button handler that opens the chat directly through the fragment's startChat, with
 * no check for a login.
 */
package com.ChinaMobile.Other.LiveChat;

import android.view.View;

class GuestLoginClickListener implements View.OnClickListener {
    final LiveChatFragment fragment;

    GuestLoginClickListener(LiveChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startChat();
    }
}
