/*
 * AsyncTask that downloads one row's banner: onPreExecute shows the row's progress bar,
 * doInBackground hands off to the fragment's loadImage, and onPostExecute hides the bar again.
 * Each fragment call is wrapped so that an exception is printed rather than thrown, and the task's
 * String result is always null.
 */
package com.ChinaMobile.Other.news;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class ImageLoadTask extends AsyncTask<String, Integer, String> {
    final WhatsNewFragment fragment;
    Context context;
    int position;
    ImageView view;
    ProgressBar bar;
    public ImageLoadTask(WhatsNewFragment whatsNewFragment, Context context, int position, ImageView view, ProgressBar bar) {
        this.fragment = whatsNewFragment;
        this.context = context;
        this.position = position;
        this.view = view;
        this.bar = bar;
    }

    /**
     * Runs on the worker thread; loadImage itself posts the finished drawable back to the UI
     * thread.
     */
    protected String loadInBackground(String... params) {
        try {
            fragment.loadImage(position, view);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    protected void updateProgress(Integer... progress) {

    }

    /**
     * The result is ignored; only the progress bar is touched.
     */
    protected void finishLoading(String result) {
        try {
            fragment.hideProgress(bar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return loadInBackground(params);
    }

    @Override
    protected void onPreExecute() {
        try {
            fragment.showProgress(bar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(String result) {

        finishLoading(result);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {

        updateProgress(progress);
    }


}
