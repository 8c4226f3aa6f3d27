/*
 * Click handler on the voucher activation screen that opens the shared web-view activity on an
 * ICCID help page, titled ICCID and with no footer.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.Common.CommonWebViewActivity;
import com.ChinaMobile.MyApplication;

class IccidHelpClickListener implements View.OnClickListener {
    final PrepaidCardRefillVoucherActivateActivity activity;
    IccidHelpClickListener(PrepaidCardRefillVoucherActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MyApplication.getAppContext(), CommonWebViewActivity.class);
        intent.putExtra("targetURL", "https://app.carrier.example/cs2/static/PrepaidCardRefill/SimCardICCID.html");
        intent.putExtra("targetHeaderTitle", "ICCID");
        intent.putExtra("isURL", true);
        intent.putExtra("isShowFooter", false);
        // CLEAR_TOP brings back a web-view activity already in the task and closes anything above
        // it, rather than stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
