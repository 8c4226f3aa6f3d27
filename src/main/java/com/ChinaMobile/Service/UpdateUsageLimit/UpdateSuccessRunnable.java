/*
 * Shows the update-success dialog; the detail fragment posts this to the UI thread after a
 * successful limit change.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

class UpdateSuccessRunnable implements Runnable {
    final UpdateUsageLimitDetailFragment fragment;

    UpdateSuccessRunnable(UpdateUsageLimitDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.showUpdateAlert("update_success");
    }
}
