package com.ChinaMobile.Other.Setting;

import android.content.DialogInterface;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.LoginSession;

public class ResetDialogListener implements DialogInterface.OnClickListener {
    final OtherSettingFragment fragment;

    public ResetDialogListener(OtherSettingFragment outer) {
        this.fragment = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Positive button only. Auto-save is switched off and its label set to off; then the
        // saved account, password and remember-account flag are cleared.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            LoginSession loginSession = LoginSession.INSTANCE;
            loginSession.saveAutoSave(Boolean.valueOf(false));
            // table1R1ValueText must already be bound here, since it is not null-checked.
            fragment.table1R1ValueText.setText(fragment.getResources().getString(R.string.off));
            LoginSession loginSession2 = LoginSession.INSTANCE;
            loginSession2.saveAccount("");
            LoginSession loginSession3 = LoginSession.INSTANCE;
            loginSession3.savePassword("");
            LoginSession loginSession4 = LoginSession.INSTANCE;
            loginSession4.setRememberAccount(false);
        }
    }
}
