/*
 * Starts a phone call to the fragment's hotline number once the user confirms the dialog raised by
 * CallClickListener.
 */
package com.ChinaMobile.Other.ContactUs;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class CallConfirmListener implements DialogInterface.OnClickListener {
    final ContactUsFragment fragment;
    
    public CallConfirmListener(ContactUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        // Only the positive button acts; any other button just closes the dialog.
        case DialogInterface.BUTTON_POSITIVE:
            try {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + fragment.hotlineNumber));
                fragment.startActivity(intent);
            }
            catch (Exception e) {
                // Failures starting the call, such as a missing call permission or no activity for
                // ACTION_CALL, are logged and otherwise ignored.
                Log.e("ACTION_CALL", "Call failed", e);
            }
            break;
        }
    }
}
