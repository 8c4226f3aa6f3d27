/*
 * Sends a click on the header back button to the activity's onBackPressed.
 */
package com.ChinaMobile.v2.temp;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
  final TempAppCompatActivity activity;

  BackButtonListener(TempAppCompatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }
}
