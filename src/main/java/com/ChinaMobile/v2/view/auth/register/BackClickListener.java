/*
 * Attached to the left footer button; a click runs the terms activity's onBackPressed, the same as
 * the system back key.
 */
package com.ChinaMobile.v2.view.auth.register;

import android.view.View;

class BackClickListener implements View.OnClickListener {
  final AccCreateTnCActivity activity;

  BackClickListener(AccCreateTnCActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackPressed();
  }
}
