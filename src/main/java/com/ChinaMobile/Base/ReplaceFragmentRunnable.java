/*
 * Deferred step that swaps the content container's fragment for the given one with no transition
 * animation. The swap is recorded as an unnamed back-stack entry, so a back press can pop it while
 * more than one entry remains.
 */
package com.ChinaMobile.Base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ChinaMobile.R;

class ReplaceFragmentRunnable implements Runnable {

    final BaseBlankFragmentActivity activity;
    final Fragment fragment;

    ReplaceFragmentRunnable(BaseBlankFragmentActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }


    @Override
    public void run() {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_fragment, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        ft.addToBackStack((String) null);
        ft.commit();
    }
}
