/*
 * Launches AssociateBillPaymentActivity for a result when the bound view is clicked, with header
 * title and page ID taken from the fragment's string resources, then logs that page ID and sets a
 * slide-up transition.
 */
package com.ChinaMobile.Account.bill;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.Account.AssociateAccount.AssociateBillPaymentActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class AssociateBillPaymentClickListener implements View.OnClickListener {
    final BillDetailFragment fragment;

    AssociateBillPaymentClickListener(BillDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(MyApplication.getAppContext(), AssociateBillPaymentActivity.class);
        i.putExtra("targetHeaderTitle", fragment.getResources().getString(R.string.menu_str_1601));
        i.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_1601));
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivityForResult(i, 1);
        PageLogger.INSTANCE.logPage(fragment.getResources().getString(R.string.menu_id_1601));
        // Called right after the start call so Android applies this transition to it instead of
        // the default one.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
