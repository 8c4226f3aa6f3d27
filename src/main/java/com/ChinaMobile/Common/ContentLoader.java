/*
 * Runnable that starts loading content for CommonWebViewActivity2. With a network, it shows the
 * spinner and loads currentUrl, or extraText as UTF-8 HTML when isUrl is false. Without a network,
 * it shows the "no_internet" error. The web view client's page-finished and error callbacks hide
 * the spinner later.
 */
package com.ChinaMobile.Common;

import android.view.View;

import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.utility.log.LogStubs;

class ContentLoader implements Runnable {
	private final CommonWebViewActivity2 activity;
	
	ContentLoader(CommonWebViewActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if(HttpUtil.isNetworkAvailable()) {
	        activity.progressBar.setVisibility(View.VISIBLE);
	        if (activity.isUrl) {
	        	activity.webView.loadUrl(activity.currentUrl);
	            
	        } else {
	             LogStubs.logDebug("targethtmlData",activity.extraText);
	             activity.webView.loadData(activity.extraText, "text/html; charset=utf-8", "UTF-8");
	        }
	    } else {
	    	activity.showErrorMessage("no_internet");
	    }
	}
}
