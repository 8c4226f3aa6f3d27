/*
 * Singleton entry point that posts a LanguageLogTask to the main looper with a 100 ms delay, but
 * only for a non-empty language code.
 */
package com.ChinaMobile.v2.utility.log;

import android.os.Handler;
import android.os.Looper;

public enum LanguageLogger {
    INSTANCE;

    public void logLanguage(String languageCode, Object miscData) {

        try {
            // A null code or "" is ignored. For example, "en" is scheduled and "" is not.
            if (languageCode != null && (languageCode == null || !languageCode.equals(""))) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new LanguageLogTask(INSTANCE, languageCode, miscData), 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
