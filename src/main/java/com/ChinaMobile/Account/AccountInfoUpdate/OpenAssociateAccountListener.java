/*
 * Opens the associated account overview from the postpaid account fragment. It passes a header
 * title and page id as extras, starts the screen for a result with request code 1, logs the page
 * id and slides the new screen in from the bottom.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.Account.AssociateAccount.AssociateAccountOverviewActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class OpenAssociateAccountListener implements View.OnClickListener {
    final AccountInfoPostpaidFragment fragment;

    OpenAssociateAccountListener(AccountInfoPostpaidFragment accountInfoPostpaidFragment) {
        this.fragment = accountInfoPostpaidFragment;
    }

    @Override
    public void onClick(View v) {
        // The intent is built with the application context, but the start goes through the
        // fragment so that the result is delivered back to it.
        Intent intent = new Intent(MyApplication.getAppContext(), AssociateAccountOverviewActivity.class);
        intent.putExtra("targetHeaderTitle", this.fragment.getResources().getString(R.string.menu_str_1450));
        intent.putExtra("pageID", this.fragment.getResources().getString(R.string.menu_id_1450));
        // The page is logged by its id after the start
        // call.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.fragment.startActivityForResult(intent, 1);
        PageLogger.INSTANCE.logPage(this.fragment.getResources().getString(R.string.menu_id_1450));
        this.fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
