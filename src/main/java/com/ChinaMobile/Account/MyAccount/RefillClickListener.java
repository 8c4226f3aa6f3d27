/*
 * Opens the prepaid card refill activity with title and page id extras and request code 1, then
 * logs the page view and plays a slide-up transition.
 */
package com.ChinaMobile.Account.MyAccount;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.Other.PrepaidCardRefill.PrepaidCardRefillActivity;
import com.ChinaMobile.R;

class RefillClickListener implements View.OnClickListener {
    final PrepaidAccountFragment fragment;

    RefillClickListener(PrepaidAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // Clearing the cache makes onStart request the account again when the user returns, so the
        // balance shown then comes from a new reply.
        fragment.responseCache = null;

        Intent i = new Intent(MyApplication.getAppContext(), PrepaidCardRefillActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("targetHeaderTitle", fragment.getResources().getString(R.string.menu_str_7500));
        i.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_7500));
        fragment.startActivityForResult(i, 1);

        com.ChinaMobile.v2.utility.log.PageLogger.INSTANCE.logPage(fragment.getResources().getString(R.string.menu_id_7500));
        // Called right after the start so the animation applies to this transition.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
