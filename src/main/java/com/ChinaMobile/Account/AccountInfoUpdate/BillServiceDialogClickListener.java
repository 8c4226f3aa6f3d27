/*
 * Button listener for the bill service editor's dialogs; the positive button closes the dialog and
 * then leaves the screen through the activity's back handling.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.content.DialogInterface;

public class BillServiceDialogClickListener implements DialogInterface.OnClickListener {
    final EditBillServicePostpaidActivity activity;

    public BillServiceDialogClickListener(EditBillServicePostpaidActivity editBillServicePostpaidActivity) {
        this.activity = editBillServicePostpaidActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only the positive button dismisses and leaves, and any other button is ignored.
        switch (i) {
            case DialogInterface.BUTTON_POSITIVE:
                // Dismissing first closes the dialog window before the activity goes away beneath
                // it.
                dialogInterface.dismiss();
                this.activity.onBackPressed();
                return;
        }
    }
}
