/*
 * Downloads a banner image off the UI thread and hands it to BannerSetRunnable on the hosting
 * activity's UI thread, so the banner stays hidden unless a bitmap arrives while the fragment
 * still has an activity.
 */
package com.ChinaMobile.Service.ChangeServicePlan;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.helpers.HttpClientUtil;

 public class BannerLoadTask extends AsyncTask<Void, Void, Void> {
    ImageView bannerView;
    String bannerUrl;
    final ChangeServicePlanFragment fragment;

    public BannerLoadTask(ChangeServicePlanFragment fragment, ImageView bannerView, String bannerUrl) {
        super();
        this.fragment = fragment;
        this.bannerView = bannerView;
        this.bannerUrl = bannerUrl;
    }

    @Override
    protected void onPreExecute() {
        bannerView.setVisibility(View.GONE);
    }

    /**
     * Runs on the worker thread. A null bitmap, a missing activity or any exception ends quietly
     * and leaves the banner hidden. The result is always null because the view update goes through
     * runOnUiThread instead of onPostExecute.
     */
    protected Void doInBackground(Void... params) {
        try {
            Bitmap bitmap = HttpClientUtil.fetchBitmap(bannerUrl);

            if (bitmap != null) {
                BaseActivity baseActivity = (BaseActivity) this.fragment.getActivity();
                if (baseActivity != null) {
                    baseActivity.runOnUiThread(new BannerSetRunnable(this, bitmap));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
