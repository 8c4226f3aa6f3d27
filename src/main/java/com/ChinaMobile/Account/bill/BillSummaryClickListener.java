/*
 * Click handler that opens AssociateBillSummaryActivity from the bill detail fragment, passing
 * title and page ID extras read from resources, then logs the page ID and applies a
 * slide-in-from-bottom animation.
 */
package com.ChinaMobile.Account.bill;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.Account.AssociateAccount.AssociateBillSummaryActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class BillSummaryClickListener implements View.OnClickListener {
    final BillDetailFragment fragment;

    BillSummaryClickListener(BillDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        Intent i = new Intent(MyApplication.getAppContext(), AssociateBillSummaryActivity.class);
        i.putExtra("targetHeaderTitle", fragment.getResources().getString(R.string.menu_str_1340));
        i.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_1340));
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Started via the fragment rather than its activity, so the result with request code 1 is
        // delivered to the fragment.
        fragment.startActivityForResult(i, 1);
        PageLogger.INSTANCE.logPage(fragment.getResources().getString(R.string.menu_id_1340));

        fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
