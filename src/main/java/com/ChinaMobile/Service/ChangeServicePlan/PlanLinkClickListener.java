/*
 * Opens a plan's detail page when its title is tapped. The position in the title's tag picks the
 * URL from the activity's urls list, and CommonWebViewActivity receives it with extras for page
 * id, footer, wide viewport, overview mode and navigation buttons. The screen starts for a result
 * with request code 1 and slides in from the bottom; a bad tag or position is caught and only
 * logged.
 */
package com.ChinaMobile.Service.ChangeServicePlan;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.Common.CommonWebViewActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class PlanLinkClickListener implements View.OnClickListener {
    final ChangeServicePlanDetailsActivity activity;

    PlanLinkClickListener(final ChangeServicePlanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            int position = Integer.parseInt(v.getTag().toString());

            // A null or empty urls list means no plans were loaded, so the tap does nothing.
            if (this.activity.urls != null && this.activity.urls.size() > 0) {
                Intent intent = new Intent(MyApplication.getAppContext(), CommonWebViewActivity.class);

                intent.putExtra("targetHeaderTitle", "");
                intent.putExtra("pageID", this.activity.getResources().getString(R.string.menu_id_3700));

                intent.putExtra("targetURL", this.activity.urls.get(position));
                intent.putExtra("isURL", true);
                intent.putExtra("isShowFooter", true);

                intent.putExtra("isUseWideViewPort", true);
                intent.putExtra("isLoadWithOverviewMode", true);
                intent.putExtra("isShowWebNavigationButton", true);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                this.activity.startActivityForResult(intent, 1);
                this.activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
