package com.ChinaMobile.v2.view.auth.login;

import android.view.View;

import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

class PrepaidRegisterClickListener
        implements View.OnClickListener
{
    final LoginActivity activity;

    PrepaidRegisterClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        PresentViewUtility.handleUrlScheme(this.activity.asActivity(), v, "openpage://" + PageInfo.P_FUNC_PrepaidCardAccountCreateActivity.getPageId());
    }
}
