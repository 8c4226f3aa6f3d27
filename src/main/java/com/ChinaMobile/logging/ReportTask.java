/*
 * Runs one report as an AsyncTask: onPreExecute calls reporter.onStart on the main thread,
 * doInBackground calls reportApiError on a worker thread, and onPostExecute calls onFinish back on
 * the main thread. Each reporter call has its own catch, so an exception is printed and the next
 * step still runs.
 */
package com.ChinaMobile.logging;

import android.os.AsyncTask;

public class ReportTask extends AsyncTask<String, Integer, String> {
    final LogReporter reporter;
    String pageId;
    String apiPath;
    String apiParam;
    String apiReturn;

    public ReportTask(LogReporter reporter, String pageId, String apiPath, String apiParam, String apiReturn) {
        super();
        this.reporter = reporter;
        this.pageId = pageId;
        this.apiPath = apiPath;
        this.apiParam = apiParam;
        this.apiReturn = apiReturn;
    }

    protected String reportInBackground(String... params) {
        try {
            reporter.reportApiError(pageId, apiPath, apiParam, apiReturn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is always null, and the varargs params are not read, since the fields hold
        // the report.
        return null;
    }

    protected void updateProgress(Integer... progress) {
    }

    protected void reportDone(String result) {
        try {
            reporter.onFinish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return reportInBackground(params);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    @Override
    protected void onPostExecute(String result) {
        reportDone(result);
    }

    @Override
    protected void onPreExecute() {
        try {
            reporter.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
