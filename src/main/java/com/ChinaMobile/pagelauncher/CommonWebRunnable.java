/*
 * Opens the shared web view screen on one of eight fixed pages, for the roaming and guide IDs that
 * PageNavigator routes here. run parses the ID and uses the switch to pick the matching title
 * resource and base address. It then appends the app's language code as a lang query parameter and
 * starts the screen for a result with a slide-up transition.
 */
package com.ChinaMobile.pagelauncher;

import android.app.Activity;
import android.content.Intent;

import com.ChinaMobile.Common.CommonWebViewActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;

class CommonWebRunnable implements Runnable {
    final PageNavigator outer;
    final String pageId;
    final Activity activity;

    CommonWebRunnable(final PageNavigator parent, final String pageId,
                             final Activity activity) {
        outer = parent;
        this.pageId = pageId;
        this.activity = activity;
    }

    public void run() {
        // PageNavigator only passes IDs it has already parsed, so this parse succeeds for those
        // calls. A non-numeric ID would throw NumberFormatException here.
        int targetPageID = Integer.parseInt(pageId);

        Intent intent = new Intent(MyApplication.getAppContext(),
                CommonWebViewActivity.class);
        // Both values start empty, so an unlisted ID still yields an intent: the title is "" and
        // the address extra is only the "?lang=" suffix.
        String title = "";
        String targetURL = "";

        LogStubs.logError("tag", "" + targetPageID);

        switch (targetPageID) {
            case 5221:
                title = activity.getResources().getString(
                        R.string.menu_str_5221);
                targetURL = "https://app-portal.example/cs2/api/rm/data/4gdataroaming";
                break;
            case 5223:
                title = activity.getResources().getString(
                        R.string.menu_str_5223);
                targetURL = "https://app-portal.example/cs2/api/rm/data/dataroamingzone";
                break;
            case 5224:
                title = activity.getResources().getString(
                        R.string.menu_str_5224);
                targetURL = "https://app-portal.example/cs2/api/rm/data/wifiroaming";
                break;
            case 5225:
                title = activity.getResources().getString(
                        R.string.menu_str_5225);
                targetURL = "https://app-portal.example/cs2/api/rm/data/wificonnector";
                break;
            case 5261:
                title = activity.getResources().getString(
                        R.string.menu_str_5261);
                targetURL = "https://app-portal.example/cs2/api/rm/guide/data_usage";
                break;
            case 5264:
                title = activity.getResources().getString(
                        R.string.menu_str_5264);
                targetURL = "https://app-portal.example/cs2/api/rm/guide/outbound_travel_alert";
                break;
            case 5265:
                title = activity.getResources().getString(
                        R.string.menu_str_5265);
                targetURL = "https://app-portal.example/cs2/api/rm/guide/outbound_travel_registration";
                break;
            case 5266:
                title = activity.getResources().getString(
                        R.string.menu_str_5266);
                targetURL = "https://app-portal.example/cs2/api/rm/guide/manual_network_select";
                break;
            default:
                break;
        }

        intent.putExtra("targetHeaderTitle", title);
        // The page ID is rebuilt from the parsed int, so an input such as "05221" is sent on as
        // "5221".
        intent.putExtra("pageID", "" + targetPageID);
        // For ID 5221 this extra becomes the 4gdataroaming address, followed by "?lang=" and the
        // code returned by LanguageManager.
        intent.putExtra("targetURL",
                targetURL + "?lang=" + LanguageManager.getLangCode());
        intent.putExtra("isURL", true);
        intent.putExtra("isShowFooter", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 1 is what the launching activity sees in onActivityResult when the web
        // screen returns.
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }

}
