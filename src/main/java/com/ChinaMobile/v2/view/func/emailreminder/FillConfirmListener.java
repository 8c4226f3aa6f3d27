/*
 * Opens the verification page when the registration success dialog's positive button is pressed,
 * passing the raw reply and the address in a bundle.
 */
package com.ChinaMobile.v2.view.func.emailreminder;

import android.content.DialogInterface;
import android.os.Bundle;

import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

public class FillConfirmListener implements DialogInterface.OnClickListener {
    final EmailReminderFillActivity activity;

    public FillConfirmListener(EmailReminderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button navigates; any other button id is ignored by this listener.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("response", activity.response);
            bundle.putString("email_addr", activity.email);
            PresentViewUtility.handleUrlScheme(activity.asActivity(), null, "openpage://" + PageInfo.P_FUNC_EmailReminderVerifyActivity.getPageId(), bundle);
        }
    }
}
