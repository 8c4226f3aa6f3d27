/*
 * Puts a downloaded bitmap into the banner view on the UI thread and makes the banner visible.
 */
package com.ChinaMobile.Service.ChangeServicePlan;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class BannerSetRunnable implements Runnable {
    final BannerLoadTask task;
    final Bitmap bitmap;

    BannerSetRunnable(BannerLoadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    public void run() {
        // Skips the update when the fragment is no longer added or has no resources, so a download
        // that finishes after the page closed changes nothing.
        if (this.task.bannerView != null && this.task.fragment.isAdded() && this.task.fragment.getResources() != null) {
            this.task.bannerView.setImageDrawable(new BitmapDrawable(this.task.fragment.getResources(), this.bitmap));
            this.task.bannerView.setVisibility(View.VISIBLE);
        }
    }
}
