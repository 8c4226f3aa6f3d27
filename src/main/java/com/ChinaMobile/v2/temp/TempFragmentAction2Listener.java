/*
 * Sends result code 2 to the host activity through sendCodeToActivity, then triggers the
 * activity's back press.
 */
package com.ChinaMobile.v2.temp;

import android.view.View;

class TempFragmentAction2Listener implements View.OnClickListener {
  final TempAppCompatFragment fragment;

  TempFragmentAction2Listener(TempAppCompatFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.sendCodeToActivity(2);
    fragment.onBackPressed();
  }
}
