/*
 * UI-thread task that shows the add table, sets the first remark with maxQuotaPerCust in place of
 * [x], and hides the second remark, the reverse of ShowRemarkTwoTask.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;

import com.ChinaMobile.R;

class ShowTableOneTask implements Runnable {
	final ReservationListFragment fragment;

	ShowTableOneTask(ReservationListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (this.fragment.table1Container != null) {
			this.fragment.table1Container.setVisibility(View.VISIBLE);
		}
		if (this.fragment.remarkTable1 != null) {
			String remark = fragment.getActivity().getResources().getString(R.string.service_reservation_remark_t1_2);
			// String.replace changes every "[x]" in the text, not only the first.
			remark = remark.replace("[x]", "" + fragment.maxQuotaPerCust);
			this.fragment.remarkTable1.setText(remark);
		}
		if (this.fragment.remarkTable2 != null) {
			this.fragment.remarkTable2.setVisibility(View.GONE);
		}
	}
}
