/*
 * Calls notifyDataSetChanged on the replace-details adapter, reaching it through the tick-box
 * listener's activity, so all rows are redrawn from categories.
 */
package com.ChinaMobile.Service.VASManagement;

class ReplaceDetailsNotifyDataRunnable implements Runnable {
    final ReplaceDetailsTickBoxClickListener clickListener;

    ReplaceDetailsNotifyDataRunnable(ReplaceDetailsTickBoxClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        this.clickListener.activity.adapter.notifyDataSetChanged();
    }
}
