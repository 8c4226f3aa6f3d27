package com.ChinaMobile.Account.AccountInfoUpdate;

import android.content.DialogInterface;

public class EditPasswordDialogClickListener implements DialogInterface.OnClickListener {
    final EditPasswordActivity activity;

    public EditPasswordDialogClickListener(EditPasswordActivity editPasswordActivity) {
        this.activity = editPasswordActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only the positive button dismisses and leaves the screen, and other buttons do nothing here.
        switch (i) {
            case DialogInterface.BUTTON_POSITIVE:
                dialogInterface.dismiss();
                this.activity.onBackPressed();
                return;
        }
    }
}
