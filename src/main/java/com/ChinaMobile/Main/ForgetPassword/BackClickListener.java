/*
 * Sends taps on the header back button to the activity's onBackPressed, which hides the keyboard
 * and leaves with the slide-out animation.
 */
package com.ChinaMobile.Main.ForgetPassword;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    BackClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
