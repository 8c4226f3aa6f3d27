/*
 * Refreshes the bill payment screen from the activity's prompt, remark, paymentCompleted and
 * accountBalance fields. It loads prompt into the upper web view, loads remark into the lower one,
 * and prefills the amount field. Any exception is swallowed, so a failure silently skips the
 * remaining updates.
 */
package com.ChinaMobile.Account.Payment;

import android.view.View;

class UpdateViewsTask implements Runnable {

    final BillPaymentActivity activity;

    UpdateViewsTask(BillPaymentActivity activity) {
	this.activity = activity;
    }

    @Override
    public void run() {
	try {
	    activity.upperWebView.setVisibility(View.GONE);
	    if (null != activity.prompt) {
		// A value starting with http is loaded as a URL; anything else is rendered as inline UTF-8
		// HTML.
		if (activity.prompt.startsWith("http")) {
		    activity.upperWebView.loadUrl(activity.prompt);
		} else {
		    activity.upperWebView.loadData(activity.prompt, "text/html; charset=utf-8", "UTF-8");
		}
	    } else {
		activity.upperWebView.setVisibility(View.VISIBLE);
	    }

	    activity.lowerWebView.setVisibility(View.GONE);
	    if (null != activity.remark) {
		if (activity.remark.startsWith("http")) {
		    activity.lowerWebView.loadUrl(activity.remark);
		} else {
		    activity.lowerWebView.loadData(activity.remark, "text/html; charset=utf-8", "UTF-8");
		}
	    } else {
		activity.lowerWebView.setVisibility(View.VISIBLE);
	    }
	    // The amount stays empty after payment or when the balance is null, empty or 0; a balance
	    // of 120.50 prefills 120.50.
	    if (activity.paymentCompleted
		    || activity.accountBalance == null
		    || activity.accountBalance.equals("")
		    || activity.accountBalance.equals("0")
	       ) {
		activity.amountEditText.setText("");
	    } else {
		activity.amountEditText.setText(activity.accountBalance);
	    }
	} catch (Exception exception) {
	}
    }
}
