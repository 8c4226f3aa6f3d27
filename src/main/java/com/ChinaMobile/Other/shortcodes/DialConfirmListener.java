package com.ChinaMobile.Other.shortcodes;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Confirm button of the dial dialog: calls the fragment's pendingCode. The code is encoded, so a
 * USSD code such as "*123#" keeps its '#' (as %23). Any other button does nothing.
 */
class DialConfirmListener implements DialogInterface.OnClickListener {
    final SubListFragment fragment;

    DialConfirmListener(SubListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE && fragment.pendingCode != null) {
            // ACTION_CALL needs the CALL_PHONE permission and an app that handles it. If either is
            // missing, the exception is logged and no call is placed.
            try {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + Uri.encode(fragment.pendingCode)));
                fragment.startActivity(intent);
            } catch (Exception e) {
                Log.e("ACTION_CALL", "Call failed", e);
            }
        }
    }
}
