/*
 * Button listener for the prepaid email editor's dialogs; the positive button closes the dialog
 * and then leaves the screen through back handling.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.content.DialogInterface;

public class EmailDialogClickListener implements DialogInterface.OnClickListener {
    final EditContactEmailPrepaidActivity activity;

    public EmailDialogClickListener(EditContactEmailPrepaidActivity editContactEmailPrepaidActivity) {
        this.activity = editContactEmailPrepaidActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The positive button alone dismisses and leaves the screen, and others are ignored here.
        switch (i) {
            case DialogInterface.BUTTON_POSITIVE:
                // The dismissal comes first, so the dialog window is gone before the activity
                // closes.
                dialogInterface.dismiss();
                this.activity.onBackPressed();
                return;
        }
    }
}
