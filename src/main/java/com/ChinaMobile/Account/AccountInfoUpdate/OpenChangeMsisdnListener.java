/*
 * Opens the MSISDN change screen from the postpaid account fragment with its title and page id
 * extras and starts it for a result. It then logs the page id and plays the slide-in-from-bottom
 * transition.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.Account.ChangeMSISDN.ChangeMSISDNActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class OpenChangeMsisdnListener implements View.OnClickListener {
    final AccountInfoPostpaidFragment fragment;

    OpenChangeMsisdnListener(AccountInfoPostpaidFragment accountInfoPostpaidFragment) {
        this.fragment = accountInfoPostpaidFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MyApplication.getAppContext(), ChangeMSISDNActivity.class);
        intent.putExtra("targetHeaderTitle", this.fragment.getResources().getString(R.string.menu_str_1460));
        intent.putExtra("pageID", this.fragment.getResources().getString(R.string.menu_id_1460));
        // Request code 1 matches the other launchers.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.fragment.startActivityForResult(intent, 1);
        PageLogger.INSTANCE.logPage(this.fragment.getResources().getString(R.string.menu_id_1460));
        // The transition is set on the host activity, so the fragment must still be attached when
        // the tap arrives.
        this.fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
