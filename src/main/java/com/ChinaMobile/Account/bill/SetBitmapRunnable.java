/*
 * Applies a downloaded bitmap to the task's ImageView on the UI thread and makes the view visible
 * again.
 */
package com.ChinaMobile.Account.bill;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class SetBitmapRunnable implements Runnable {
    final ImageLoadTask task;
    final Bitmap bitmap;

    SetBitmapRunnable(ImageLoadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // isAdded is checked first because getResources on a detached fragment throws; the
        // drawable is built with those resources.
        if (task.imageView != null && task.fragment.isAdded() && task.fragment.getResources() != null) {
            task.imageView.setImageDrawable(new BitmapDrawable(task.fragment.getResources(), bitmap));
            task.imageView.setVisibility(View.VISIBLE);
        }
    }
}
