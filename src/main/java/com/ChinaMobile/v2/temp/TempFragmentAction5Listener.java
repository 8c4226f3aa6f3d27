/*
 * Sends result code 5 to the host activity through sendCodeToActivity, then triggers the
 * activity's back press.
 */
package com.ChinaMobile.v2.temp;

import android.view.View;

class TempFragmentAction5Listener implements View.OnClickListener {
  final TempAppCompatFragment fragment;

  TempFragmentAction5Listener(TempAppCompatFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.sendCodeToActivity(5);
    fragment.onBackPressed();
  }
}
