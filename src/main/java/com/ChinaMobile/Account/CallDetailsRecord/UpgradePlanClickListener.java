/*
 * Opens the rate-plan upgrade offer in UpgradeRatePlanDetailsWebActivity when the change-plan
 * banner is tapped, passing a built URL and web view display flags through the intent.
 */
package com.ChinaMobile.Account.CallDetailsRecord;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.Service.UpdateUsageLimit.UpgradeRatePlanDetailsWebActivity;
import com.ChinaMobile.helpers.DeviceInfoJson;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

class UpgradePlanClickListener implements View.OnClickListener {
    final CallDetailsRecordFragment fragment;

    UpgradePlanClickListener(CallDetailsRecordFragment callDetailsRecordFragment) {
        fragment = callDetailsRecordFragment;
    }

    @Override
    public void onClick(View view) {
        // The access token and the device-info JSON go through Uri.encode, so characters such as &
        // or = cannot break the query string; the language code is appended as returned.
        String url = "https://app.telecom.example/cs2/pub/upgraderateplan/offer.php?accessToken=" + Uri.encode(LoginSession.INSTANCE.getAccessToken()) + "&lang=" + LanguageManager.getLangCode() + "&deviceinfo=" + Uri.encode(DeviceInfoJson.buildDeviceInfo()) + "&platform=android";
        Intent intent = new Intent(MyApplication.getAppContext(), UpgradeRatePlanDetailsWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("targetHeaderTitle", "");
        intent.putExtra("pageID", fragment.getActivity().getResources().getString(R.string.menu_id_3540));
        intent.putExtra("targetURL", url);
        intent.putExtra("isURL", true);
        intent.putExtra("isShowFooter", true);
        intent.putExtra("isUseWideViewPort", true);
        intent.putExtra("isLoadWithOverviewMode", true);
        intent.putExtra("isShowWebNavigationButton", true);
        // Started from the activity rather than the fragment, so request code 1 comes back to the
        // activity's onActivityResult, not the fragment's; the slide-in animation applies to this
        // transition.
        fragment.getActivity().startActivityForResult(intent, 1);
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
