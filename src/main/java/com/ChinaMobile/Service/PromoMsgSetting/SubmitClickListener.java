/*
 * Builds the submit payload from the details activity's items and starts the submit. It copies
 * optInContent into selectedOptIn and joins each item's catId and catStatus, in list order, into
 * two comma-separated strings. It then sets pageMode to SUBMIT and calls loadDataDelayed, or shows
 * no_internet and leaves the mode unchanged.
 */
package com.ChinaMobile.Service.PromoMsgSetting;

import android.view.View;

import com.ChinaMobile.helpers.HttpUtil;

import java.util.HashMap;

class SubmitClickListener implements View.OnClickListener {

    final PromoMsgSettingDetailsActivity activity;

    SubmitClickListener(PromoMsgSettingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The fields are reset first so a repeated click never appends to an earlier payload.
            activity.selectedOptIn = 0;
            activity.categoryIds = "";
            activity.categoryStatuses = "";
            activity.selectedOptIn = activity.optInContent;

            // Join the category ids and their statuses into comma-separated lists
            if (activity.items != null && activity.items.size() > 0) {
                // For example, items with catId 11 set to OPT-IN and catId 12 set to OPT-OUT give
                // "11,12" and "OPT-IN,OPT-OUT". A comma is added only once the string is
                // non-empty.
                for (int i = 0; i < activity.items.size(); i += 1) {
                    HashMap<String, Object> item = activity.items.get(i);
                    if (!activity.categoryIds.equals(""))
                        activity.categoryIds += ",";
                    activity.categoryIds += item.get("catId");
                    if (!activity.categoryStatuses.equals(""))
                        activity.categoryStatuses += ",";
                    activity.categoryStatuses += item.get("catStatus");
                }
            }
            // The mode changes only when a request can be made, so a failed attempt leaves the
            // page in VIEW mode.
            if (HttpUtil.isNetworkAvailable()) {
                activity.pageMode = PageMode.SUBMIT;
                activity.loadDataDelayed();
            } else {
                activity.showErrorMessage("no_internet");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
