/*
 * Dialog button handler for the user guide alert: the positive button dismisses the dialog and
 * sends a back press to the host activity; other buttons do nothing.
 */
package com.ChinaMobile.Account.prepaidguide;

import android.content.DialogInterface;

public class UserGuideDialogListener implements DialogInterface.OnClickListener{
    final UserGuideFragment fragment;

    public UserGuideDialogListener(UserGuideFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            fragment.getActivity().onBackPressed();

        }
    }
}
