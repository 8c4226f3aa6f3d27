/*
 * Runs when the postpaid alert's button is pressed: it closes the dialog, then takes the same
 * steps as CancelRetryListener. A usable stored response is reparsed; otherwise it refetches when
 * online or shows a no-internet toast.
 */
package com.ChinaMobile.Other.shortcodes;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

public class RetryClickListener implements DialogInterface.OnClickListener {
    final ShortCodesFragment fragment;

    public RetryClickListener(ShortCodesFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Null, empty or HttpStatus-prefixed bodies all mean nothing usable was fetched.
        if (this.fragment.response != null && !this.fragment.response.equals("")
                && !this.fragment.response.startsWith("HttpStatus")) {
            this.fragment.parseResponse(this.fragment.response);
        } else {
            if (HttpUtil.isNetworkAvailable())
                this.fragment.scheduleAsyncTask();
            else
                this.fragment.showToast("no_internet");
        }
    }
}
