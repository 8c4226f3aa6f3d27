/*
 * Opens the rate plan upgrade offer in a web activity when the banner is tapped. The URL it builds
 * carries the session's access token, the language code, device information and a fixed platform
 * marker.
 */
package com.ChinaMobile.Service.ChangeServicePlan;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.DeviceInfoJson;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.Service.UpdateUsageLimit.UpgradeRatePlanDetailsWebActivity;

class OfferClickListener implements View.OnClickListener {
    final ChangeServicePlanFragment fragment;

    OfferClickListener(ChangeServicePlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The token and the device info go through Uri.encode so characters such as &, = or quotes
        // can't break the query string, while the language code is appended as is.
        String url = "https://portal.example/cs2/pub/upgraderateplan/offer.php" +
                "?accessToken=" + Uri.encode(LoginSession.INSTANCE.getAccessToken()) +
                "&lang=" + LanguageManager.getLangCode() +
                "&deviceinfo=" + Uri.encode(DeviceInfoJson.buildDeviceInfo()) +
                "&platform=android";
        Intent intent = new Intent(MyApplication.getAppContext(), UpgradeRatePlanDetailsWebActivity.class);

        // clear activities above the target
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // An empty header title and a page ID from resources are passed, and the boolean extras
        // below switch on web view options in the target activity.
        intent.putExtra("targetHeaderTitle", "");
        intent.putExtra("pageID", fragment.getActivity().getResources().getString(R.string.menu_id_3540));

        intent.putExtra("targetURL", url);

        // web view options
        intent.putExtra("isURL", true);
        intent.putExtra("isShowFooter", true);
        intent.putExtra("isUseWideViewPort", true);
        intent.putExtra("isLoadWithOverviewMode", true);
        intent.putExtra("isShowWebNavigationButton", true);
        // The activity is started through the hosting activity with request code 1, so the result
        // goes to the activity's onActivityResult, not the fragment's. getActivity must be
        // non-null when the banner is tapped.
        fragment.getActivity().startActivityForResult(intent, 1);
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
