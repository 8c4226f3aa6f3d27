package com.ChinaMobile.Other.Setting;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    final SettingSecurityDetailsActivity activity;

    public DismissDialogListener(SettingSecurityDetailsActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button calls dismiss here; other buttons get no action.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
        }
    }
}
