/*
 * Click handler that clears the fragment's cached tier-limit and change responses. It then opens
 * the upgrade rate plan screen for a result, with its header title and page ID, plays the slide-in
 * transition and logs the page.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class UpgradeRatePlanClickListener implements View.OnClickListener {
    final UpdateUsageLimitDetailFragment owner;

    UpgradeRatePlanClickListener(UpdateUsageLimitDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Cleared unconditionally before navigating, as the usage-limit details handler also does.
        owner.tierLimitResponse = null;
        owner.changeResponse = null;
        Intent intent = new Intent(MyApplication.getAppContext(), UpgradeRatePlanDetailsActivity.class);
        intent.putExtra("targetHeaderTitle", owner.getResources().getString(R.string.menu_str_3520));
        intent.putExtra("pageID", owner.getResources().getString(R.string.menu_id_3520));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.startActivityForResult(intent, 1);
        owner.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        // Here the page is logged after the transition is set, whereas the tier details handler
        // logs it before.
        PageLogger.INSTANCE.logPage(owner.getResources().getString(R.string.menu_id_3520));
    }
}
