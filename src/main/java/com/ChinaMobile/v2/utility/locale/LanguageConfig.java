package com.ChinaMobile.v2.utility.locale;

import android.os.Handler;
import android.os.Looper;

/**
 * Singleton for managing Language
 */
public enum LanguageConfig {
    INSTANCE;

    /**
     * Schedule update of language
     */
    public void scheduleUpdate() {
        // Post the server update on the main thread after a short delay
        new Handler(android.os.Looper.getMainLooper()).postDelayed(new UpdateRunnable(this), 10);
    }
}
