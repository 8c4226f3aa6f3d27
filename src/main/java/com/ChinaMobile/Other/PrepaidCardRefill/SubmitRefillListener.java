/*
 * Checks the phone number on the online refill screen. When there is a network, it opens the
 * details activity for a result and passes the number, the chosen pay type as the channel, the
 * amount and the recent numbers list. Errors are shown on this screen instead.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.utility.log.PageLogger;

class SubmitRefillListener implements View.OnClickListener {
    final PrepaidCardRefillOnlineActivity activity;
    SubmitRefillListener(PrepaidCardRefillOnlineActivity prepaidcardrefillonlineactivity) {
        activity = prepaidcardrefillonlineactivity;
    }
    public void onClick(View view) {
        // The text is kept in presetPhone even when the checks fail.
        activity.presetPhone = activity.phoneEdit.getText().toString();
        // The checks run in order: empty first, then under 8 characters (for example, 12345 gives
        // no_8_digit), then the network.
        if (activity.presetPhone == null || activity.presetPhone.equals("")) {
            activity.showInputError("no_phone");
        } else if (activity.presetPhone.length() < 8) {
            activity.showInputError("no_8_digit");
        } else if (HttpUtil.isNetworkAvailable()) {
            Intent intent = new Intent(MyApplication.getAppContext(), com.ChinaMobile.Other.PrepaidCardRefill.PrepaidCardRefillDetailsActivity.class);
            intent.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_7510));
            intent.putExtra("pageID", activity.getResources().getString(R.string.menu_id_7510));
            intent.putExtra("mobileNum", activity.presetPhone);
            intent.putExtra("channel", activity.selectedPayType);
            intent.putExtra("refillAmount", activity.selectedAmount);
            intent.putStringArrayListExtra("arrayListPhoneNum", activity.recentNumbers);
            intent.addFlags(0x4000000);
            // Request code 1 marks the result that comes back from the details activity.
            activity.startActivityForResult(intent, 1);
            PageLogger.INSTANCE.logPage(activity.getResources().getString(R.string.menu_id_7510));
        } else {
            activity.showErrorMessage("no_internet");
        }
    }
}
