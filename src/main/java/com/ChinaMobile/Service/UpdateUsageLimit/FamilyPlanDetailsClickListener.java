/*
 * On a click, opens the family plan usage limit details screen and passes it the fragment's stored
 * responseJson along with the title and page ID from the menu 3503 strings.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class FamilyPlanDetailsClickListener implements View.OnClickListener {
    final UpdateUsageLimitFamilyPlanFragment fragment;

    FamilyPlanDetailsClickListener(UpdateUsageLimitFamilyPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View viewButton2) {
        // Drops the fragment's lastResponse before leaving; responseJson is still handed on below.
        this.fragment.lastResponse = null;
        Intent intentFamilyPlan = new Intent(MyApplication.getAppContext(), UpdateUsgaeLimitDetailsFamilyPlanActivity.class);
        intentFamilyPlan.putExtra("targetHeaderTitle", this.fragment.getResources().getString(R.string.menu_str_3503));
        intentFamilyPlan.putExtra("pageID", this.fragment.getResources().getString(R.string.menu_id_3503));
        intentFamilyPlan.putExtra("resultStr", this.fragment.responseJson);
        intentFamilyPlan.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The fragment gets request code 1 back in its result callback.
        this.fragment.startActivityForResult(intentFamilyPlan, 1);
        // The new screen slides in from the bottom while the current one holds.
        this.fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
