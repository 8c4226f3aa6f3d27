/*
 * Dialog click handler: the positive button closes the dialog and starts a call to the activity's
 * currentUrl, and the negative button closes it and then calls activity.dismissAllDialogs().
 */
package com.ChinaMobile.Base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class CallClickListener
        implements DialogInterface.OnClickListener
{
    public CallClickListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Positive button dials the activity's stored tel: URI
                dialog.dismiss();
                // The CALL action dials straight away rather than opening the dialer, so
                // currentUrl must hold a tel: URI by the time the button is pressed.
                Intent intent = new Intent("android.intent.action.CALL");
                intent.setData(Uri.parse(activity.currentUrl));
                activity.startActivity(intent);
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                activity.dismissAllDialogs();
                break;

            // The neutral button and any other value get no handling here.
            default:
                break;
        }
    }

    final BaseActivity activity;
}
