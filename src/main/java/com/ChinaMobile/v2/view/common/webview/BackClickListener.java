/*
 * Attached to the header back icon of CommonWebActivity; a click runs the activity's
 * onBackPressed.
 */
package com.ChinaMobile.v2.view.common.webview;

import android.view.View;

class BackClickListener implements View.OnClickListener {
  final CommonWebActivity activity;

  BackClickListener(CommonWebActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackPressed();
  }
}
