/*
 * Opens a tapped user guide entry in PrepaidCardInfoWebViewActivity: the tap position indexes the
 * fragment's contentList and responseList, which parseResponse fills in step with titleList, so
 * that entry's HTML content and raw JSON go into the intent. The entry is passed as HTML data with
 * an empty URL and no footer.
 */
package com.ChinaMobile.Account.prepaidguide;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.Other.PrepaidCardInfo.PrepaidCardInfoWebViewActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class PrepaidCardClickListener implements AdapterView.OnItemClickListener {
    final UserGuideFragment fragment;

    PrepaidCardClickListener(UserGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Taps are ignored until onCreateView has created titleList.
        if( fragment.titleList != null ) {

            Intent intent = new Intent(MyApplication.getAppContext(), PrepaidCardInfoWebViewActivity.class);
            intent.putExtra("targetURL", "");
            intent.putExtra("targethtmlData", fragment.contentList.get(i));
            intent.putExtra("targetHeaderTitle", fragment.getResources().getString(R.string.menu_str_2300));
            intent.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_2300));
            intent.putExtra("responseStr",fragment.responseList.get(i));
            intent.putExtra("isURL",false);
            intent.putExtra("isShowFooter",false);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Request code 1 routes the result back to this fragment.
            fragment.startActivityForResult(intent,1);
            fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom,R.anim.hold);
            PageLogger.INSTANCE.logPage(fragment.getResources().getString(R.string.menu_id_2300));
        }
    }
}
