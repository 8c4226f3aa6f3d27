/*
 * Singleton entry point that posts an ActionLogTask to the main thread's looper with a 100 ms
 * delay, so the AsyncTask is always started on the main thread whichever thread calls logAction.
 */
package com.ChinaMobile.v2.utility.log;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public enum ActionLogger {
    INSTANCE;

    public void logAction(String pageId, String actionCode, HashMap<String, Object> custData) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new ActionLogTask(INSTANCE, pageId, actionCode, custData), 100);
    }
}
