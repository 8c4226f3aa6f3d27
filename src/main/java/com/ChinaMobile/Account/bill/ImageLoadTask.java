/*
 * Fetches a bitmap from a URL on a background thread and shows it in an ImageView: onPreExecute
 * hides the view, doInBackground runs loadImage, and a successful fetch posts a SetBitmapRunnable
 * to the fragment's activity UI thread, which sets the image and shows the view again.
 */
package com.ChinaMobile.Account.bill;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.helpers.HttpClientUtil;

public class ImageLoadTask extends AsyncTask {
    final BillDetailFragment fragment;
    ImageView imageView;
    String url;

    public ImageLoadTask(BillDetailFragment fragment, ImageView imageView, String url) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.url = url;
    }

    protected Void loadImage(Void... params) {

        try {
            Bitmap bitmap = HttpClientUtil.fetchBitmap(url);
            if(bitmap != null){

                // Null once the fragment has detached; the bitmap is then dropped and the view
                // stays hidden, as it also does after a null fetch or an exception.
                BaseActivity baseActivity = (BaseActivity) fragment.getActivity();
                if (baseActivity != null) {
                    baseActivity.runOnUiThread(new SetBitmapRunnable(this, bitmap));
                }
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

    @Override
    protected Object doInBackground(Object[] arrayOfObject)
    {
        return loadImage();
    }
}
