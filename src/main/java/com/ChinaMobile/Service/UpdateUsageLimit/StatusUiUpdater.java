/*
 * Runnable that pushes the activity's state and a message into three parts of the screen: the
 * second cost text, the first cost text and the right footer. The message shows when non-empty and
 * hides its view when empty. State 0, state 1 and any other value each pick their own color and
 * status string, and only state 0 enables the right footer. Each part is skipped when its views
 * are null.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

import com.ChinaMobile.R;

class StatusUiUpdater implements Runnable {
    final UpdateUsgaeLimitDetailsActivity activity;
    final String text;

    StatusUiUpdater(UpdateUsgaeLimitDetailsActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        if (activity.costText2 != null) {
            // text must be non-null because equals is called on it. An empty string is still set
            // before the view is hidden.
            if (text.equals("")) {
                activity.costText2.setText(text);
                activity.costText2.setVisibility(View.GONE);
            } else {
                activity.costText2.setText(text);
                activity.costText2.setVisibility(View.VISIBLE);
            }
        }

        if (activity.costText1 != null) {
            switch (activity.state) {
                case 0:
                    activity.costText1.setTextColor(activity.getResources().getColor(R.color.color_1));
                    activity.costText1.setText(activity.getResources().getString(R.string.service_update_usage_limit_details_title_t2_title_status_0));
                    break;
                case 1:
                    activity.costText1.setTextColor(activity.getResources().getColor(R.color.color_5));
                    activity.costText1.setText(activity.getResources().getString(R.string.service_update_usage_limit_details_title_t2_title_status_1));
                    break;
                default:
                    activity.costText1.setTextColor(activity.getResources().getColor(R.color.color_7));
                    activity.costText1.setText(activity.getResources().getString(R.string.service_update_usage_limit_details_title_t2_title_status_2));
                    break;
            }
        }

        // Both views are required, so the dim overlay is only shown while the footer layout is
        // disabled, and hidden while it is enabled.
        if (activity.rightFooterLayout != null && activity.rightFooterDim != null) {
            switch (activity.state) {
                case 0:
                    activity.rightFooterLayout.setEnabled(true);
                    activity.rightFooterDim.setVisibility(View.GONE);
                    break;
                default:
                    activity.rightFooterLayout.setEnabled(false);
                    activity.rightFooterDim.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
