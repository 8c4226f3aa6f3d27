/*
 * Sends result code 3 to the host activity through sendCodeToActivity, then triggers the
 * activity's back press.
 */
package com.ChinaMobile.v2.temp;

import android.view.View;

class TempFragmentAction3Listener implements View.OnClickListener {
  final TempAppCompatFragment fragment;

  TempFragmentAction3Listener(TempAppCompatFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.sendCodeToActivity(3);
    fragment.onBackPressed();
  }
}
