/*
 * Opens the current-services details screen from the VAS management fragment, choosing the
 * postpaid or prepaid activity from the login session. Both branches pass a header title and page
 * ID read from string resources, start the screen for a result with request code 1, log the page
 * ID, and apply a bottom slide-in animation.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.log.PageLogger;

class CurrentDetailsClickListener implements View.OnClickListener {
    final VASManagementFragment fragment;

    CurrentDetailsClickListener(VASManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Postpaid accounts get the 3110 title and ID, and prepaid accounts get the 4110 pair.
        if (LoginSession.INSTANCE.isPostpaid()) {
            Intent myIntent = new Intent(MyApplication.getAppContext(), VASManagementPostpaidCurrentDetailsActivity.class);
            myIntent.putExtra("targetHeaderTitle", fragment.getResources().getString(R.string.menu_str_3110));
            myIntent.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_3110));
            // CLEAR_TOP brings back an existing instance of this screen rather than pushing a
            // duplicate.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivityForResult(myIntent, 1);
            PageLogger.INSTANCE.logPage(fragment.getResources().getString(R.string.menu_id_3110));
            // Placed after starting the activity so that the slide-in overrides the default
            // transition.
            fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        } else {
            Intent myIntent = new Intent(MyApplication.getAppContext(), VASManagementPrepaidCurrentDetailsActivity.class);
            myIntent.putExtra("targetHeaderTitle", fragment.getResources().getString(R.string.menu_str_4110));
            myIntent.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_4110));
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivityForResult(myIntent, 1);
            PageLogger.INSTANCE.logPage(fragment.getResources().getString(R.string.menu_id_4110));
            fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        }
    }
}
