/*
 * Click listener for the refresh control. With an access token and a tier-limited session, it sets
 * loadState to 1 and schedules a delayed load when the network is up, or shows no_internet when it
 * is not. Without a token or a tier limit, the click does nothing.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;

class FamilyPlanRefreshListener implements View.OnClickListener {
    final UpdateUsgaeLimitDetailsFamilyPlanActivity activity;

    FamilyPlanRefreshListener(UpdateUsgaeLimitDetailsFamilyPlanActivity owner) {
        activity=owner;
    }

    @Override
    public void onClick(View v) {
        if(!MyApplication.getAccessToken().equals("") && LoginSession.INSTANCE.isTierLimit()){
            if (HttpUtil.isNetworkAvailable()) {
                activity.loadState = 1;
                activity.loadDataDelayed();
            }else{
                activity.showErrorMessage("no_internet");
            }
        }
    }
}
