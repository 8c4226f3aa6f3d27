/*
 * Handles the login screen's back button by hiding the soft keyboard from the tapped view, then
 * running the activity's normal back handling.
 */
package com.ChinaMobile.v2.view.auth.login;

import android.view.View;

import com.ChinaMobile.v2.utility.common.ViewUtils;

class BackClickListener
        implements View.OnClickListener
{
    final LoginActivity activity;

    BackClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        ViewUtils.hideKeyboard(v);
        this.activity.onBackPressed();
    }
}
