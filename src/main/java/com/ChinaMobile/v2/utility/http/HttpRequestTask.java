/*
 * Runs a RequestCallback's work through the AsyncTask lifecycle. onPreExecute calls onStart2, and
 * doInBackground calls runInBackground on a worker thread. Its return value reaches onResult
 * through onPostExecute, publishProgress values go to onProgress, and cancellation goes to
 * onCancel. The callback is held weakly, so once it is collected every hook does nothing and
 * doInBackground yields null. Exceptions thrown by the callback are printed and swallowed in each
 * hook.
 */
package com.ChinaMobile.v2.utility.http;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * AsyncTask that forwards its lifecycle to a weakly referenced {@link RequestCallback}.
 */
public class HttpRequestTask extends AsyncTask<Object, Integer, Object> {

    /**
     * Weak so that a running task does not keep the callback reachable; get() is re-read in each
     * hook because the referent may be cleared between calls.
     */
    private WeakReference<RequestCallback> callbackRef;

    public HttpRequestTask(RequestCallback requerstCallback) {
        callbackRef = new WeakReference<>(requerstCallback);
    }

    @Override
    protected void onPreExecute() {
        try {
            if (!isCancelled() && callbackRef != null && callbackRef.get() !=null){
                callbackRef.get().onStart2();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCancelled() {
        try {
            if (callbackRef != null && callbackRef.get() !=null){
                callbackRef.get().onCancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        dispatchProgress(values);
    }

    /**
     * Also callable by subclasses; delivery stops once the task is cancelled.
     */
    protected void dispatchProgress(Integer... progress) {
        try {
            if(!isCancelled() && callbackRef != null && callbackRef.get() !=null) {
                callbackRef.get().onProgress(progress);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            if (!isCancelled() && callbackRef != null && callbackRef.get() !=null){
                return callbackRef.get().runInBackground();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is also returned when the task is cancelled, the callback is gone or
        // runInBackground threw, so a null reaching onResult may mean any of these.
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        try {
            // After cancel, AsyncTask calls onCancelled instead of this method; the isCancelled
            // check guards the same case again.
            if (!isCancelled() && callbackRef != null && callbackRef.get() !=null){
                callbackRef.get().onResult(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
