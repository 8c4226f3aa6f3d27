/*
 * AsyncTask that runs a BaseFragment's background hook and reports its lifecycle back to the
 * fragment. It calls onTaskStarted before, runInBackground on the worker thread, then
 * onTaskFinished after a normal finish or onTaskCancelled after a cancel. Exceptions from each
 * callback are printed and not rethrown, so a failing runInBackground still leads to
 * onTaskFinished. runTask returns null here, so no result reaches onTaskResult.
 */
package com.ChinaMobile.Base;

import android.content.Context;
import android.os.AsyncTask;

public class BaseFragmentTask extends AsyncTask<String, Integer, String> {
    final BaseFragment fragment;
    Context context;

    public BaseFragmentTask(BaseFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    protected String runTask(String... s) {
        try {
            fragment.runInBackground();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    protected void onTaskResult(String s) {
        try {
            fragment.onTaskFinished();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onProgressValues(Integer... values) {

    }

    @Override
    protected String doInBackground(String... params) {
        return runTask(params);
    }

    @Override
    protected void onCancelled() {

        try {
            fragment.onTaskCancelled();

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
            fragment.onTaskStarted();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onProgressValues(values);
    }

}
