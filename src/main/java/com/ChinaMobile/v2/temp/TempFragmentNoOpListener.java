/*
 * Click handler for the first demo button; its onClick does nothing, so taps on that button have
 * no effect.
 */
package com.ChinaMobile.v2.temp;

import android.view.View;

class TempFragmentNoOpListener implements View.OnClickListener
{
  final TempAppCompatFragment fragment;

  TempFragmentNoOpListener(TempAppCompatFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // no op
  }
}
