/*
 * Handles the voucher form's submit. It copies the four input texts into activity fields and
 * checks them in a fixed order: phone, ICCID, voucher password, then captcha. The first failing
 * check shows its input error key and stops. If all pass, it opens the details activity for a
 * result, passing the entered values, the selected amount and the recent numbers.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class VoucherSubmitClickListener implements View.OnClickListener {
    final PrepaidCardRefillVoucherActivateActivity activity;
    VoucherSubmitClickListener(PrepaidCardRefillVoucherActivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Get input values
        activity.phoneNumber3 = activity.phoneNumberInput.getText().toString();
        activity.iccid = activity.iccidInput.getText().toString();
        activity.voucherPassword = activity.voucherPasswordInput.getText().toString();
        activity.captchaText = activity.captchaInput.getText().toString();

        // Check phone number length
        if (activity.phoneNumber3 == null || activity.phoneNumber3.equals("")) {
            activity.showInputError("no_phone");
            return;
        }

        // Exactly 8 characters are required, and only the length is checked; for example, 1234567
        // fails with incorrect_phone.
        if (activity.phoneNumber3.length() != 8) {
            activity.showInputError("incorrect_phone");
            return;
        }

        // Check iccid length
        if (activity.iccid == null || activity.iccid.equals("")) {
            activity.showInputError("no_iccid");
            return;
        }

        // The ICCID field must hold exactly 5 characters: 12345 passes and 1234 fails.
        if (activity.iccid.length() != 5) {
            activity.showInputError("incorrect_iccid");
            return;
        }

        // Check voucher password length
        if (activity.voucherPassword == null || activity.voucherPassword.equals("")) {
            activity.showInputError("no_voucher_password");
            return;
        }

        // The voucher password needs at least 16 characters and has no upper limit.
        if (activity.voucherPassword.length() < 16) {
            activity.showInputError("incorrect_voucher_password");
            return;
        }

        // Check captcha
        if (activity.captchaText == null || activity.captchaText.equals("")) {
            activity.showInputError("no_captcha");
            return;
        }

        // The captcha is compared with captchaCode ignoring case, so abcd matches ABCD.
        if (!activity.captchaText.equalsIgnoreCase(activity.captchaCode)) {
            activity.showInputError("incorrect_captcha");
            return;
        }

        // Go to confirm page
        Intent intent = null;
        intent = new Intent(MyApplication.getAppContext(), PrepaidCardRefillDetailsActivity.class);
        intent.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_7510));
        intent.putExtra("pageID", activity.getResources().getString(R.string.menu_id_7510));
        intent.putExtra("mobileNum", activity.phoneNumber3);
        intent.putExtra("channel", "voucher");
        // refillAmount comes from selectedNumber, which none of the checks above looks at.
        intent.putExtra("refillAmount", activity.selectedNumber);
        intent.putExtra("iccid", activity.iccid);
        intent.putExtra("voucherPassword", activity.voucherPassword);
        intent.putStringArrayListExtra("arrayListPhoneNum", activity.recentNumbers);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Started for a result, so the details screen's outcome returns to this activity with
        // request code 999.
        activity.startActivityForResult(intent, 999);
        PageLogger.INSTANCE.logPage(activity.getResources().getString(R.string.menu_id_7510));
    }
}
