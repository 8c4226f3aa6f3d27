/*
 * Sends result code 3 to the host activity through sendCodeToActivity, then triggers the
 * activity's back press to leave.
 */
package com.ChinaMobile.v2.temp;

import android.view.View;

class TempSingletonAction3Listener implements View.OnClickListener {
  final TempAppCompatSingletonsFragment fragment;

  TempSingletonAction3Listener(TempAppCompatSingletonsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.sendCodeToActivity(3);
    fragment.onBackPressed();
  }
}
