/*
 * Restarts replace details by finishing this instance and launching a new
 * VASManagementPostpaidCurrentReplaceDetailsActivity. It uses the same extras and flags as
 * ReplaceDetailsOpenAppendRunnable: the menu 3140 title and page ID, cancelResponseStr as
 * responseStr, and submitVasIds.
 */
package com.ChinaMobile.Service.VASManagement;

import android.content.Intent;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class ReplaceDetailsRestartRunnable implements Runnable {
    final VASManagementPostpaidCurrentReplaceDetailsActivity activity;

    ReplaceDetailsRestartRunnable(VASManagementPostpaidCurrentReplaceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(MyApplication.getAppContext(), VASManagementPostpaidCurrentReplaceDetailsActivity.class);
        intent.putExtra("targetHeaderTitle", this.activity.getResources().getString(R.string.menu_str_3140)); //页首标题
        intent.putExtra("pageID", this.activity.getResources().getString(R.string.menu_id_3140)); //页面编码
        intent.putExtra("responseStr", this.activity.cancelResponseStr);
        intent.putExtra("arrayList_submitParam_vas", this.activity.submitVasIds);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The new instance is a separate object, so only state carried in the extras reaches it.
        // The transition call follows startActivity so that the slide-in applies.
        this.activity.finish();
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }
}
