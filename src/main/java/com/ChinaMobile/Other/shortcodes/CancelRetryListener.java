/*
 * Runs when the postpaid alert is cancelled instead of answered: it closes the dialog, then
 * reparses a stored response if one is usable, or refetches when the network is up, or shows a
 * no-internet toast.
 */
package com.ChinaMobile.Other.shortcodes;

import android.content.DialogInterface;

import com.ChinaMobile.helpers.HttpUtil;

public class CancelRetryListener implements DialogInterface.OnCancelListener {
    final ShortCodesFragment fragment;

    public CancelRetryListener(ShortCodesFragment fragment) {
        this.fragment = fragment;
    }

    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        // A body starting with HttpStatus counts as a failed request, the same as null or empty.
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
