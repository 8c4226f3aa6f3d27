package com.ChinaMobile.v2.utility.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Url Click Listener Class (Dialog Option Click Event)
 * <p>
 * When dialog option is clicked, it'll direct to target url.
 */
final class UrlClickListener implements DialogInterface.OnClickListener {

    /* Dialog Option Click Event */
    final String url;
    final Object target;
    final View view;

    /**
     * Initial all values
     *
     * @param url String
     */
    UrlClickListener(String url, View view, Object target) {
        this.url = url;
        this.view = view;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The url is parsed as given, with no check; whichever app handles ACTION_VIEW for it
        // opens.
        final Intent gotoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
        // NEW_TASK lets the intent start from a view's context, which need not be an Activity.
        gotoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The view's context takes precedence over target. If view is null and target is neither
        // an Activity nor a Fragment, the click does nothing.
        try {
            if (this.view != null) {
                this.view.getContext().startActivity(gotoIntent);
            } else if (this.target != null && this.target instanceof Activity) {
                ((Activity) this.target).startActivity(gotoIntent);
            } else if (this.target != null && this.target instanceof Fragment) {
                ((Fragment) this.target).startActivity(gotoIntent);
            }
        } catch (ActivityNotFoundException e) {
            // No installed app can open the url; the click does nothing.
        }
    }
}
