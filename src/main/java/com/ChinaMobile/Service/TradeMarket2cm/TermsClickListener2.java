/*
 * Click handler on the sell confirmation screen that opens the trade terms in the shared web view
 * screen. The page is chosen by the current language and passed as a URL, along with a header
 * title and page id from resources.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.Common.CommonWebViewActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

class TermsClickListener2 implements View.OnClickListener {
    final TradeDataSellConfirmActivity activity;

    TermsClickListener2(TradeDataSellConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View unused) {
        String targetURL;
        // Languages 1 and 2 each get their own page; any other value falls back to the _en page.
        switch (LanguageManager.getCurrentLanguage()) {
            case 1:
                targetURL = "https://mobile-app.example/cs2/static/2cm_terms_sc.html";
                break;
            case 2:
                targetURL = "https://mobile-app.example/cs2/static/2cm_terms_tc.html";
                break;
            default:
                targetURL = "https://mobile-app.example/cs2/static/2cm_terms_en.html";
                break;
        }
        Intent intent = new Intent(MyApplication.getAppContext(), CommonWebViewActivity.class);
        intent.putExtra("targetURL", targetURL);
        intent.putExtra("targetHeaderTitle", this.activity.getResources().getString(R.string.menu_str_3601));
        intent.putExtra("pageID", this.activity.getResources().getString(R.string.menu_id_3601));
        intent.putExtra("responseStr", "");
        intent.putExtra("isURL", true);
        intent.putExtra("isShowFooter", false);
        // With FLAG_ACTIVITY_CLEAR_TOP, if a web view instance is already in the task, the
        // activities above it are cleared instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivityForResult(intent, 1);
    }
}
