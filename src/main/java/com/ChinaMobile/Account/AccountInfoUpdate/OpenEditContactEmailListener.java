/*
 * Opens the prepaid contact email editor from the account info update fragment with its title and
 * page id extras and starts it for a result with request code 1. It then logs the page id and
 * slides the editor in from the bottom.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class OpenEditContactEmailListener implements View.OnClickListener {
    final AccountInfoUpdateFragment fragment;

    OpenEditContactEmailListener(AccountInfoUpdateFragment accountInfoUpdateFragment) {
        this.fragment = accountInfoUpdateFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MyApplication.getAppContext(), EditContactEmailPrepaidActivity.class);
        intent.putExtra("targetHeaderTitle", this.fragment.getResources().getString(R.string.menu_str_2420));
        intent.putExtra("pageID", this.fragment.getResources().getString(R.string.menu_id_2420));
        // The transition override must follow the start call.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.fragment.startActivityForResult(intent, 1);
        // The page is logged only after the start call returns; if that call throws, nothing is
        // logged.
        PageLogger.INSTANCE.logPage(this.fragment.getResources().getString(R.string.menu_id_2420));
        this.fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
