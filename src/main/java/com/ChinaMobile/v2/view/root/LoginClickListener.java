package com.ChinaMobile.v2.view.root;

import android.view.View;

import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

class LoginClickListener implements View.OnClickListener {

    final RootAppCompatActivity activity;

    LoginClickListener(RootAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * The button toggles: a logged-in user is logged out with a confirmation dialog; otherwise the
     * login page opens through the URL scheme.
     */
    @Override
    public void onClick(View v) {
        if(LoginSession.INSTANCE.isLoggedIn()) {
            activity.showLogoutSuccessDialog();
        } else {
            PresentViewUtility.handleUrlScheme(activity.asActivity(), v, "openlogin://");
        }
    }

}
