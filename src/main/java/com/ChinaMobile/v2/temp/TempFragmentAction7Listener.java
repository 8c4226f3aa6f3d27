/*
 * Sends result code 7 to the host activity through sendCodeToActivity, then triggers the
 * activity's back press.
 */
package com.ChinaMobile.v2.temp;

import android.view.View;

class TempFragmentAction7Listener implements View.OnClickListener {
  final TempAppCompatFragment fragment;

  TempFragmentAction7Listener(TempAppCompatFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.sendCodeToActivity(7);
    fragment.onBackPressed();
  }
}
