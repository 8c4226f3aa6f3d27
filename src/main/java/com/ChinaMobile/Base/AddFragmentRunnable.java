/*
 * Deferred step that builds the fragment for a page id through PageNavigator, hides the activity's
 * progress, and adds the fragment to the content container as a new back-stack entry with an open
 * transition; any failure is printed and ignored.
 */
package com.ChinaMobile.Base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ChinaMobile.R;
import com.ChinaMobile.pagelauncher.PageNavigator;

class AddFragmentRunnable implements Runnable {

    final BaseBlankFragmentActivity activity;
    final String pageId;

    AddFragmentRunnable(BaseBlankFragmentActivity activity, String pageId) {
        this.activity = activity;
        this.pageId = pageId;
    }

    @Override
    public void run() {
        try {
            Fragment f = PageNavigator.getInstance().createFragment(pageId);

            BaseActivity act = activity.asBlankActivity();

            if (act != null) {
                act.hideProgress();
            }

            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.add(R.id.content_fragment, f );

            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // A null name leaves the entry anonymous, but it still counts toward the back-stack
            // entry count that onBackPressed and initViews check.
            ft.addToBackStack((String) null);
            ft.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
