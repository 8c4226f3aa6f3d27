/*
 * Opens the same password editor from the postpaid account fragment, but with the title and page
 * id for menu entry 1410. It starts the editor for a result, then logs the page and slides the
 * editor in from the bottom.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class OpenEditPasswordListener implements View.OnClickListener {
    final AccountInfoPostpaidFragment fragment;

    OpenEditPasswordListener(AccountInfoPostpaidFragment accountInfoPostpaidFragment) {
        this.fragment = accountInfoPostpaidFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MyApplication.getAppContext(), EditPasswordActivity.class);
        intent.putExtra("targetHeaderTitle", this.fragment.getResources().getString(R.string.menu_str_1410));
        intent.putExtra("pageID", this.fragment.getResources().getString(R.string.menu_id_1410));
        // Request code 1 is shared by every editor this fragment opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.fragment.startActivityForResult(intent, 1);
        PageLogger.INSTANCE.logPage(this.fragment.getResources().getString(R.string.menu_id_1410));
        // The transition override runs on the host activity after the start call, so the fragment
        // must still be attached.
        this.fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
