/*
 * Opens the bill payment screen when its view is clicked, passing the payment page's title and
 * page ID as extras, logging that page ID and sliding the screen in from the bottom.
 */
package com.ChinaMobile.Account.bill;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.Account.Payment.BillPaymentActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class BillPaymentClickListener implements View.OnClickListener {
  final BillDetailFragment fragment;

  BillPaymentClickListener(BillDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(MyApplication.getAppContext(), BillPaymentActivity.class);
    intent.putExtra("targetHeaderTitle", fragment.getResources().getString(R.string.menu_str_1600));
    intent.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_1600));
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // Started from the fragment with request code 1, so the result is delivered to the fragment's
    // onActivityResult.
    fragment.startActivityForResult(intent, 1);
    PageLogger.INSTANCE.logPage(fragment.getResources().getString(R.string.menu_id_1600));
    fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom,R.anim.hold);
  }
}
