/*
 * Footer click handler that moves the activity's WebView one step back in its history when a
 * previous page exists, and otherwise does nothing.
 */
package com.ChinaMobile.Common;

import android.view.View;

final class GoBackClickListener
  implements android.view.View.OnClickListener
{
  GoBackClickListener(CommonWebViewActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    	if (activity.webView != null && activity.webView.canGoBack()) 
    	{
    		activity.webView.goBack();
	    }
  }


  final CommonWebViewActivity activity;
}
