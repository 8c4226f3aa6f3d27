/*
 * Posted on the main thread by LanguageConfig.scheduleUpdate. It starts a LanguageUpdateTask only
 * when a network is available, and otherwise drops the update without retrying.
 */
package com.ChinaMobile.v2.utility.locale;

import com.ChinaMobile.v2.utility.http.HttpUtil;

/**
 * Runnable for initiating language updates.
 */
class UpdateRunnable implements Runnable {
    final LanguageConfig updater;

    UpdateRunnable(LanguageConfig updater) {
        this.updater = updater;
    }

    public void run() {
        if (HttpUtil.isNetworkAvailable()) {
            new LanguageUpdateTask(this.updater).execute();
        }
    }
}
