/*
 * Dialog button handler for placing a call. On the positive button it appends the text typed in
 * the shared current dialog's edit field, plus a URL-encoded '#', to the activity's currentUrl and
 * starts a call intent with that URI. On the negative button it dismisses this dialog and every
 * other one.
 */
package com.ChinaMobile.Base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.ChinaMobile.R;

public class CallConfirmListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    public CallConfirmListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            try {
                EditText ed = (EditText) BaseActivity.currentDialog.findViewById(R.id.alert_dialing_edittext_account);
                // If the field is missing or reading it throws, the URL is dialled as it stands.
                activity.currentUrl = activity.currentUrl + ed.getText().toString() + "%23";
            } catch (Exception ex) {

            }

            Intent dial = new Intent("android.intent.action.CALL");
            dial.setData(Uri.parse(activity.currentUrl));
            activity.startActivity(dial);

        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            dialog.dismiss();
            activity.dismissAllDialogs();
        }
    }
}
