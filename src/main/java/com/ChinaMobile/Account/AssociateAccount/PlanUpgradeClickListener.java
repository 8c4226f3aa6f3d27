/*
 * Opens the rate-plan upgrade web page when tapped. It builds the page address from the session
 * access token, the language code and the device info. It then starts the web screen for a result
 * with request code 1, passing the address, a page id and display flags, and plays a slide-up
 * entry animation.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.Service.UpdateUsageLimit.UpgradeRatePlanDetailsWebActivity;
import com.ChinaMobile.helpers.DeviceInfoJson;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

class PlanUpgradeClickListener implements View.OnClickListener 
{
	final AssociateBillPaymentActivity activity;
	
	PlanUpgradeClickListener(AssociateBillPaymentActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		 // set related data to url
        String targetURL = "https://app.operator.example/cs2/pub/upgraderateplan/offer.php?accessToken="+Uri.encode(LoginSession.INSTANCE.getAccessToken())+"&lang="+LanguageManager.getLangCode()+"&deviceinfo="+Uri.encode(DeviceInfoJson.buildDeviceInfo())+"&platform=android";

    	// The access token and device info are URL-encoded into the query string; the language code
    	// goes in as it is.
    	Intent intent = new Intent(MyApplication.getAppContext(), UpgradeRatePlanDetailsWebActivity.class);
    	// If the web screen is already running, CLEAR_TOP closes the screens above it and brings
    	// it forward instead of stacking a second instance.
    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	intent.putExtra("targetHeaderTitle", "");
		// The page id comes from a string resource, while the header title above is passed empty.
		intent.putExtra("pageID", this.activity.getResources().getString(R.string.menu_id_3540));
		intent.putExtra("targetURL", targetURL);
		intent.putExtra("isURL", true);
		intent.putExtra("isShowFooter", true);
		intent.putExtra("isUseWideViewPort", true);
		intent.putExtra("isLoadWithOverviewMode", true);
		intent.putExtra("isShowWebNavigationButton", true);
    	this.activity.startActivityForResult(intent, 1);
    	this.activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
	}
}
