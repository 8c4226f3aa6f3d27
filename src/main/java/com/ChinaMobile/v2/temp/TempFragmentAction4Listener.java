/*
 * Sends result code 4 to the host activity through sendCodeToActivity, then triggers the
 * activity's back press.
 */
package com.ChinaMobile.v2.temp;

import android.view.View;

class TempFragmentAction4Listener implements View.OnClickListener {
  final TempAppCompatFragment fragment;

  TempFragmentAction4Listener(TempAppCompatFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.sendCodeToActivity(4);
    fragment.onBackPressed();
  }
}
