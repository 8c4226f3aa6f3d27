/*
 * Dialog button listener that dismisses the dialog only for the negative button; any other button
 * is ignored here.
 */
package com.ChinaMobile.Other.shortcodes;

import android.content.DialogInterface;

public class DismissNegativeListener implements DialogInterface.OnClickListener {
    final SubListFragment fragment;

    public DismissNegativeListener(SubListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE)
            dialog.dismiss();
    }
}
