/*
 * Click handler for the account login button that passes every click to the fragment's
 * onLoginClick, which decides between logging in and opening chat.
 */
package com.ChinaMobile.Other.LiveChat;

import android.view.View;

class AccountLoginClickListener implements View.OnClickListener {
    final LiveChatFragment fragment;

    AccountLoginClickListener(LiveChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onLoginClick();
    }
}
