/*
 * Opens a web view activity on an SMS terms page, with the current language code as a query
 * parameter. The fragment's headerTitle goes along as the page id, and empty strings are sent for
 * the header title and response text. The activity is started for a result with request code 1,
 * and CLEAR_TOP is set on the intent.
 */
package com.ChinaMobile.Applications.RoamingManager.contacttype;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.Applications.RoamingManager.RoamingTariffAndCoverage.RoamingTariffAndCoverageWebViewActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

class TariffClickListener implements View.OnClickListener {
    final InstantContactFragment fragment;

    TariffClickListener(InstantContactFragment f) {
        this.fragment = f;
    }

    @Override public void onClick(View v) {
        String currentID = fragment.headerTitle;
        String targetURL = "https://roaming-portal.example/cs2/api/rm/data/smstnc?lang=" +
                LanguageManager.getLangCode();
        Intent intent = new Intent(MyApplication.getAppContext(),
                RoamingTariffAndCoverageWebViewActivity.class);
        intent.putExtra("targetURL", targetURL);
        intent.putExtra("targetHeaderTitle", "");
        intent.putExtra("pageID", currentID);
        intent.putExtra("responseStr", "");
        intent.putExtra("isURL", true);
        intent.putExtra("isShowFooter", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivityForResult(intent, 1);
    }
}
