package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.DialogInterface;

import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

class OpenUsageLimitListener implements DialogInterface.OnClickListener {
    final SellConfirmDialogListener owner;

    OpenUsageLimitListener(SellConfirmDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        owner.activity.onBackPressed();
        // Both checks must hold, so a family member who is not the main holder takes the else
        // branch.
        if (LoginSession.INSTANCE.isFamilyAcc() && LoginSession.INSTANCE.isFamilyAccMain()) {
            PresentViewUtility.handleUrlScheme(
                    owner.activity.getBaseActivity(),
                    null,
                    "openpage://" + PageInfo.P_FUNC_UpdateUsgaeLimitDetailsFamilyPlanActivity.getPageId());
        } else {
            PresentViewUtility.handleUrlScheme(
                    owner.activity.getBaseActivity(),
                    null,
                    "openpage://" + PageInfo.P_FUNC_UpdateUsageLimitFragment.getPageId());
        }
    }
}
