/*
 * Dialog button handler that, on the positive button only, dismisses the dialog and returns to
 * RootAppCompatActivity; other buttons do nothing here.
 */
package com.ChinaMobile.Base;

import android.content.DialogInterface;
import android.content.Intent;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.v2.view.root.RootAppCompatActivity;

public class GoToRootClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    public GoToRootClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();

            Intent intent =new Intent(MyApplication.getAppContext(), RootAppCompatActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // CLEAR_TOP closes activities above an existing root instance in the task instead of
            // stacking a new one, and NO_ANIMATION skips the transition.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);

        }
    }
}
