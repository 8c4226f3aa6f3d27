/*
 * Opens the trading terms page in the shared web view screen. The page is chosen by the current
 * language. The intent also carries the header title, the page ID, an empty responseStr, isURL set
 * to true and isShowFooter set to false.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.Common.CommonWebViewActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

class TermsClickListener implements View.OnClickListener {

    final TradeDataBuySuggestActivity activity;

    TermsClickListener(TradeDataBuySuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int currentLanguage = LanguageManager.getCurrentLanguage();
        String testUrl;
        // Language codes 1 and 2 each map to their own page. Every other value, including unknown
        // ones, uses the default page.
        switch (currentLanguage) {
            default:
                testUrl = "https://app.operator.example/cs2/static/2cm_terms_en.html";
                break;
            case 1:
                testUrl = "https://app.operator.example/cs2/static/2cm_terms_sc.html";
                break;
            case 2:
                testUrl = "https://app.operator.example/cs2/static/2cm_terms_tc.html";
                break;
        }

        String url = testUrl;
        Intent intent = new Intent(MyApplication.getAppContext(),
                CommonWebViewActivity.class);
        intent.putExtra("targetURL", url);
        intent.putExtra("targetHeaderTitle",
                this.activity.getResources().getString(R.string.menu_str_3601));
        intent.putExtra("pageID",
                this.activity.getResources().getString(R.string.menu_id_3601));
        intent.putExtra("responseStr", "");
        intent.putExtra("isURL", true);
        intent.putExtra("isShowFooter", false);
        // CLEAR_TOP reuses an existing web view screen in the stack instead of piling a new one on
        // top of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Started from this activity with request code 1, so any result returns to it.
        this.activity.startActivityForResult(intent, 1);
    }
}
