/*
 * Steps the info web view forward through the history list it shares with the activity and its web
 * view client. Setting navigating to 2 first tells onPageFinished that this load is a history
 * move, so it keeps the list as it is and only updates the back and forward buttons.
 */
package com.ChinaMobile.Other.PrepaidCardInfo;

import android.view.View;

class PrepaidCardInfoNextListener implements View.OnClickListener {

    final PrepaidCardInfoWebViewActivity activity;

    PrepaidCardInfoNextListener(PrepaidCardInfoWebViewActivity prepaidCardInfoWebViewActivity) {
        this.activity = prepaidCardInfoWebViewActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.navigating = 2;
        // Loads only when an entry lies ahead: with size 3 and index 1 the index becomes 2 and the
        // last entry is shown, while at index 2 nothing loads.
        if (this.activity.history.size() > 0 && this.activity.historyIndex < this.activity.history.size() - 1) {
            this.activity.historyIndex = this.activity.historyIndex + 1;
            if (this.activity.history.get(this.activity.historyIndex).startsWith("http://")||this.activity.history.get(this.activity.historyIndex).startsWith("https://")) {
                this.activity.webView.loadUrl(this.activity.history.get(this.activity.historyIndex));
            } else {
                // Entries that are not URLs hold raw HTML content
                this.activity.webView.loadData(this.activity.history.get(this.activity.historyIndex),"text/html; charset=utf-8", "UTF-8");
            }
        }
    }
}
