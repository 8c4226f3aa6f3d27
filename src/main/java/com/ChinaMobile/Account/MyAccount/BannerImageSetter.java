/*
 * Turns a downloaded bitmap into a drawable on the UI thread, sets it on the banner view and makes
 * the view visible.
 */
package com.ChinaMobile.Account.MyAccount;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

class BannerImageSetter implements Runnable {
	final Bitmap bitmap;
	final BannerLoadTask task;
	BannerImageSetter(BannerLoadTask parentTask, Bitmap bitmapResult) {
		this.task = parentTask;
		this.bitmap = bitmapResult;
	}

	@Override
	public void run() {
		// The fragment can be detached while the download runs, so isAdded is checked before
		// getResources; a detached fragment leaves the view hidden.
		if (task.bannerView!=null && task.fragment.isAdded() && task.fragment.getResources()!=null) {			
			Drawable drawableImage = new BitmapDrawable(task.fragment.getResources(), bitmap);
			task.bannerView.setImageDrawable(drawableImage);
			task.bannerView.setVisibility(View.VISIBLE);
		}
	}
	
}
