package com.ChinaMobile.Other.Setting;

import android.content.DialogInterface;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final OtherSettingFragment fragment;

    public ConfirmDialogListener(OtherSettingFragment outer) {
        this.fragment = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button acts; the dialog is dismissed before logoutAndRestart runs
        // with fragment.langChoice.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            fragment.logoutAndRestart(fragment.langChoice);
        }
    }
}
