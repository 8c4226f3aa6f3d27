/*
 * Opens the page for menu_id_3700 from the market page. It uses openPage when the host is a
 * BaseBlankFragmentActivity. Otherwise it uses the RatePlanMenuFragment found under the tag
 * ServiceManagement in the activity's fragment manager.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.rateplan.popup.RatePlanMenuFragment;

class ServiceManagementClickListener implements View.OnClickListener {
    final TradeMarketPage fragment;

    ServiceManagementClickListener(TradeMarketPage tradeMarketPage) {
        fragment = tradeMarketPage;
    }

    @Override
    public void onClick(View v) {
        // Unlike MenuClickListener, the fallback finds the fragment by tag rather than taking the
        // parent fragment.
        if (fragment.getActivity() instanceof BaseBlankFragmentActivity) {
            ((BaseBlankFragmentActivity) fragment.getActivity()).openPage(fragment.getResources().getString(R.string.menu_id_3700), false);
        } else {
            ((RatePlanMenuFragment) fragment.getActivity().getSupportFragmentManager().findFragmentByTag("ServiceManagement")).navigateTo(fragment.getResources().getString(R.string.menu_id_3700), false);
        }
    }
}
