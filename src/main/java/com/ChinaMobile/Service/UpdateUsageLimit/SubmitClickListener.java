/*
 * Submit handler that rebuilds the suspension level string from the activity's digit fields. Then,
 * for a logged-in session with a non-empty access token, it loads data if a network is available,
 * or shows the no_internet error.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;

class SubmitClickListener implements View.OnClickListener {
    final UpdateUsgaeLimitDetailsActivity activity;

    SubmitClickListener(UpdateUsgaeLimitDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.tenths != 0) {
            // Example: hundreds 1, tens 2, units 3 and tenths 5 give "123.5". With tenths 0 the
            // else branch yields the integer string "123", with no decimal point.
            float combinedDecimal = activity.tenths / 10.0f;
            int combinedInteger = activity.hundreds * 100 + activity.tens * 10 + activity.units;
            float total = combinedInteger + combinedDecimal;
            activity.suspensionLevel = Float.toString(total);
        } else {
            int intSuspensionLevel = activity.hundreds * 100 + activity.tens * 10 + activity.units;
            int total = intSuspensionLevel + activity.tenths / 10;
            activity.suspensionLevel = Integer.toString(total);
        }

        String token = MyApplication.getAccessToken();

        if (!token.equals("") && LoginSession.INSTANCE.isLoggedIn()) {
            boolean networkAvailable = HttpUtil.isNetworkAvailable();
            if (networkAvailable) {
                activity.loadDataDelayed();
            } else {
                activity.showErrorMessage("no_internet");
            }
        }
    }
}
