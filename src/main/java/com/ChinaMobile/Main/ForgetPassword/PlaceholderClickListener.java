/*
 * Click listener whose onClick ignores the tap; it keeps a reference to the activity but reads
 * nothing from it.
 */
package com.ChinaMobile.Main.ForgetPassword;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    PlaceholderClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No action
    }
}
