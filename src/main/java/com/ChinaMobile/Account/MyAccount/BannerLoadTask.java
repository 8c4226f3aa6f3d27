/*
 * Downloads a banner bitmap off the UI thread and hands it to BannerImageSetter for display. The
 * view is hidden before the download starts. It becomes visible only when a bitmap arrives and the
 * fragment is still attached, so a failed fetch leaves it hidden.
 */
package com.ChinaMobile.Account.MyAccount;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.helpers.HttpClientUtil;

/************************************************************************
 * Loads the offer banner in the background and shows it on the image view
 ***********************************************************************/
public class BannerLoadTask extends AsyncTask<Void, Void, Void> {
	/**
	 * Supplies the activity that posts the result and the resources that build the drawable.
	 */
	final PostpaidAccountFragment fragment;
	
    ImageView bannerView;
    String bannerUrl;
    
    // CONSTRUCTOR
    public BannerLoadTask(PostpaidAccountFragment parentFragment, ImageView bannerView, String bannerUrl) {
    	fragment = parentFragment;
        this.bannerView = bannerView;
        this.bannerUrl = bannerUrl;
    }
    
    /************************************************************************
	 * execute a separate worker thread to carry out a task in background 
	 ***********************************************************************/
	protected Void loadBanner(Void... args) {
		try {
			// A null bitmap or a missing activity ends the task with nothing shown; any exception
			// is printed and also leaves the view hidden.
			Bitmap bitmapResult = HttpClientUtil.fetchBitmap(bannerUrl);
			if (bitmapResult!=null){
				BaseActivity activity = (BaseActivity)fragment.getActivity();
				if(activity!=null){
					activity.runOnUiThread(new BannerImageSetter(this, bitmapResult));
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
    }
	
	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground, so the banner stays gone until a bitmap has
		// been set.
		bannerView.setVisibility(View.GONE);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadBanner(params);
	}
	      
};
