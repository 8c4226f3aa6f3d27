/*
 * Dialog button listener that reads an account from the dialog's edit text and substitutes it into
 * a dial URL template. It then opens the phone dialer with the resulting tel: URI, taking a
 * context from the view, an activity host or a fragment's activity.
 */
package com.ChinaMobile.v2.utility.navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.ChinaMobile.R;

final class DialOnClickListener implements DialogInterface.OnClickListener {

    final String dialUrlTemplate;
    final View view;
    final Object host;

    DialOnClickListener(String dialUrlTemplate, View view, Object host) {
        this.dialUrlTemplate = dialUrlTemplate;
        this.view = view;
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This stays empty if the lookup below fails, and the [[s]] placeholder is then simply
        // removed. After substitution the template is decoded and re-encoded: "123[[s]]%23" with
        // account "45" becomes "12345%23", decodes to "12345#" and encodes back to "12345%23".
        String account = "";
        // to get user input edit text value
        try {
            EditText et = (EditText) ((AlertDialog) dialog).findViewById(R.id.alert_dialing_edittext_account);
            account = et.getText().toString();
        } catch (Exception e) {
        }
        // prepare telephone number by template
        String urlSuffix = Uri.encode(Uri.decode(dialUrlTemplate.replace("[[s]]", account)));
        // Create the intent
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Set the data for the intent as the phone number.
        intent.setData(Uri.parse("tel:" + urlSuffix));
        // NEW_TASK lets startActivity work from a non-activity context, such as one taken from the
        // view.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = null;
        // The view's context takes precedence over the host; a fragment not attached to an
        // activity yields a null context.
        if (view != null) {
            context = view.getContext();
        } else if (host != null && host instanceof Activity) {
            context = (Activity) host;
        } else if (host != null && host instanceof Fragment) {
            context = ((Fragment) host).getActivity();
        }
        // resolveActivity returns null when no app handles ACTION_DIAL, and then nothing is opened
        // and no error is shown.
        if (context != null && intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
