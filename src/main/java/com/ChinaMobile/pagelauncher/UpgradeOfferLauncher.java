/*
 * Opens the upgrade-offer web page in UpgradeRatePlanDetailsWebActivity when run. It builds a URL
 * from the encoded access token, the language code, encoded device info and a platform value. It
 * starts the activity for a result with a slide-up transition, in the same way as
 * ChangePlanLauncher but with a different page path and page ID.
 */
package com.ChinaMobile.pagelauncher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.Service.UpdateUsageLimit.UpgradeRatePlanDetailsWebActivity;
import com.ChinaMobile.helpers.DeviceInfoJson;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

class UpgradeOfferLauncher implements Runnable {
    final Activity activity;
    final PageNavigator navigator;
    
    UpgradeOfferLauncher(final PageNavigator navigator, final Activity activity) {
        this.navigator = navigator;
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // Uri.encode keeps the token and the device info from breaking the query; the language
        // code is not encoded.
        final String targetURL = "https://app.carrier.example/cs2/pub/upgraderateplan/offer.php?accessToken=" + Uri.encode(LoginSession.INSTANCE.getAccessToken()) + "&lang=" + LanguageManager.getLangCode() + "&deviceinfo=" + Uri.encode(DeviceInfoJson.buildDeviceInfo()) + "&platform=android";
        final Intent intent = new Intent(MyApplication.getAppContext(), UpgradeRatePlanDetailsWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // An empty header title is sent here, while ChangePlanLauncher passes a string resource.
        intent.putExtra("targetHeaderTitle", "");
        intent.putExtra("pageID", this.activity.getResources().getString(R.string.menu_id_3540));
        intent.putExtra("targetURL", targetURL);
        intent.putExtra("isURL", true);
        intent.putExtra("isShowFooter", true);
        intent.putExtra("isUseWideViewPort", true);
        intent.putExtra("isLoadWithOverviewMode", true);
        intent.putExtra("isShowWebNavigationButton", true);
        // The caller's onActivityResult sees request code 1 for this page, the same code
        // ChangePlanLauncher uses.
        this.activity.startActivityForResult(intent, 1);
        this.activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
