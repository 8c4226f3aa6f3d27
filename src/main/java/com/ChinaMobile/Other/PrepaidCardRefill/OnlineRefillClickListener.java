/*
 * Handles a tap that opens the online refill screen from a PrepaidCardRefillActivity, passing it a
 * header title and a page ID, then logs the page view.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class OnlineRefillClickListener implements View.OnClickListener  {
    final PrepaidCardRefillActivity activity;

    OnlineRefillClickListener(PrepaidCardRefillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MyApplication.getAppContext(), PrepaidCardRefillOnlineActivity.class);
        intent.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_7501));
        // Opened as 2200 (the logged-in user's own refill), the online screen gets "2200" and pre-fills the number.
        intent.putExtra("pageID", "2200".equals(activity.pageKey) ? activity.pageKey : activity.getResources().getString(R.string.menu_id_7501));
        // CLEAR_TOP brings an existing online screen forward and finishes the activities above it,
        // instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // The logged page is always menu_id_7501, even when the extra carried the activity's own
        // page key.
        PageLogger.INSTANCE.logPage(activity.getResources().getString(R.string.menu_id_7501));
    }
}
