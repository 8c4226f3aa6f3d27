/*
 * Leaves replace details for the append-details activity. The title and page ID come from the menu
 * 3140 resources, and cancelResponseStr and submitVasIds are passed as extras. CLEAR_TOP and
 * NEW_TASK are added, and this activity finishes before the new one starts.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.Intent;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class ReplaceDetailsOpenAppendRunnable implements Runnable {
    final VASManagementPostpaidCurrentReplaceDetailsActivity activity;

    ReplaceDetailsOpenAppendRunnable(VASManagementPostpaidCurrentReplaceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(MyApplication.getAppContext(), VASManagementPostpaidCurrentAppendDetailsActivity.class);
        intent.putExtra("targetHeaderTitle", this.activity.getResources().getString(R.string.menu_str_3140)); //页首标题
        intent.putExtra("pageID", this.activity.getResources().getString(R.string.menu_id_3140)); //页面编码
        intent.putExtra("responseStr", this.activity.cancelResponseStr);
        intent.putExtra("arrayList_submitParam_vas", this.activity.submitVasIds);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.finish();
        this.activity.startActivity(intent);
        // overridePendingTransition comes right after startActivity so that it applies to this
        // transition: slide in from the bottom while the old screen holds.
        this.activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
