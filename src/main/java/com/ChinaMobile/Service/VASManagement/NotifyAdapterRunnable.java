/*
 * Tells the append-details adapter that its data changed, reaching the activity through the
 * listener that posted this task.
 */
package com.ChinaMobile.Service.VASManagement;

class NotifyAdapterRunnable implements Runnable {
    final ToggleCheckClickListener listener;
    NotifyAdapterRunnable(ToggleCheckClickListener listener) { this.listener = listener; }
    @Override
    public void run() {
        listener.activity.adapter.notifyDataSetChanged();
    }
}
