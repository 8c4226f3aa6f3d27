/*
 * Builds a CommonWebViewActivity intent for a fixed page chosen from LanguageManager's current
 * language and starts it for a result with request code 1. It then logs the page id and plays the
 * slide-in animation.
 */
package com.ChinaMobile.Other.Setting;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.Common.CommonWebViewActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.PageLogger;

// Opens the terms page for the current language in a web view.
class TermsLinkClickListener implements View.OnClickListener {
    final OtherSettingFragment fragment;

    TermsLinkClickListener(OtherSettingFragment outer) {
        this.fragment = outer;
    }

    @Override
    public void onClick(View v) {
        String termsUrl = "";
        int currentLang = LanguageManager.getCurrentLanguage();
        // Codes 1 and 2 each get their own page; every other code, including an unknown one, falls
        // back to the third.
        if (currentLang == 1) {
            termsUrl = "https://portal.example/static/terms_sc.html";
        } else if (currentLang == 2) {
            termsUrl = "https://portal.example/static/terms_tc.html";
        } else {
            termsUrl = "https://portal.example/static/terms_en.html";
        }
        Intent intent = new Intent(MyApplication.getAppContext(), CommonWebViewActivity.class);
        // The web view is given the page as a URL (isURL true), with empty HTML data and response
        // string and no footer. Its header title and pageID come from the menu resources, and the
        // same page id is logged below.
        intent.putExtra("targetURL", termsUrl);
        String emptyData = "";
        intent.putExtra("targethtmlData", emptyData);
        intent.putExtra("targetHeaderTitle", fragment.getResources().getString(R.string.menu_str_8400));
        intent.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_8400));
        intent.putExtra("responseStr", emptyData);
        intent.putExtra("isURL", true);
        intent.putExtra("isShowFooter", false);
        // CLEAR_TOP finishes any activities above an existing CommonWebViewActivity in the task
        // instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivityForResult(intent, 1);
        PageLogger.INSTANCE.logPage(fragment.getResources().getString(R.string.menu_id_8400));
        // overridePendingTransition takes effect only after startActivity, so this call must stay
        // last. getActivity must be non-null here.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
