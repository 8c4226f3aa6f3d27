/*
 * Restarts the append-details activity as a fresh instance. The new instance carries the same
 * title, page id, cancel response and selected VAS ids, so the screen is rebuilt from those
 * extras.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.Intent;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

// 重新加载附加详情
class ReloadAppendDetailsRunnable implements Runnable {
    final VASManagementPostpaidCurrentAppendDetailsActivity activity;
    ReloadAppendDetailsRunnable(VASManagementPostpaidCurrentAppendDetailsActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        Intent intent = new Intent(MyApplication.getAppContext(), VASManagementPostpaidCurrentAppendDetailsActivity.class);
        intent.putExtra("targetHeaderTitle", activity.getResources().getString(R.string.menu_str_3140));
        intent.putExtra("pageID", activity.getResources().getString(R.string.menu_id_3140));
        intent.putExtra("responseStr", activity.cancelResponseStr);
        intent.putExtra("arrayList_submitParam_vas", activity.selectedVasIds);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Finishing first keeps the old instance off the back stack. The transition must follow
        // startActivity to apply to this launch.
        activity.finish();
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
