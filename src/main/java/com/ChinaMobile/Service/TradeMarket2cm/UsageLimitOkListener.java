package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.DialogInterface;

import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

class UsageLimitOkListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
		parent.activity.onBackPressed();

        // Only the main member of a family account goes to the family-plan usage-limit page; every
        // other user gets the single-account usage-limit page.
        if (LoginSession.INSTANCE.isFamilyAcc() && LoginSession.INSTANCE.isFamilyAccMain()) {
            PresentViewUtility.handleUrlScheme(
            	parent.activity.getBaseActivity(), 
                null, 
                "openpage://"+PageInfo.P_FUNC_UpdateUsgaeLimitDetailsFamilyPlanActivity.getPageId());
        } else {
            PresentViewUtility.handleUrlScheme(
            	parent.activity.getBaseActivity(), 
                null, 
                "openpage://"+PageInfo.P_FUNC_UpdateUsageLimitFragment.getPageId());
        }		
    }
    
    final TradeDataBuyConfirmClickListener parent;
    
    UsageLimitOkListener(TradeDataBuyConfirmClickListener parent) {
    	this.parent = parent;
    }
}
