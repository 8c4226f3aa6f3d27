/*
 * Opens the available-services details screen from the VAS management fragment, picking the
 * postpaid or prepaid activity from the login session. Each branch passes a header title and page
 * ID from string resources, starts the screen for a result with request code 1, logs the same page
 * ID, and plays a slide-in-from-bottom transition.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.log.PageLogger;

class AvailableDetailsClickListener implements View.OnClickListener {
    final VASManagementFragment fragment;

    AvailableDetailsClickListener(VASManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The postpaid branch uses the 3120 resources, and the prepaid branch uses the matching
        // 4120 ones.
        if (LoginSession.INSTANCE.isPostpaid()) {
            Intent myIntent = new Intent(MyApplication.getAppContext(), VASManagementPostpaidAvailableDetailsActivity.class);
            myIntent.putExtra("targetHeaderTitle", fragment.getResources().getString(R.string.menu_str_3120));
            myIntent.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_3120));
            // CLEAR_TOP reuses an instance of the target activity already in the task instead of
            // stacking a second copy.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivityForResult(myIntent, 1);
            PageLogger.INSTANCE.logPage(fragment.getResources().getString(R.string.menu_id_3120));
            // This follows the start call so that the custom animation replaces the default one.
            fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        } else {
            Intent myIntent = new Intent(MyApplication.getAppContext(), VASManagementPrepaidAvailableDetailsActivity.class);
            myIntent.putExtra("targetHeaderTitle", fragment.getResources().getString(R.string.menu_str_4120));
            myIntent.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_4120));
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivityForResult(myIntent, 1);
            PageLogger.INSTANCE.logPage(fragment.getResources().getString(R.string.menu_id_4120));
            fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        }
    }
}
