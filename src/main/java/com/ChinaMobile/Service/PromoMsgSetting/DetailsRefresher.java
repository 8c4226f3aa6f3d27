/*
 * Pushes the details activity's parsed data into its views on the UI thread. For postpaid sessions
 * it sets both titles and hides the list for option 3; otherwise it hides both titles. It then
 * refreshes the adapter and resizes the list to fit its rows.
 */
package com.ChinaMobile.Service.PromoMsgSetting;

import android.view.View;

import com.ChinaMobile.helpers.ViewUtil;
import com.ChinaMobile.v2.config.LoginSession;

class DetailsRefresher implements Runnable {

    final PromoMsgSettingDetailsActivity activity;

    DetailsRefresher(PromoMsgSettingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (LoginSession.INSTANCE.isPostpaid()) {
            if (activity.titleOne != null) activity.titleOne.setText(activity.subTitle);
            if (activity.titleTwo != null) activity.titleTwo.setText(activity.catName);

            // Option 3 is the choice that carries no category list, matching the submit that
            // leaves out catId and catStatus for it.
            if (activity.optInContent == 3) {
                if (activity.listView != null) activity.listView.setVisibility(View.GONE);
            } else {
                if (activity.listView != null) activity.listView.setVisibility(View.VISIBLE);
            }
        } else {
            if (activity.titleOne != null) activity.titleOne.setVisibility(View.GONE);
            if (activity.titleTwo != null) activity.titleTwo.setVisibility(View.GONE);
        }

        if (activity.detailsAdapter != null) activity.detailsAdapter.notifyDataSetChanged();
        // The list is resized after the data change so its height matches the new row count.
        if (activity.listView != null) ViewUtil.fitListViewHeight(activity.listView);
    }
}
