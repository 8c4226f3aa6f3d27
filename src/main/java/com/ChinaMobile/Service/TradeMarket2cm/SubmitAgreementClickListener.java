/*
 * Submit button on the terms screen: sends the activity's stored buy flag, half flag and bounds to
 * the shared TradeDataManager, which checks the network first.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

class SubmitAgreementClickListener implements View.OnClickListener {

    final TradeData2cmTnCActivity activity;
    SubmitAgreementClickListener(TradeData2cmTnCActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        TradeDataManager.getInstance().requestTrade(activity, activity.isBuy, activity.isHalf, activity.intervalLower, activity.intervalUpper);
    }
}
