/*
 * UI-thread task that hides the fragment's second table container, doing nothing when that view
 * was never bound.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;

class HideTable2Task implements Runnable {
	final ReservationListFragment fragment;

	HideTable2Task(ReservationListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (this.fragment.table2Container != null) {
			this.fragment.table2Container.setVisibility(View.GONE);
		}
	}
}
