/*
 * Steps the common WebView forward one history entry on a right header click, and does nothing
 * before the WebView exists.
 */
package com.ChinaMobile.v2.view.common.webview;

import android.view.View;

class GoForwardClickListener implements View.OnClickListener {
  final CommonWebActivity activity;

  GoForwardClickListener(CommonWebActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.webView != null) {
      activity.webView.goForward();
    }
  }
}
