/*
 * Default button handler that AlertDialogRunnable uses when no listener is supplied: it closes the
 * dialog for the positive, negative or neutral button and ignores any other ID, such as a list
 * item index.
 */
package com.ChinaMobile.v2.base;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

    final BaseAppCompatActivity activity;

    public DismissClickListener(final BaseAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (id == DialogInterface.BUTTON_NEGATIVE) {
            dialog.dismiss();
        } else if (id == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
        } else if (id == DialogInterface.BUTTON_NEUTRAL) {
            dialog.dismiss();
        }
    }
}
