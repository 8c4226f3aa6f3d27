/*
 * Singleton that posts a PageLogTask to the main looper with a 100 ms delay, but only for page ids
 * that parse as integers outside 10001 to 19999.
 */
package com.ChinaMobile.v2.utility.log;

import android.os.Handler;
import android.os.Looper;

public enum PageLogger {
    INSTANCE;

    public void logPage(String pageId) {
        try {
            // A non-numeric or null id makes parseInt throw, and the catch below handles it, so
            // that page is never logged. "10000" and "20000" are still logged, while "15000" is
            // skipped.
            int pageIdinInt = Integer.parseInt(pageId);
            if (pageIdinInt > 10000 && pageIdinInt < 20000) {
                // Page ids in this range are not logged
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new PageLogTask(INSTANCE, pageId), 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
