/*
 * Button handler for the over-limit alert raised by PayClickListener; it only closes the dialog
 * and changes no payment state.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener { final PayClickListener parentListener;
    DismissDialogListener(PayClickListener host) {
        parentListener = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
