/*
 * Refresh control handler that reloads the WebView's current page. Under the no-cache mode set by
 * the activity, the reload fetches the page from the network again.
 */
package com.ChinaMobile.Common;

import android.view.View;

final class ReloadClickListener
  implements android.view.View.OnClickListener
{
  ReloadClickListener(CommonWebViewActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
	  if (activity.webView != null) 
	  {
		  activity.webView.reload();
	  }
  }


  final CommonWebViewActivity activity;
}
