/*
 * UI-thread task for the quota-reached state: hides the add table, fills the first remark with
 * maxQuotaPerCust in place of [x], and shows the second remark.
 */
package com.ChinaMobile.Service.Reservation;

import android.view.View;

import com.ChinaMobile.R;

class ShowRemarkTwoTask implements Runnable {
	final ReservationListFragment fragment;

	ShowRemarkTwoTask(ReservationListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (this.fragment.table1Container != null) {
			this.fragment.table1Container.setVisibility(View.GONE);
		}
		if (this.fragment.remarkTable1 != null) {
			String remark = fragment.getActivity().getResources().getString(R.string.service_reservation_remark_t1_2);
			// For example, with maxQuotaPerCust 3 every "[x]" in the text becomes "3".
			remark = remark.replace("[x]", "" + fragment.maxQuotaPerCust);
			this.fragment.remarkTable1.setText(remark);
		}
		if (this.fragment.remarkTable2 != null) {
			this.fragment.remarkTable2.setVisibility(View.VISIBLE);
		}
	}
}
