/*
 * Handles cancellation of the registration success dialog by still moving on to the verification
 * page, carrying the raw reply and the address.
 */
package com.ChinaMobile.v2.view.func.emailreminder;

import android.content.DialogInterface;
import android.os.Bundle;

import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

public class FillCancelListener implements DialogInterface.OnCancelListener {
    final EmailReminderFillActivity activity;

    public FillCancelListener(EmailReminderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("response", activity.response);
        bundle.putString("email_addr", activity.email);
        PresentViewUtility.handleUrlScheme(activity.asActivity(), null, "openpage://" + PageInfo.P_FUNC_EmailReminderVerifyActivity.getPageId(), bundle);
    }
}
