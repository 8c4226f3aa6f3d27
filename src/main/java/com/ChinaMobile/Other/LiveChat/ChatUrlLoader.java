/*
 * Runnable posted to the UI thread once the chat URL is known: it hides the loading fragment, then
 * loads chatUrl if the web view exists.
 */
package com.ChinaMobile.Other.LiveChat;

class ChatUrlLoader implements Runnable {
    final LiveChatWebViewActivity activity;

    ChatUrlLoader(LiveChatWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoadingFragment();

        if (activity.webView != null) {
            activity.webView.loadUrl(activity.chatUrl);
        }
    }
}
