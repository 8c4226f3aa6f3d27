package com.ChinaMobile.v2.utility.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Dial Click Listener Class (Dialog Option Click Event)
 * <p>
 * When dialog option is clicked, it'll direct to target number.
 */
final class DialClickListener implements DialogInterface.OnClickListener {

    /* Dialog Option Click Event */
    final String phoneNumber;
    final View view;
    final Object target;

    /**
     * Initial all values
     *
     * @param phoneNumber String
     */
    DialClickListener(String phoneNumber, View view, Object target) {
        this.phoneNumber = phoneNumber;
        this.view = view;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // ACTION_DIAL opens the dialer with the number filled in and places no call, so no call
        // permission is needed.
        final Intent gotoIntent = new Intent(Intent.ACTION_DIAL);
        // For example, "12345" becomes tel:12345; the number is neither checked nor encoded.
        gotoIntent.setData(Uri.parse("tel:" + this.phoneNumber));
        gotoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Context context = null;

        // Context priority: the view's, then an Activity target, then a Fragment target's host
        // activity.
        if (this.view != null) {
            context = this.view.getContext();
        } else if (this.target != null && this.target instanceof Activity) {
            context = (Activity) this.target;
        } else if (this.target != null && this.target instanceof Fragment) {
            context = ((Fragment) this.target).getActivity();
        }

        // No context (e.g. fragment already detached): nothing to start from
        if (context == null) { return; }

        // Returns quietly on devices with no dialer instead of throwing ActivityNotFoundException.
        if (gotoIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(gotoIntent);
        }
    }
}
