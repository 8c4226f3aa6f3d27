package com.ChinaMobile.Account.AccountInfoUpdate;

import android.content.DialogInterface;

public class EditPasswordDialogClickListener implements DialogInterface.OnClickListener {
    final EditPasswordActivity activity;

    public EditPasswordDialogClickListener(EditPasswordActivity editPasswordActivity) {
        this.activity = editPasswordActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // -1 is DialogInterface.BUTTON_POSITIVE; only that button dismisses and leaves the screen,
        // and other buttons do nothing here.
        switch (i) {
            case -1:
                dialogInterface.dismiss();
                this.activity.onBackPressed();
                return;
        }
    }
}
