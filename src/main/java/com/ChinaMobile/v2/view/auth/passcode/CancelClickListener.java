/*
 * Dialog button handler that dismisses the pass-code dialog it holds, whatever button or id is
 * clicked.
 */
package com.ChinaMobile.v2.view.auth.passcode;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final PassCodeDialogFragment dialog;

    CancelClickListener(PassCodeDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        this.dialog.dismiss();
    }
}
