/*
 * Opens the rate plan upgrade offer in a web page activity when the change-plan banner is tapped.
 * The page address carries the session token, language code, device info and platform as query
 * parameters.
 */
package com.ChinaMobile.Account.MyAccount;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.DeviceInfoJson;
import com.ChinaMobile.Service.UpdateUsageLimit.UpgradeRatePlanDetailsWebActivity;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

class ChangePlanClickListener implements View.OnClickListener {
	final PostpaidAccountFragment fragment;
	ChangePlanClickListener(PostpaidAccountFragment parentFragment) {
		fragment = parentFragment;
	}

	@Override
    public void onClick(View view) {
        // The session access token and device info are URL-encoded into the query string; the
        // language code is appended as it is.
        String url = "https://portal.example/cs2/pub/upgraderateplan/offer.php?accessToken="+Uri.encode(LoginSession.INSTANCE.getAccessToken())+ "&lang="+LanguageManager.getLangCode() + "&deviceinfo=" + Uri.encode(DeviceInfoJson.buildDeviceInfo()) + "&platform=android";
        // The extras set up the web activity: an empty header title, the page ID taken from the
        // menu_id_3540 string, the address flagged as a URL, and footer, wide viewport, overview
        // mode and navigation buttons all switched on.
        Intent intent = new Intent(MyApplication.getAppContext(), UpgradeRatePlanDetailsWebActivity.class);
		// CLEAR_TOP closes activities above an existing instance of the web activity instead of
		// stacking a second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("targetHeaderTitle", "");
		intent.putExtra("pageID", fragment.getActivity().getResources().getString(R.string.menu_id_3540));
		intent.putExtra("targetURL", url);
		intent.putExtra("isURL", true);
		intent.putExtra("isShowFooter", true);
		intent.putExtra("isUseWideViewPort", true);
		intent.putExtra("isLoadWithOverviewMode", true);
		intent.putExtra("isShowWebNavigationButton", true);
		// Started for a result with request code 1 on the hosting activity, then a
		// slide-in-from-bottom animation runs while the current screen holds.
		fragment.getActivity().startActivityForResult(intent, 1);
		fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
