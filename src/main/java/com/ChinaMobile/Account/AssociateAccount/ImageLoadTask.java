/*
 * Loads one image from a URL into an ImageView of the payment screen. The view is hidden before
 * the task starts, the bitmap is fetched in the background, and SetBitmapRunnable shows it on the
 * UI thread; a null bitmap or a fetch error leaves the view hidden.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.ChinaMobile.helpers.HttpClientUtil;

public class ImageLoadTask extends AsyncTask<Void, Void, Void> {

    final AssociateBillPaymentActivity activity;
    ImageView imageView;
    String imageUrl;

    public ImageLoadTask(AssociateBillPaymentActivity host, ImageView imageView, String imageUrl) {
        this.activity = host;
        this.imageView = imageView;
        this.imageUrl = imageUrl;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            Bitmap bitmap = HttpClientUtil.fetchBitmap(imageUrl);
            if (bitmap != null) {
                // Views may only be changed on the UI thread, so the bitmap is posted there rather
                // than set here.
                activity.runOnUiThread(new SetBitmapRunnable(this, bitmap));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        imageView.setVisibility(View.GONE);
    }
}
