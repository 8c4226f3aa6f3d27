/*
 * Sends result code 5 to the host activity through sendCodeToActivity, then triggers the
 * activity's back press to leave.
 */
package com.ChinaMobile.v2.temp;

import android.view.View;

class TempSingletonAction5Listener implements View.OnClickListener {
  final TempAppCompatSingletonsFragment fragment;

  TempSingletonAction5Listener(TempAppCompatSingletonsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.sendCodeToActivity(5);
    fragment.onBackPressed();
  }
}
