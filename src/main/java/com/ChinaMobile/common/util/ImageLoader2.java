package com.ChinaMobile.common.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.ChinaMobile.helpers.HttpClientUtil;

/**
 * Downloads an image off the UI thread and shows it in an ImageView. A view reused for another
 * url before its download ends keeps only the latest url's image.
 */
public class ImageLoader2 {

	private int displayOption;

	public void setDisplayOption(int displayOption) {
		this.displayOption = displayOption;
	}

	public void displayImage(String url, ImageView imageView) {
		imageView.setTag(url);
		if (displayOption == DisplayOptions.NO_DOWNLOADED_DRAWABLE) {
			imageView.setImageDrawable(null);
		}
		new DownloadTask(url, imageView).execute();
	}

	static class DownloadTask extends AsyncTask<Void, Void, Bitmap> {
		final String url;
		final ImageView imageView;

		DownloadTask(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			return HttpClientUtil.fetchBitmap(url);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null && url.equals(imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
