/*
 * Runnable that recomputes the footer state and then tells vasAdapter its data changed, so the
 * list redraws.
 */
package com.ChinaMobile.Service.VASManagement;

class RefreshAdapterTask implements Runnable {
	final VASManagementPostpaidCurrentDetailsActivity activity;

	RefreshAdapterTask(VASManagementPostpaidCurrentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateFooterState();

		activity.vasAdapter.notifyDataSetChanged();
	}
}
