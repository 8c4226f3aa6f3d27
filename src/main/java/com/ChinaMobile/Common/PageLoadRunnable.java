/*
 * Delayed load step. If the network is available, it shows the progress bar and loads either
 * currentUrl or the extraText HTML into the WebView, chosen by isUrl. Otherwise it asks the
 * activity to show the "no_internet" error.
 */
package com.ChinaMobile.Common;

import android.view.View;

import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.utility.log.LogStubs;

class PageLoadRunnable
  implements Runnable
{

  PageLoadRunnable(CommonWebViewActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
	  
	 if(HttpUtil.isNetworkAvailable())
     {    
		 activity.progressBar.setVisibility(View.VISIBLE);
         if (activity.isUrl) 
         {
        	 activity.webView.loadUrl(activity.currentUrl);  
        } 
        else 
        {
        	LogStubs.logError("targethtmlData", activity.extraText);
        	// loadData takes the HTML string directly, and the MIME type names utf-8 as its
        	// charset.
        	activity.webView.loadData(activity.extraText,"text/html; charset=utf-8","UTF-8");
        }
     }
	 else
     {
		 activity.showErrorMessage("no_internet");
     }
  }


  final CommonWebViewActivity activity;
}
