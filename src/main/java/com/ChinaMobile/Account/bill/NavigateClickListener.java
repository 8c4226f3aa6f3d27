/*
 * Opens the page with ID menu_id_1620 on click, through openPage when the host is a
 * BaseBlankFragmentActivity and otherwise through the parent fragment's navigateTo.
 */
package com.ChinaMobile.Account.bill;

import android.view.View;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.rateplan.popup.RatePlanMenuFragment;

class NavigateClickListener implements View.OnClickListener {
  final BillDetailFragment fragment;

  NavigateClickListener(BillDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Any other host needs a RatePlanMenuFragment parent, or the cast throws ClassCastException.
    if (fragment.getActivity() instanceof BaseBlankFragmentActivity) {
      ((BaseBlankFragmentActivity) fragment.getActivity()).openPage(fragment.getResources().getString(R.string.menu_id_1620), false);
    } else {
      ((RatePlanMenuFragment) fragment.getParentFragment()).navigateTo(fragment.getResources().getString(R.string.menu_id_1620), false);
    }
  }
}
