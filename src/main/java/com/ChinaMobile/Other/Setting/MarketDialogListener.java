/*
 * Handles the dialog's buttons. Positive sends a VIEW intent for a market: URI, which throws
 * ActivityNotFoundException if no app handles it. Negative clears updateAvailable and
 * enforceUpdate. Any other button does nothing, and the dialog is not dismissed here.
 */
package com.ChinaMobile.Other.Setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class MarketDialogListener implements DialogInterface.OnClickListener {
    final OtherSettingFragment fragment;

    public MarketDialogListener(OtherSettingFragment outer) {
        this.fragment = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Uri uri = Uri.parse("market://details?id=com.ChinaMobile");
            Intent marketIntent = new Intent("android.intent.action.VIEW", uri);
            fragment.startActivity(marketIntent);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            fragment.updateAvailable = false;
            fragment.enforceUpdate = false;
        }
    }
}
