/*
 * Handles submit on the postpaid bill service editor. When status is ON, an empty email field
 * raises the no_email alert. Otherwise the field text is stored in get_email. For a logged-in
 * postpaid user with network, type is set to 1 and loadDataDelayed starts the request; without
 * network, no_internet is shown.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;

class BillServiceSubmitClickListener implements View.OnClickListener {
    final EditBillServicePostpaidActivity activity;

    BillServiceSubmitClickListener(EditBillServicePostpaidActivity editBillServicePostpaidActivity) {
        this.activity = editBillServicePostpaidActivity;
    }

    @Override
    public void onClick(View v) {
        if ("ON".equalsIgnoreCase(this.activity.status) && (this.activity.eMailAddEditText.getText().toString().equals(null) || this.activity.eMailAddEditText.getText().toString().equals(""))) {
            this.activity.showResultAlert("no_email");
        } else {
            this.activity.get_email = this.activity.eMailAddEditText.getText().toString();
            // A blank access token or a prepaid session makes the tap stop here without any alert,
            // although get_email has already been overwritten.
            if (!MyApplication.getAccessToken().equals("") && LoginSession.INSTANCE.isPostpaid()) {
                if (HttpUtil.isNetworkAvailable()) {
                    this.activity.type = 1;
                    this.activity.loadDataDelayed();
                } else {
                    this.activity.showErrorMessage("no_internet");
                }
            }
        }
    }
}
