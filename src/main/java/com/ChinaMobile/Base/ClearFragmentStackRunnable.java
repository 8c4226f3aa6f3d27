/*
 * Deferred step that empties the activity's fragment back stack and then refreshes its header; any
 * failure is printed and ignored.
 */
package com.ChinaMobile.Base;

import android.support.v4.app.FragmentManager;

class ClearFragmentStackRunnable implements Runnable {

    final BaseBlankFragmentActivity activity;

    ClearFragmentStackRunnable(BaseBlankFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            FragmentManager fm = activity.getSupportFragmentManager();
            // With no entries there is no entry 0 to look up, so only the header update runs.
            if (fm.getBackStackEntryCount() > 0) {
                // pop everything down to and including the first back stack entry
                int id = fm.getBackStackEntryAt(0).getId();
                fm.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            activity.updateHeader();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
