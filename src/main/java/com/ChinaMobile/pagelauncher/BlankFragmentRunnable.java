/*
 * Opens the generic blank fragment screen for any page ID in PageNavigator's fragment list,
 * passing the raw ID and a title looked up by resource name.
 */
package com.ChinaMobile.pagelauncher;

import android.app.Activity;
import android.content.Intent;

import com.ChinaMobile.Base.BaseBlankFragmentActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class BlankFragmentRunnable implements Runnable {
    final PageNavigator outer;
    final String pageId;
    final Activity activity;

    BlankFragmentRunnable(final PageNavigator parent,
                    final String pageId, final Activity activity) {
        outer = parent;
        this.pageId = pageId;
        this.activity = activity;
    }

    public void run() {
        Intent intent = new Intent(MyApplication.getAppContext(),
                BaseBlankFragmentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The title resource is found by name, so ID "1100" reads menu_str_1100. An ID with no
        // such string makes getLocalizedString throw Resources.NotFoundException.
        intent.putExtra("targetHeaderTitle", outer.getLocalizedString("menu_str_" + pageId));
        intent.putExtra("pageID", pageId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_bottom,
                R.anim.hold);
    }

}
