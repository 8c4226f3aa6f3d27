/*
 * Posted to the UI thread to make the fragment's adapter redraw its rows; it does nothing once the
 * adapter has been cleared to null.
 */
package com.ChinaMobile.Applications.RoamingManager;

class RefreshAdapterRunnable implements Runnable{
    final RoamingManagerFragment fragment;

    RefreshAdapterRunnable(RoamingManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.adapter != null){
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
