/*
 * Singleton that posts an ExceptionReportTask to the main looper with a 100 ms delay, and the
 * AsyncTask is started there.
 */
package com.ChinaMobile.v2.utility.log;

import android.os.Handler;
import android.os.Looper;

public enum ExceptionReporter {
    INSTANCE;

    public void reportException() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new ExceptionReportTask(INSTANCE), 100);
    }

}
