/*
 * Opens the password editor from the account info update fragment with the title and page id for
 * menu entry 2410. It starts the editor for a result with request code 1, then logs the page and
 * slides the editor in from the bottom.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class OpenEditPasswordFromFragmentListener implements View.OnClickListener {
    final AccountInfoUpdateFragment fragment;

    OpenEditPasswordFromFragmentListener(AccountInfoUpdateFragment accountInfoUpdateFragment) {
        this.fragment = accountInfoUpdateFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MyApplication.getAppContext(), EditPasswordActivity.class);
        intent.putExtra("targetHeaderTitle", this.fragment.getResources().getString(R.string.menu_str_2410));
        intent.putExtra("pageID", this.fragment.getResources().getString(R.string.menu_id_2410));
        // The transition override must come after the start call.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starting through the fragment sends the editor's result to this fragment rather than to
        // its host activity.
        this.fragment.startActivityForResult(intent, 1);
        PageLogger.INSTANCE.logPage(this.fragment.getResources().getString(R.string.menu_id_2410));
        this.fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
