/*
 * Opens the postpaid contact info editor from the account fragment and passes the current phone
 * along with the title and page id. It first drops the fragment's saved response, then starts the
 * editor for a result, logs the page id and slides the editor in from the bottom.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class OpenEditContactInfoListener implements View.OnClickListener {
    final AccountInfoPostpaidFragment fragment;

    OpenEditContactInfoListener(AccountInfoPostpaidFragment accountInfoPostpaidFragment) {
        this.fragment = accountInfoPostpaidFragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment's stored response is set to null before the editor opens; the invoice
        // language launcher does the same reset.
        this.fragment.response = null;
        Intent intent = new Intent(MyApplication.getAppContext(), EditContactInfoPostpaidActivity.class);
        intent.putExtra("targetHeaderTitle", this.fragment.getResources().getString(R.string.menu_str_1420));
        intent.putExtra("pageID", this.fragment.getResources().getString(R.string.menu_id_1420));
        // A null phone is sent as an empty string, so the editor always receives a non-null phone
        // extra.
        intent.putExtra("phone", this.fragment.phone == null ? "" : this.fragment.phone);
        // The transition override below must come after the start call.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.fragment.startActivityForResult(intent, 1);
        PageLogger.INSTANCE.logPage(this.fragment.getResources().getString(R.string.menu_id_1420));
        this.fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
