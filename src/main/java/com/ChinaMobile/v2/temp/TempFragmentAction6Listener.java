/*
 * Sends result code 6 to the host activity through sendCodeToActivity, then triggers the
 * activity's back press.
 */
package com.ChinaMobile.v2.temp;

import android.view.View;

class TempFragmentAction6Listener implements View.OnClickListener {
  final TempAppCompatFragment fragment;

  TempFragmentAction6Listener(TempAppCompatFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.sendCodeToActivity(6);
    fragment.onBackPressed();
  }
}
