/*
 * Opens the page named by menu_id_3630. When the host activity is a BaseBlankFragmentActivity it
 * uses openPage. Otherwise it goes through the parent fragment, which must be a
 * RatePlanMenuFragment or the cast fails.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.rateplan.popup.RatePlanMenuFragment;

class MenuClickListener implements View.OnClickListener {
    final TradeMarketPage fragment;

    MenuClickListener(TradeMarketPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() instanceof BaseBlankFragmentActivity) {
            ((BaseBlankFragmentActivity)fragment.getActivity()).openPage(fragment.getResources().getString(R.string.menu_id_3630), false);
        } else {
            ((RatePlanMenuFragment)fragment.getParentFragment()).navigateTo(
                    fragment.getResources().getString(R.string.menu_id_3630), false);
        }
    }
}
