/*
 * Steps the terms WebView back one history entry when the left header button is clicked, and does
 * nothing before the WebView exists.
 */
package com.ChinaMobile.v2.view.auth.register;

import android.view.View;

class GoBackClickListener implements View.OnClickListener {
  final AccCreateTnCActivity activity;

  GoBackClickListener(AccCreateTnCActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.webView != null) {
      activity.webView.goBack();
    }
  }
}
