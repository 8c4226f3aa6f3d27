/*
 * Second click listener that ignores every tap; like the first, it holds the activity without
 * reading from it.
 */
package com.ChinaMobile.Main.ForgetPassword;

import android.view.View;

class PlaceholderClickListener2 implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    PlaceholderClickListener2(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No action
    }
}
