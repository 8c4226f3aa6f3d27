/*
 * Runnable posted by ExceptionReporter that starts an ExceptionReportSender only when HttpUtil
 * reports a network connection. Otherwise the report is dropped.
 */
package com.ChinaMobile.v2.utility.log;

import com.ChinaMobile.v2.utility.http.HttpUtil;

class ExceptionReportTask implements Runnable {

    final ExceptionReporter owner;

    ExceptionReportTask(ExceptionReporter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (HttpUtil.isNetworkAvailable())
            new ExceptionReportSender(owner).execute();
    }
}
