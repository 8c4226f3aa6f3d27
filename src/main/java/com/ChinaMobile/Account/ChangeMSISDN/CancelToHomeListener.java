/*
 * Dialog cancel listener used after a successful number change. Cancelling the alert brings the
 * root activity forward.
 */
package com.ChinaMobile.Account.ChangeMSISDN;

import android.content.DialogInterface;
import android.content.Intent;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.v2.view.root.RootAppCompatActivity;

public class CancelToHomeListener implements DialogInterface.OnCancelListener {
    final ChangeMSISDNConfirmActivity activity;

    public CancelToHomeListener(ChangeMSISDNConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // The intent is built from the application context but started from the activity, so it
        // opens in the activity's task.
        Intent intent = new Intent(MyApplication.getAppContext(), RootAppCompatActivity.class);
        // The root comes forward without a transition and the screens above it close.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }
}
