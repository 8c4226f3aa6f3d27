/*
 * Checks the login form when the button is tapped. It hides the keyboard, copies both inputs into
 * the activity, then shows only the first failing alert: empty account, account shorter than 8
 * characters (for example a 7-digit "1234567"), or empty password. Only when all three checks pass
 * and the network is available does it call createPageLoader. Otherwise it shows the no_internet
 * error.
 */
package com.ChinaMobile.v2.view.auth.login;

import android.view.View;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.common.ViewUtils;
import com.ChinaMobile.v2.utility.http.HttpUtil;

class OnLoginClickListener
        implements View.OnClickListener
{
    final LoginActivity activity;

    OnLoginClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        ViewUtils.hideKeyboard(v);
        // Appending "" turns the Editable into a plain String, so msisdn and password hold
        // snapshots rather than live text.
        if (this.activity.usernameInput != null)
            this.activity.msisdn = (this.activity.usernameInput.getText() + "");
        if (this.activity.passwordInput != null)
            this.activity.password = (this.activity.passwordInput.getText() + "");
        if ((this.activity.msisdn != null) && (this.activity.msisdn.equals("")))
            this.activity.showAlertDialog(R.string.system_alert, R.string.alert_login_no_acc, true, false);
        else if ((this.activity.msisdn != null) && (this.activity.msisdn.length() < 8))
            this.activity.showAlertDialog(R.string.system_alert, R.string.alert_login_not_acc, true, false);
        else if ((this.activity.password != null) && (this.activity.password.equals("")))
            this.activity.showAlertDialog(R.string.system_alert, R.string.alert_login_no_password, true, false);
        else if (HttpUtil.isNetworkAvailable())
            this.activity.createPageLoader();
        else
            this.activity.showErrorAlert("no_internet");
    }
}
