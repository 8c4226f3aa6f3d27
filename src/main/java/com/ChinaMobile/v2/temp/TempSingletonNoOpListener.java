/*
 * Click handler for the singleton page's first button; its onClick does nothing, so taps there
 * have no effect.
 */
package com.ChinaMobile.v2.temp;

import android.view.View;

class TempSingletonNoOpListener implements View.OnClickListener {
  final TempAppCompatSingletonsFragment fragment;

  TempSingletonNoOpListener(TempAppCompatSingletonsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // no op
  }
}
