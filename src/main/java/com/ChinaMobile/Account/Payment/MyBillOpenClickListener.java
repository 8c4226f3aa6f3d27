/*
 * Opens the bill page through the app's URL scheme handler. A missing or empty access token, or a
 * session that is not postpaid, sends a URL that asks for login before opening the page. Otherwise
 * the payment activity is finished and the page opens directly.
 */
package com.ChinaMobile.Account.Payment;

import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

// Opens the "My Bill" page, asking for login first when needed
class MyBillOpenClickListener implements View.OnClickListener {
    final BillPaymentActivity activity;

    MyBillOpenClickListener(BillPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String accessToken = MyApplication.getAccessToken();
        if (accessToken == null || accessToken.equals("")
                || !LoginSession.INSTANCE.isPostpaid()) {
            // The URL joins the login scheme and the page scheme with ";", followed by the page
            // ID.
            String loginUrl = "openlogin://;openpage://"
                    + PageInfo.P_FUNC_MyBillFragment.getPageId();
            PresentViewUtility.handleUrlScheme(this.activity.getSelf(), v, loginUrl);
        } else {
            // The payment activity is finished before navigating, so it is not left behind the
            // bill page.
            this.activity.finish();
            String billUrl = "openpage://" + PageInfo.P_FUNC_MyBillFragment.getPageId();
            PresentViewUtility.handleUrlScheme(this.activity.getSelf(), v, billUrl);
        }
    }
}
