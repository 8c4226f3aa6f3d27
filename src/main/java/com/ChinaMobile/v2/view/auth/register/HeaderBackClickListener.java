/*
 * Attached to the header back icon; a click runs the activity's onBackPressed, like the left
 * footer button.
 */
package com.ChinaMobile.v2.view.auth.register;

import android.view.View;

class HeaderBackClickListener implements View.OnClickListener {
  final AccCreateTnCActivity activity;

  HeaderBackClickListener(AccCreateTnCActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackPressed();
  }
}
