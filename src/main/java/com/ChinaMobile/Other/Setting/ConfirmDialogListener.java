package com.ChinaMobile.Other.Setting;

import android.content.DialogInterface;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final OtherSettingFragment fragment;

    public ConfirmDialogListener(OtherSettingFragment outer) {
        this.fragment = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button (-1) acts; the dialog is dismissed before logoutAndRestart runs
        // with fragment.langChoice.
        if (which == -1) {
            dialog.dismiss();
            fragment.logoutAndRestart(fragment.langChoice);
        }
    }
}
