/*
 * Carries one report's page id, API path, parameters and return text, all captured when it is
 * built, and when run starts a new ReportTask with them, which sends them from a background
 * thread.
 */
package com.ChinaMobile.logging;

class DelayedReport implements Runnable {
    final LogReporter reporter;
    final String pageId;
    final String apiPath;
    final String apiParam;
    final String apiReturn;

    DelayedReport(LogReporter reporter, String pageId, String apiPath, String apiParam, String apiReturn) {
        this.reporter = reporter;
        this.pageId = pageId;
        this.apiPath = apiPath;
        this.apiParam = apiParam;
        this.apiReturn = apiReturn;
    }

    @Override
    public void run() {
        new ReportTask(reporter, pageId, apiPath, apiParam, apiReturn).execute();
    }
}
