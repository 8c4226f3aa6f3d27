/*
 * Opens the prepaid details activity from the fragment, passing its title and page id as extras,
 * then logs the page view and plays a slide-up transition.
 */
package com.ChinaMobile.Account.MyAccount;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class OpenDetailsClickListener implements View.OnClickListener {

    final PrepaidAccountFragment fragment;

    OpenDetailsClickListener(PrepaidAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(MyApplication.getAppContext(), com.ChinaMobile.Account.MyAccount.MyAccountPrepaidDetailsActivity.class);

        i.putExtra("targetHeaderTitle", fragment.getResources().getString(R.string.menu_str_2140));
        i.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_2140));
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Started through the fragment, so the fragment's onActivityResult receives request code
        // 1.
        fragment.startActivityForResult(i, 1);

        com.ChinaMobile.v2.utility.log.PageLogger.INSTANCE.logPage(fragment.getResources().getString(R.string.menu_id_2140));

        // Called right after the start so the animation applies to this transition.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
