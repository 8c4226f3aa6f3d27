/*
 * Dialog click handler for the error-report prompt. The positive button builds a tel: URI from a
 * phone-number string resource and starts a call with it. The negative button closes the dialog
 * and then calls activity.dismissAllDialogs().
 */
package com.ChinaMobile.Base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ChinaMobile.R;

public class CallReportClickListener
        implements DialogInterface.OnClickListener
{
    public CallReportClickListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        if(which == DialogInterface.BUTTON_POSITIVE)
        {
            dialog.dismiss();
            Intent intent = new Intent("android.intent.action.CALL");
            // The "tel:" scheme prefix is what turns the bare number from resources into a URI the
            // CALL action can dial; the number is read from resources at click time.
            StringBuffer stringbuffer = new StringBuffer();
            stringbuffer.append("tel:");
            stringbuffer.append(activity.getResources().getString(R.string.alert_error_report_phone_num));
            intent.setData(Uri.parse(stringbuffer.toString()));
            activity.startActivity(intent);
        }
        else if(which == DialogInterface.BUTTON_NEGATIVE)
        {
            dialog.dismiss();
            activity.dismissAllDialogs();
        }
    }

    final BaseActivity activity;
}
