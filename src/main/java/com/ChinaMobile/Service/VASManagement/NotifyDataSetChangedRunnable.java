/*
 * Refreshes the append-details list adapter, reached through the owning tickbox listener's
 * activity, after a tickbox change.
 */
package com.ChinaMobile.Service.VASManagement;

class NotifyDataSetChangedRunnable implements Runnable {
    final TickboxClickListener owner;

    NotifyDataSetChangedRunnable(TickboxClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.vasAdapter.notifyDataSetChanged();
    }
}
