/*
 * Checks the three password fields of the password editor in a fixed order and shows the alert for
 * the first rule that fails. When all checks pass, it starts the request through loadDataDelayed
 * if the network is up, or shows no_internet if it is not.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.view.View;

import com.ChinaMobile.helpers.HttpUtil;

class EditPasswordSubmitClickListener implements View.OnClickListener {
    final EditPasswordActivity activity;

    EditPasswordSubmitClickListener(EditPasswordActivity editPasswordActivity) {
        this.activity = editPasswordActivity;
    }

    @Override
    public void onClick(View v) {
        String passwordOriginal = this.activity.originalPasswordInput.getText().toString();
        String passwordNew = this.activity.newPasswordInput.getText().toString();
        String passwordConfirm = this.activity.confirmPasswordInput.getText().toString();
        if (passwordOriginal == null || passwordOriginal.equals("")) {
            this.activity.showAlert("no_original_password");
        } else if (passwordNew == null || passwordNew.equals("")) {
            this.activity.showAlert("no_new_password");
        } else if (passwordConfirm == null || passwordConfirm.equals("")) {
            this.activity.showAlert("no_confirm_new_password");
        } else if (passwordNew.equals(passwordOriginal)) {
            this.activity.showAlert("new_pw_equal_old");
        } else if (passwordNew.length() < 6) {
            this.activity.showAlert("new_pw_no_6_digit");
        } else if (passwordConfirm.length() < 6) {
            this.activity.showAlert("confirm_pw_no_6_digit");
        } else if (!passwordConfirm.equals(passwordNew)) {
            this.activity.showAlert("confirm_pw_not_repeat");
        } else if (HttpUtil.isNetworkAvailable()) {
            this.activity.loadDataDelayed();
        } else {
            this.activity.showErrorMessage("no_internet");
        }
    }
}
