/*
 * Gate for the invoice-language submit control: it asks the activity to load only for a logged-in
 * postpaid session with network access.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;

class SubmitClickListener implements View.OnClickListener {
    final EditInvoiceLanguagePostpaidActivity activity;

    SubmitClickListener(EditInvoiceLanguagePostpaidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isLoadable = !MyApplication.getAccessToken().equals("") &&
                LoginSession.INSTANCE.isPostpaid();
        // Without an access token or a postpaid session, the tap is ignored silently and no
        // message is shown.
        if (!isLoadable) {
            return;
        }
        if (HttpUtil.isNetworkAvailable()) {
            activity.loadDataDelayed();
        } else {
            // Online but otherwise eligible taps that find no network get the "no_internet"
            // message instead.
            activity.showErrorMessage("no_internet");
        }
    }
}
