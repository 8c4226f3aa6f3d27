/*
 * Handles submit on the prepaid contact email editor. An empty field raises the no_email alert.
 * Otherwise, for a logged-in prepaid user, it sets type to 1 and starts loadDataDelayed, or shows
 * no_internet when offline.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;

class EmailSubmitClickListener implements View.OnClickListener {
    final EditContactEmailPrepaidActivity activity;

    EmailSubmitClickListener(EditContactEmailPrepaidActivity editContactEmailPrepaidActivity) {
        this.activity = editContactEmailPrepaidActivity;
    }

    @Override
    public void onClick(View v) {
        String email = this.activity.eMailAddEditText.getText().toString();
        if (email == null || email.equals("")) {
            this.activity.showResultAlert("no_email");
        } else if (!MyApplication.getAccessToken().equals("") && !LoginSession.INSTANCE.isPostpaid()) {
            if (HttpUtil.isNetworkAvailable()) {
                this.activity.type = 1;
                this.activity.loadDataDelayed();
                return;
            }
            this.activity.showErrorMessage("no_internet");
        }
    }
}
