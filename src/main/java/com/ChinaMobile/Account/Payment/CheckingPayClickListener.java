/*
 * Pay button handler for the checking page. After hiding the keyboard it branches on the
 * activity's channel. The "alipay" channel starts the activity's delayed data load when a network
 * is available. Any other channel passes the number, amount, customer ID and channel to the
 * details payment page and closes the checking page.
 */
package com.ChinaMobile.Account.Payment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.utility.log.PageLogger;

// Pay button click listener for BillPaymentCheckingActivity
class CheckingPayClickListener implements View.OnClickListener {
    final BillPaymentCheckingActivity activity;

    CheckingPayClickListener(BillPaymentCheckingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager)
                this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.activity.msisdnEditText.getWindowToken(), 0);

        // equals is called on channel, so channel must be non-null here.
        if (this.activity.channel.equals("alipay")) {
            if (HttpUtil.isNetworkAvailable()) {
                this.activity.loadDataDelayed();
            } else {
                this.activity.showErrorMessage("no_internet");
            }
        } else {
            Intent intent = new Intent(MyApplication.getAppContext(), BillPaymentDetailsPaymentActivity.class);
            intent.putExtra("targetHeaderTitle", this.activity.getResources().getString(R.string.menu_str_1601));
            intent.putExtra("pageID", this.activity.getResources().getString(R.string.menu_id_1601));
            intent.putExtra("mobileNum", this.activity.msisdn);
            intent.putExtra("paymentAmount", this.activity.paymentAmount);
            intent.putExtra("customerId", this.activity.customerId);
            intent.putExtra("channel", this.activity.channel);
            // FORWARD_RESULT passes this activity's result target on to the details page, so a
            // result set there reaches the page that started the checking page. CLEAR_TOP removes
            // activities above an existing details page in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            this.activity.startActivity(intent);
            PageLogger.INSTANCE.logPage(this.activity.getResources().getString(R.string.menu_id_1601));
            // Finishing after the start keeps the checking page out of the back stack.
            this.activity.finish();
        }
    }
}
