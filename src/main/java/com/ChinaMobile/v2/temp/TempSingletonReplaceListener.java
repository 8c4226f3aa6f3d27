/*
 * Handles the singleton page's second button by presenting a new TempAppCompatFragment, not the
 * singleton, into fragment_content with REPLACE and no arguments. Without an "isBase" argument the
 * new page is neither base nor root.
 */
package com.ChinaMobile.v2.temp;

import android.view.View;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.navigation.FragmentOp;
import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;
import com.ChinaMobile.v2.view.root.RootAppCompatActivity;

class TempSingletonReplaceListener implements View.OnClickListener {
  final TempAppCompatSingletonsFragment fragment;

  TempSingletonReplaceListener(TempAppCompatSingletonsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Both branches make the same presentPage call, so the host being RootAppCompatActivity does
    // not change the outcome.
    if (fragment.getActivity() instanceof RootAppCompatActivity)
    {
      PresentViewUtility.presentPage(
        fragment.getActivity(),
        PageInfo.P_TEMP_TempAppCompatFragment,
        null,
        null,
        R.id.fragment_content,
        FragmentOp.REPLACE,
        null);
    }
    else
    {
      PresentViewUtility.presentPage(
        fragment.getActivity(),
        PageInfo.P_TEMP_TempAppCompatFragment,
        null,
        null,
        R.id.fragment_content,
        FragmentOp.REPLACE,
        null);
    }
  }
}
