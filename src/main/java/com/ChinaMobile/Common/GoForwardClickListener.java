/*
 * Footer click handler that moves the activity's WebView one step forward in its history when a
 * later page exists, and otherwise does nothing.
 */
package com.ChinaMobile.Common;

import android.view.View;

final class GoForwardClickListener
  implements android.view.View.OnClickListener
{
  GoForwardClickListener(CommonWebViewActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    if (activity.webView != null && activity.webView.canGoForward()) 
	{
		activity.webView.goForward();
	}
  }


  final CommonWebViewActivity activity;
}
