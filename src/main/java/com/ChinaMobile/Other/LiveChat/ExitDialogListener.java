/*
 * Handler for the exit dialog: it clears the web view's history and cache, then loads the
 * finish-redirect page, whose completion ChatWebViewClient detects to close the activity.
 */
package com.ChinaMobile.Other.LiveChat;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final LiveChatWebViewActivity activity;

    ExitDialogListener(LiveChatWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if(activity.webView != null) {
            // Clearing history first means the footer back button stays hidden on the finish page
            // and cannot return to the chat.
            activity.webView.clearHistory();
            activity.webView.clearCache(true);
            activity.webView.loadUrl("https://service.example/csapp/pub/appredir_finish.php");
        }
    }
}
