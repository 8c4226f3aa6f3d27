/*
 * Dialog button handler that calls submit on the pass-code dialog it holds, whatever button id
 * arrives with the click.
 */
package com.ChinaMobile.v2.view.auth.passcode;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final PassCodeDialogFragment dialog;

    ConfirmClickListener(PassCodeDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        this.dialog.submit();
    }
}
