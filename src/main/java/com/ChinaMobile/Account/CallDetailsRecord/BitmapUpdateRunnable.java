/*
 * Takes a downloaded bitmap onto the UI thread and shows it in the loading task's image view. It
 * wraps the bitmap in a drawable built from the owning fragment's resources.
 */
package com.ChinaMobile.Account.CallDetailsRecord;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class BitmapUpdateRunnable implements Runnable {
    final ImageLoadTask owner;
    final Bitmap bitmap;

    BitmapUpdateRunnable(ImageLoadTask owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The view and the fragment's resources must both be non-null before a drawable can be
        // built and shown.
        if (this.owner.imageView != null && this.owner.activity.getResources() != null) {
            this.owner.imageView.setImageDrawable(new BitmapDrawable(this.owner.activity.getResources(), this.bitmap));
            this.owner.imageView.setVisibility(View.VISIBLE);
        }
    }
}
