/*
 * Chat button handler, shown while a token is held, that opens the chat through the fragment's
 * startChat.
 */
package com.ChinaMobile.Other.LiveChat;

import android.view.View;

class NormalLoginClickListener implements View.OnClickListener {
    final LiveChatFragment fragment;

    NormalLoginClickListener(LiveChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startChat();
    }
}
