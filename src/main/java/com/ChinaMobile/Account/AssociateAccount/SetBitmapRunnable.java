/*
 * Puts a fetched bitmap into the ImageLoadTask's view on the UI thread and makes the view visible
 * again after onPreExecute hid it.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class SetBitmapRunnable implements Runnable {
    final Bitmap bitmap;
    final ImageLoadTask task;
    SetBitmapRunnable(ImageLoadTask host, Bitmap bitmap) {
        this.task = host;
        this.bitmap =bitmap;
    }

    @Override
    public void run(){
        // Skipped when the view or the activity's resources are gone, which leaves the view
        // hidden.
        if (task.imageView != null && task.activity.getResources() != null) {
            task.imageView.setImageDrawable(new BitmapDrawable(task.activity.getResources(), bitmap));
            task.imageView.setVisibility(View.VISIBLE);
        }
    }
}
