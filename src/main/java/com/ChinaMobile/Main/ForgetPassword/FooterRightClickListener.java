/*
 * Handles the right footer button, which advances the forget-password flow. It validates the
 * current step's fields and copies them into the activity's request fields, then starts loading
 * when the network is up. Step one copies the phone number and language code. Step two copies
 * either the identity fields or the SMS passcode and new password, chosen by the verifyType from
 * the step-one reply.
 */
package com.ChinaMobile.Main.ForgetPassword;

import android.view.View;

import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

class FooterRightClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    FooterRightClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // validateInput returns true when it found an error and already showed its alert, so
        // nothing else runs in that case.
        boolean hasError = activity.validateInput();

        if (!hasError) {
            if (activity.step == 1) {
                activity.phoneNumber2 = activity.phoneEditText.getText().toString();
                activity.phoneTextView.setText(activity.phoneNumber2);
                activity.language = LanguageManager.getLangCode();
            } else if (activity.step == 2) {
                if (activity.verifyType.equals("hkid")
                        || activity.verifyType.equals("passport")
                        || activity.verifyType.equals("staff")) {
                    // The phone entry is hidden at step two but still holds the number typed at
                    // step one.
                    activity.phoneNumber2 = activity.phoneEditText.getText().toString();
                    activity.dateOfBirth = activity.dateEditText.getText().toString();
                    activity.hkid = activity.idEditText.getText().toString();
                    // Identity checks always ask for the "sms" channel.
                    activity.channel = "sms";
                } else if (activity.verifyType.equals("vip")) {
                    activity.phoneNumber2 = activity.phoneEditText.getText().toString();
                    activity.passcode = activity.smsEditText.getText().toString();
                    activity.password = activity.newPasswordEditText.getText().toString();
                } else if (activity.verifyType.equals("prepaid")) {
                    activity.phoneNumber2 = activity.phoneEditText.getText().toString();
                    activity.passcode = activity.smsEditText.getText().toString();
                    activity.password = activity.newPasswordEditText.getText().toString();
                }
            }

            // Without a connection, showErrorMessage gets the "no_internet" tag; the copied values
            // stay set, so a later tap resends them.
            if (HttpUtil.isNetworkAvailable()) {
                activity.loadDataDelayed();
            } else {
                activity.showErrorMessage("no_internet");
            }
        }
    }
}
