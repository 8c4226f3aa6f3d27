/*
 * Opens the web page of the tapped plan in the common web view activity.
 */
package com.ChinaMobile.Service.ChangeServicePlan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ChinaMobile.Common.CommonWebViewActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class PlanItemClickListener implements AdapterView.OnItemClickListener {
    final ChangeServicePlanFragment fragment;

    PlanItemClickListener(ChangeServicePlanFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Does nothing when the lists were cleared or no plans arrived. Otherwise arg2 is the
        // tapped row's position, which indexes planUrls because planUrls is filled in step with
        // the titles the adapter shows.
        if (this.fragment.planUrls != null && this.fragment.planUrls.size() > 0) {
            Intent intent = new Intent(MyApplication.getAppContext(), CommonWebViewActivity.class);

            intent.putExtra("targetHeaderTitle", "");
            // A fixed page ID from resources and an empty header title are passed, and the boolean
            // extras configure the web view.
            intent.putExtra("pageID", this.fragment.getResources().getString(R.string.menu_id_3700));

            intent.putExtra("targetURL", this.fragment.planUrls.get(arg2));

            // web view options
            intent.putExtra("isURL", true);
            intent.putExtra("isShowFooter", true);
            intent.putExtra("isUseWideViewPort", true);
            intent.putExtra("isLoadWithOverviewMode", true);
            intent.putExtra("isShowWebNavigationButton", true);

            // clear activities above the target
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // start new activity

            this.fragment.getActivity().startActivityForResult(intent, 1);
            // The activity is started through the hosting activity with request code 1, so the
            // result goes to the activity's onActivityResult, and the animation override follows
            // the start call.
            this.fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
        }
    }
}
