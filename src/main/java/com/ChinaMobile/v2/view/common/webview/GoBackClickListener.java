/*
 * Steps the common WebView back one history entry on a left header click, and does nothing before
 * the WebView exists.
 */
package com.ChinaMobile.v2.view.common.webview;

import android.view.View;

class GoBackClickListener implements View.OnClickListener {
  final CommonWebActivity activity;

  GoBackClickListener(CommonWebActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.webView != null) {
      activity.webView.goBack();
    }
  }
}
