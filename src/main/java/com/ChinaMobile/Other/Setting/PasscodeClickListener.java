/*
 * Starts a passcode query when the passcode row is clicked, only while the fragment has an
 * activity, wrapping itself in a PasscodeCallback so the result reaches the fragment.
 */
package com.ChinaMobile.Other.Setting;

import android.view.View;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.v2.view.auth.passcode.PassCodeDispatcher;

class PasscodeClickListener implements View.OnClickListener
{
    final OtherSettingFragment owner;
    PasscodeClickListener(OtherSettingFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        BaseActivity activity = (BaseActivity) owner.getActivity();

        if (activity != null) {
            PassCodeDispatcher.INSTANCE.postQuery(owner.getActivity(), new PasscodeCallback(this));
        }
    }
}
