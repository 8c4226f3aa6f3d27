/*
 * Runs a BaseActivity's work on an AsyncTask and drives the activity's loading UI around it.
 * onPreExecute shows the loading dialog, and doInBackground calls the activity's onResumeHook
 * through runTask. A normal finish calls stopLoading, while cancellation calls finishLoading
 * instead. Exceptions from each hook are printed and not rethrown, and runTask returns null here,
 * so onTaskResult receives no real value.
 */
package com.ChinaMobile.Base;

import android.content.Context;
import android.os.AsyncTask;

public class ActivityAsyncTask extends AsyncTask<String, Integer, String> {
    final BaseActivity activity;
    Context context;

    public ActivityAsyncTask(BaseActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    protected String runTask(String... s) {
        try {
            activity.onResumeHook();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    protected void onTaskResult(String s) {
        try {
            activity.stopLoading();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress published through onProgressUpdate is forwarded here and dropped unless a subclass
     * overrides this hook.
     */
    protected void onProgressValues(Integer... values) {

    }

    @Override
    protected String doInBackground(String... params) {
        return runTask(params);
    }

    @Override
    protected void onCancelled() {

        try {
            activity.finishLoading();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPostExecute(String s) {
        onTaskResult(s);
    }

    @Override
    protected void onPreExecute() {
        try {
            activity.showLoadingDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onProgressValues(values);
    }
}
