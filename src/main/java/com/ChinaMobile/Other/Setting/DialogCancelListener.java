/*
 * Cancelling the dialog clears both of the fragment's update flags, updateAvailable and
 * enforceUpdate, which is the same reset MarketDialogListener's negative button makes.
 */
package com.ChinaMobile.Other.Setting;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnCancelListener {
    final OtherSettingFragment fragment;

    public DialogCancelListener(OtherSettingFragment outer) {
        this.fragment = outer;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.updateAvailable = false;
        fragment.enforceUpdate = false;
    }
}
