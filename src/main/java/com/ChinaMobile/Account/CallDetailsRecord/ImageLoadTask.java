/*
 * Downloads an image from a URL in the background and hands it to the UI thread for display.
 * onPreExecute hides the view first, and doInBackground delegates to loadBitmap. loadBitmap
 * fetches the bitmap and posts a BitmapUpdateRunnable, which makes the view visible again. It
 * posts only when a bitmap arrives and the fragment still has an activity.
 */
package com.ChinaMobile.Account.CallDetailsRecord;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.helpers.HttpClientUtil;

public class ImageLoadTask extends AsyncTask<Void, Void, Void> {
    final CallDetailsRecordFragment activity;
    ImageView imageView;
    String imageUrl;

    public ImageLoadTask(CallDetailsRecordFragment callDetailsRecordFragment, ImageView imageView, String str) {
        this.activity = callDetailsRecordFragment;
        this.imageView = imageView;
        this.imageUrl = str;
    }

    protected Void loadBitmap(Void... vArr) {
        // Exceptions from the fetch or from the activity cast are printed and swallowed, and the
        // task still completes with null.
        try {
            Bitmap fetchBitmap = HttpClientUtil.fetchBitmap(this.imageUrl);
            if (fetchBitmap != null) {
                // The cast requires the fragment's host activity to be a BaseActivity.
                BaseActivity baseActivity = (BaseActivity) this.activity.getActivity();
                if (baseActivity != null) {
                    baseActivity.runOnUiThread(new BitmapUpdateRunnable(this, fetchBitmap));
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return null;
    }

    @Override // android.os.AsyncTask
    protected Void doInBackground(Void... voidArr) {
        return loadBitmap(voidArr);
    }

    @Override // android.os.AsyncTask
    protected void onPreExecute() {
        // A null bitmap keeps it hidden.
        this.imageView.setVisibility(View.GONE);
    }
}
