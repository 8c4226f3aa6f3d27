/*
 * Switches the activity to step two after the step-one reply. It hides the keyboard if the phone
 * field is still bound, sets step to 2 and rebuilds the layout for the returned verifyType.
 */
package com.ChinaMobile.Main.ForgetPassword;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowVerifyStepRunnable implements Runnable {
    final ForgetPasswordActivity activity;

    ShowVerifyStepRunnable(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.phoneEditText != null) {
            InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(activity.phoneEditText.getWindowToken(), 0);
        }

        // step must change before updateLayoutForStep, which reads it to pick the step-two fields.
        activity.step = 2;
        activity.updateLayoutForStep();
    }
}
