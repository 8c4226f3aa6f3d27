/*
 * Dialog button handler that acts only on the positive button: it dismisses the dialog, drops the
 * fragment's cached tier-limit and change responses, then refreshes the fragment.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.content.DialogInterface;

public class ClearDialogListener implements DialogInterface.OnClickListener {
    final UpdateUsageLimitDetailFragment owner;

    public ClearDialogListener(UpdateUsageLimitDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            owner.tierLimitResponse = null;
            owner.changeResponse = null;
            owner.refreshFragment();
        }
    }
}
