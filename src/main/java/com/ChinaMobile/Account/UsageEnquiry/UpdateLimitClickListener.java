package com.ChinaMobile.Account.UsageEnquiry;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

class UpdateLimitClickListener implements View.OnClickListener {

    final UsageEnquiryTierDetailsActivity owner;

    UpdateLimitClickListener(final UsageEnquiryTierDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {

        final Intent resultIntent = new Intent();
        // For an activity embedded in a parent, the result is set on the parent instead.
        if (owner.getParent() == null)
            owner.setResult(Activity.RESULT_OK, resultIntent);
        else
            owner.getParent().setResult(Activity.RESULT_OK, resultIntent);

        // The family plan limit page opens only for a family account's main account; all others
        // get the standard page.
        if (LoginSession.INSTANCE.isFamilyAcc() && LoginSession.INSTANCE.isFamilyAccMain()) {
            PresentViewUtility.handleUrlScheme(owner.getBaseActivity(), v, "openpage://" + PageInfo.P_FUNC_UpdateUsgaeLimitDetailsFamilyPlanActivity.getPageId());
        } else {
            PresentViewUtility.handleUrlScheme(owner.getBaseActivity(), v, "openpage://" + PageInfo.P_FUNC_UpdateUsageLimitFragment.getPageId());
        }

    }
}
