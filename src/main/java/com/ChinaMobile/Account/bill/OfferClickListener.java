/*
 * Opens the rate plan upgrade offer in UpgradeRatePlanDetailsWebActivity when the offer banner is
 * clicked. It builds the page address from the session's access token, the current language code,
 * the device info string and a fixed platform value, then passes it as targetURL together with
 * flags for the footer, wide viewport, overview mode and web navigation buttons.
 */
package com.ChinaMobile.Account.bill;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.Service.UpdateUsageLimit.UpgradeRatePlanDetailsWebActivity;
import com.ChinaMobile.helpers.DeviceInfoJson;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

class OfferClickListener implements View.OnClickListener{
    final BillDetailFragment fragment;

    OfferClickListener(BillDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Uri.encode percent-escapes reserved characters in the token and device info so each
        // stays a single query value; the language code is appended without encoding.
        String web = "https://app.carrier.example/cs2/pub/upgraderateplan/offer.php" +
                "?accessToken=" + Uri.encode(LoginSession.INSTANCE.getAccessToken()) +
                "&lang=" + LanguageManager.getLangCode() +
                "&deviceinfo=" + Uri.encode(DeviceInfoJson.buildDeviceInfo()) +
                "&platform=" + "android";
        Intent intent = new Intent(MyApplication.getAppContext(), UpgradeRatePlanDetailsWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("targetHeaderTitle", "");
        intent.putExtra("pageID", fragment.getActivity().getResources().getString(R.string.menu_id_3540));
        intent.putExtra("targetURL", web);
        intent.putExtra("isURL", true);
        intent.putExtra("isShowFooter", true);
        intent.putExtra("isUseWideViewPort", true);
        intent.putExtra("isLoadWithOverviewMode", true);
        intent.putExtra("isShowWebNavigationButton", true);
        // Launched from the activity rather than the fragment, so a result with request code 1
        // goes to the activity's onActivityResult.
        fragment.getActivity().startActivityForResult(intent, 1);
        fragment.getActivity().overridePendingTransition( R.anim.slide_in_bottom, R.anim.hold);
    }
}
