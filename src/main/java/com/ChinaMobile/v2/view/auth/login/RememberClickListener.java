/*
 * Toggles the remember-account option. It reads the session's current flag, shows the opposite
 * tickbox image, stores the new value as a Boolean tag on the tapped view, and writes it back to
 * the session.
 */
package com.ChinaMobile.v2.view.auth.login;

import android.view.View;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.LoginSession;

class RememberClickListener
        implements View.OnClickListener
{
    final LoginActivity activity;

    RememberClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        boolean autoAccount = LoginSession.INSTANCE.isRememberAccount();
        if (autoAccount)
            this.activity.rememberButton.setImageResource(R.drawable.tickbox_blank);
        else
            this.activity.rememberButton.setImageResource(R.drawable.tickbox_apply);
        v.setTag(Boolean.valueOf(!autoAccount));
        LoginSession.INSTANCE.setRememberAccount(!autoAccount);
    }
}
