/*
 * Handles the pay button on the details screen by branching on the channel string. For voucher and
 * alipay it needs submitting to be true and a network, then sets mode 1 and starts a delayed load.
 * For fubon, epaylink and unionpay it hands off to PrepaidCardRefillPaymentActivity. Any other
 * channel does nothing.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.utility.log.PageLogger;

class PayClickListener implements View.OnClickListener {
	final PrepaidCardRefillDetailsActivity activity;
	PayClickListener(PrepaidCardRefillDetailsActivity detailsactivity) {
		activity = detailsactivity;
	}

	public void onClick(View view) {
		if (activity.channel.equals("voucher")) {
			// While submitting is false, the click is ignored and no message is shown.
			if (activity.submitting) {
				if (HttpUtil.isNetworkAvailable()) {
					activity.mode = 1;
					activity.loadDataDelayed();
				} else {
					activity.showErrorMessage("no_internet");
				}
			}
		} else if (activity.channel.equals("fubon")
					|| activity.channel.equals("epaylink")
					|| activity.channel.equals("unionpay")) {
				Intent intent = new Intent(MyApplication.getAppContext(),
						PrepaidCardRefillPaymentActivity.class);
				intent.putExtra(
						"targetHeaderTitle",
						activity.getResources().getString(
								R.string.menu_str_7520));
				intent.putExtra("pageID",
						activity.getResources().getString(R.string.menu_id_7520));
				intent.putExtra("mobileNum", activity.mobileNum);
				intent.putExtra("channel", activity.channel);
				intent.putExtra("refillAmount", activity.refillAmount);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The details activity finishes before the payment activity starts, so going back
				// from payment does not return to it.
				activity.finish();
				activity.startActivity(intent);
				PageLogger.INSTANCE.logPage(activity.getResources().getString(
						R.string.menu_id_7520));
			} else if (activity.channel.equals("alipay") && activity.submitting)
				if (HttpUtil.isNetworkAvailable()) {
					activity.mode = 1;
					activity.loadDataDelayed();
				} else {
					activity.showErrorMessage("no_internet");
				}
	}
}
