/*
 * Back handler for the voucher screen that closes the soft keyboard for its input fields and then
 * runs the activity's back navigation.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class VoucherHideKeyboardClickListener implements View.OnClickListener {
    final PrepaidCardRefillVoucherActivateActivity activity;

    VoucherHideKeyboardClickListener(PrepaidCardRefillVoucherActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager m = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each call uses one field's window token, and flag 0 hides the keyboard with no extra
        // conditions.
        m.hideSoftInputFromWindow(activity.phoneNumberInput.getWindowToken(), 0);
        m.hideSoftInputFromWindow(activity.iccidInput.getWindowToken(), 0);
        m.hideSoftInputFromWindow(activity.iccidInput.getWindowToken(), 0);
        m.hideSoftInputFromWindow(activity.captchaInput.getWindowToken(), 0);
        activity.onBackPressed();
    }
}
