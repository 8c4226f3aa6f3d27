/*
 * Attached to the right footer button, which stays disabled until a page finishes loading; a click
 * calls the activity's createPageLoader.
 */
package com.ChinaMobile.v2.view.auth.register;

import android.view.View;

class FooterRightClickListener implements View.OnClickListener {
  final AccCreateTnCActivity activity;

  FooterRightClickListener(AccCreateTnCActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.createPageLoader();
  }
}
