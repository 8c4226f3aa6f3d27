/*
 * On click, starts BillPaymentDetailsHistoryActivity through the owning fragment with request code
 * 1, so the result comes back to that fragment; the extras carry a header title and page ID from
 * string resources, and the same page ID is logged.
 */
package com.ChinaMobile.Account.bill;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.Account.Payment.BillPaymentDetailsHistoryActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class BillPaymentHistoryClickListener implements View.OnClickListener {
    final BillDetailFragment fragment;

    BillPaymentHistoryClickListener(BillDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(MyApplication.getAppContext(), BillPaymentDetailsHistoryActivity.class);
        i.putExtra("targetHeaderTitle", fragment.getResources().getString(R.string.menu_str_1630));
        i.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_1630));
        // If the target already runs in the task, the activities above it are closed rather than a
        // second copy being stacked.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivityForResult(i, 1);
        PageLogger.INSTANCE.logPage(fragment.getResources().getString(R.string.menu_id_1630));
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);

    }
}
