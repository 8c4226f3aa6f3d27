/*
 * Steps the terms WebView forward one history entry when the right header button is clicked, and
 * does nothing before the WebView exists.
 */
package com.ChinaMobile.v2.view.auth.register;

import android.view.View;

class GoForwardClickListener implements View.OnClickListener {
  final AccCreateTnCActivity activity;

  GoForwardClickListener(AccCreateTnCActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.webView != null) {
      activity.webView.goForward();
    }
  }
}
