/*
 * Opens the pending-services details screen from the VAS management fragment, choosing the
 * postpaid or prepaid activity by the session's account type. Each path puts a header title and
 * page ID from string resources into the intent, starts it for a result with request code 1, logs
 * that page ID, and sets a bottom slide-in transition.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.log.PageLogger;

class PendingDetailsClickListener implements View.OnClickListener {
    final VASManagementFragment fragment;

    PendingDetailsClickListener(VASManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The postpaid path reads the 3130 strings, and the prepaid path reads the 4130 strings.
        if (LoginSession.INSTANCE.isPostpaid()) {
            Intent myIntent = new Intent(MyApplication.getAppContext(), VASManagementPostpaidPendingDetailsActivity.class);
            myIntent.putExtra("targetHeaderTitle", fragment.getResources().getString(R.string.menu_str_3130));
            myIntent.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_3130));
            // CLEAR_TOP returns to an existing instance of the pending screen instead of creating
            // another.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivityForResult(myIntent, 1);
            PageLogger.INSTANCE.logPage(fragment.getResources().getString(R.string.menu_id_3130));
            fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        } else {
            Intent myIntent = new Intent(MyApplication.getAppContext(), VASManagementPrepaidPendingDetailsActivity.class);
            myIntent.putExtra("targetHeaderTitle", fragment.getResources().getString(R.string.menu_str_4130));
            myIntent.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_4130));
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivityForResult(myIntent, 1);
            PageLogger.INSTANCE.logPage(fragment.getResources().getString(R.string.menu_id_4130));
            fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        }
    }
}
