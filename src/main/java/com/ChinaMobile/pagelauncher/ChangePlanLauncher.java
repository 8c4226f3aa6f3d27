/*
 * Opens the change-rate-plan web page in UpgradeRatePlanDetailsWebActivity when run. It builds a
 * URL from the access token held by LoginSession, the current language code, a device-info string
 * and a fixed platform value. It then starts the activity for a result and plays a slide-up
 * transition.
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

class ChangePlanLauncher implements Runnable {
    final Activity activity;
    final PageNavigator navigator;
    
    ChangePlanLauncher(final PageNavigator navigator, final Activity activity) {
        this.navigator = navigator;
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // The token and the device info go through Uri.encode, so characters such as & or = in
        // them cannot break the query string. The language code is appended as it is.
        final String targetURL = "https://app.carrier.example/cs2/pub/changerateplan/select.php?accessToken=" + Uri.encode(LoginSession.INSTANCE.getAccessToken()) + "&lang=" + LanguageManager.getLangCode() + "&deviceinfo=" + Uri.encode(DeviceInfoJson.buildDeviceInfo()) + "&platform=android";
        final Intent intent = new Intent(MyApplication.getAppContext(), UpgradeRatePlanDetailsWebActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an instance of the web activity that is already in the
        // task is brought forward and the activities above it are cleared, instead of a second
        // copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("targetHeaderTitle", this.activity.getResources().getString(R.string.menu_str_3550));
        intent.putExtra("pageID", this.activity.getResources().getString(R.string.menu_id_3550));
        intent.putExtra("targetURL", targetURL);
        intent.putExtra("isURL", true);
        intent.putExtra("isShowFooter", true);
        intent.putExtra("isUseWideViewPort", true);
        intent.putExtra("isLoadWithOverviewMode", true);
        intent.putExtra("isShowWebNavigationButton", true);
        // Request code 1 is the value the calling activity's onActivityResult receives when the
        // web page returns.
        this.activity.startActivityForResult(intent, 1);
        // This must come right after the start call so the animation applies to this transition.
        this.activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
