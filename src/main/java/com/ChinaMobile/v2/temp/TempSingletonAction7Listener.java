/*
 * Sends result code 7 to the host activity through sendCodeToActivity, then triggers the
 * activity's back press to leave.
 */
package com.ChinaMobile.v2.temp;

import android.view.View;

class TempSingletonAction7Listener implements View.OnClickListener {
  final TempAppCompatSingletonsFragment fragment;

  TempSingletonAction7Listener(TempAppCompatSingletonsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.sendCodeToActivity(7);
    fragment.onBackPressed();
  }
}
