/*
 * Handles a tap on a news row: it records the item's id as read, restyles the tapped row to the
 * read look at once, and opens the item in CommonWebViewActivity2 with the parsed fields as
 * extras. Every per-item value is read at the same position from the fragment's parallel lists, so
 * those lists must stay in lockstep. The outer null check ignores taps after onDestroyView has
 * cleared them.
 */
package com.ChinaMobile.Other.news;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChinaMobile.Common.CommonWebViewActivity2;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LanguageLogger;

class NewsItemClickListener implements AdapterView.OnItemClickListener {

    final WhatsNewFragment fragment;

    NewsItemClickListener(final WhatsNewFragment whatsNewFragment) {
        fragment = whatsNewFragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
        if (fragment.newsIds != null) {
            // Empty ids are never recorded, and insertNewsId itself skips ids that are already
            // stored.
            if (fragment.dbHelper != null && fragment.dbHelper.databaseExists() && fragment.newsIds != null && !fragment.newsIds.get(position).equals("")) {
                fragment.dbHelper.insertNewsId(fragment.newsIds.get(position));
            }
            // Mirrors the read styling that NewsListAdapter applies, so the row changes without
            // waiting for a rebind.
            TextView textView = (TextView) view.findViewById(R.id.other_whatsnew_des_text);
            if (textView != null)
                textView.setTypeface(Typeface.DEFAULT);

            ImageView imageView = (ImageView) view.findViewById(R.id.other_whatsnew_des_image);
            if (imageView != null)
                imageView.setVisibility(View.INVISIBLE);

            final Intent intent = new Intent(MyApplication.getAppContext(), CommonWebViewActivity2.class);

            intent.putExtra("targetURL", fragment.targetUrls.get(position));
            intent.putExtra("targethtmlData", fragment.bodies.get(position));
            intent.putExtra("targetHeaderTitle", "");
            intent.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_7100));
            intent.putExtra("responseStr", fragment.responseItems.get(position));
            // parseResponse adds an empty string as every item's target URL, so each parsed item
            // is sent with isURL false.
            if (fragment.targetUrls != null && !fragment.targetUrls.get(position).equals("")) {
                intent.putExtra("isURL", true);
            } else {
                intent.putExtra("isURL", false);
            }
            intent.putExtra("isShowFooter", true);
            intent.putExtra("isShowShareButton", true);
            intent.putExtra("shareID", fragment.newsIds.get(position).toString());
            intent.putExtra("shareTitle", fragment.getResources().getString(R.string.other_news_share_title));
            // For type News, title Hello, language code en and id 42, the share text is the share
            // string resource followed by " - News - Hello - ", then exportNewsUrl and "/en/42".
            intent.putExtra("shareContent", new StringBuilder(fragment.getResources().getString(R.string.other_news_share_content)).append(" - ").append(fragment.types.get(position)).append(" - ").append(fragment.titles.get(position)).append(" - ").append(ApiUrls.exportNewsUrl).append("/").append(LanguageManager.getLangCode()).append("/").append(fragment.newsIds.get(position).toString()).toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivityForResult(intent, 1);
            fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
            try {
                // A logging failure is printed and does not undo the navigation already started.
                LanguageLogger.INSTANCE.logLanguage("news-view", fragment.newsIds.get(position).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }



        }
    }
}
