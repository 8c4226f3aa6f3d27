/*
 * Opens the postpaid bill service editor from the account fragment with its title and page id
 * extras, for a result, then logs the page id and slides the editor in from the bottom.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class OpenEditBillServiceListener implements View.OnClickListener {
    final AccountInfoPostpaidFragment fragment;

    OpenEditBillServiceListener(AccountInfoPostpaidFragment accountInfoPostpaidFragment) {
        this.fragment = accountInfoPostpaidFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MyApplication.getAppContext(), EditBillServicePostpaidActivity.class);
        intent.putExtra("targetHeaderTitle", this.fragment.getResources().getString(R.string.menu_str_1440));
        intent.putExtra("pageID", this.fragment.getResources().getString(R.string.menu_id_1440));
        // Request code 1 is the same for every editor, so results can't be told apart by it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.fragment.startActivityForResult(intent, 1);
        PageLogger.INSTANCE.logPage(this.fragment.getResources().getString(R.string.menu_id_1440));
        // The transition is applied to the host activity, so the fragment must be attached when
        // this runs.
        this.fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
