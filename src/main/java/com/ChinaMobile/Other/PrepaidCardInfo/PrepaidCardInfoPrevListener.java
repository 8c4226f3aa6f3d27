/*
 * Steps the info web view back one entry in the history list it shares with the activity and its
 * web view client. Setting navigating to 1 first makes onPageFinished leave the list unchanged and
 * only update the buttons.
 */
package com.ChinaMobile.Other.PrepaidCardInfo;

import android.view.View;

class PrepaidCardInfoPrevListener implements View.OnClickListener {

    final PrepaidCardInfoWebViewActivity activity;

    PrepaidCardInfoPrevListener(PrepaidCardInfoWebViewActivity prepaidCardInfoWebViewActivity) {
        this.activity = prepaidCardInfoWebViewActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.navigating = 1;
        // Loads only when an earlier entry exists: index 2 becomes 1 and that entry is reloaded,
        // while at index 0 nothing loads.
        if (this.activity.history.size() > 0 && this.activity.historyIndex - 1 >= 0) {
            this.activity.historyIndex = this.activity.historyIndex - 1;
            if (this.activity.history.get(this.activity.historyIndex).startsWith("http://")||this.activity.history.get(this.activity.historyIndex).startsWith("https://")) {
                this.activity.webView.loadUrl(this.activity.history.get(this.activity.historyIndex));
            } else {
                // Entries that are not URLs hold raw HTML content
                this.activity.webView.loadData(this.activity.history.get(this.activity.historyIndex),"text/html; charset=utf-8", "UTF-8");
            }
        }
    }
}
