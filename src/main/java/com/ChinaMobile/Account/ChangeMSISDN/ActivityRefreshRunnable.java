/*
 * Runs on the UI thread after a successful query. It rebuilds the number rows and renders the
 * remark HTML.
 */
package com.ChinaMobile.Account.ChangeMSISDN;

import android.text.Html;

class ActivityRefreshRunnable implements Runnable {
    final ChangeMSISDNActivity activity;

    ActivityRefreshRunnable(ChangeMSISDNActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skips the whole update once the activity is finishing.
        if (this.activity.isFinishing()) {
            return;
        }
        this.activity.populateList();
        this.activity.remarkView.setText(Html.fromHtml(this.activity.remarkHtml));
    }
}
