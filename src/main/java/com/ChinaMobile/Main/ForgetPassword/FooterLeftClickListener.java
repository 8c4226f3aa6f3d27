/*
 * Routes taps on the left footer button to onBackPressed; bindViews starts that button hidden and
 * disabled.
 */
package com.ChinaMobile.Main.ForgetPassword;

import android.view.View;

class FooterLeftClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    FooterLeftClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
