/*
 * Posted by SubListFragment to redraw its detail list; does nothing while the adapter is still
 * null.
 */
package com.ChinaMobile.Other.shortcodes;

class SubListRefreshRunnable implements Runnable {

    final SubListFragment fragment;

    SubListRefreshRunnable(SubListFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {

        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
