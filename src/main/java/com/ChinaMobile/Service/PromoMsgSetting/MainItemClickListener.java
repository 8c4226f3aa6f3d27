/*
 * Opens the details activity for the tapped category. It passes the fragment's raw response JSON,
 * the category's localized name and a 1-based optInContent, and takes the header title, page id
 * and logged page from either the postpaid or the other menu strings. The activity is started for
 * a result with request code 1 and slides in from the bottom.
 */
package com.ChinaMobile.Service.PromoMsgSetting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.PageLogger;

class MainItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final PromoMsgSettingFragment fragment;

    MainItemClickListener(PromoMsgSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (fragment.categories != null) {
            // The two branches differ only in which menu strings supply the header title, page id
            // and logged page.
            if (LoginSession.INSTANCE.isPostpaid()) {
                Intent intent = new Intent(MyApplication.getAppContext(), PromoMsgSettingDetailsActivity.class);
                intent.putExtra("targetHeaderTitle", fragment.getResources().getString(R.string.menu_str_3410));
                intent.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_3410));
                // The details page parses its sub-categories from this same response instead of
                // fetching them again, so a null responseJson leads to its error path.
                intent.putExtra("responseStr", fragment.responseJson);
                // The position is 0-based and optInContent is 1-based. Tapping the third row sends
                // 3, which a postpaid details page treats as the option with no category list.
                intent.putExtra("optInContent", position + 1);
                intent.putExtra("catName", fragment.categories.get(position).get("catName" + LanguageManager.getLangCodeUpper()).toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivityForResult(intent, 1);
                PageLogger.INSTANCE.logPage(fragment.getResources().getString(R.string.menu_id_3410));
                // This runs after the start so the incoming page slides up while the current one
                // holds; the details page reverses the animation on back.
                fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom,R.anim.hold);
            } else {
                Intent intent = new Intent(MyApplication.getAppContext(), PromoMsgSettingDetailsActivity.class);
                intent.putExtra("targetHeaderTitle", fragment.getResources().getString(R.string.menu_str_4210));
                intent.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_4210));
                intent.putExtra("responseStr", fragment.responseJson);
                intent.putExtra("optInContent", position + 1);
                intent.putExtra("catName", fragment.categories.get(position).get("catName" + LanguageManager.getLangCodeUpper()).toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivityForResult(intent, 1);
                PageLogger.INSTANCE.logPage(fragment.getResources().getString(R.string.menu_id_4210));
                fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom,R.anim.hold);
            }
        }
    }
}
