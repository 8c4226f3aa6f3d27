/*
 * Opens the record details screen for a tapped row of registered reservations, remembering that
 * entry as the fragment's selectedReservation and launching with request code 3831.
 */
package com.ChinaMobile.Service.Reservation;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class RecordClickListener implements View.OnClickListener {
	final ReservationListFragment fragment;

	RecordClickListener(ReservationListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		// The tag holds the row's index in registeredReservations, set by ShowRecordListTask; for
		// example a tag of 2 becomes the string "2" and then the index 2.
		int count = Integer.parseInt("" + view.getTag());	
		if (this.fragment.registeredReservations != null) {
			this.fragment.selectedReservation = this.fragment.registeredReservations.get(count);
			Intent intent = new Intent(
					MyApplication.getAppContext(),
					ReservationDetailsRecordsDetailsActivity.class);
			intent.putExtra("targetHeaderTitle", this.fragment.getResources().getString(R.string.menu_str_3831));
			intent.putExtra("pageID", this.fragment.getResources().getString(R.string.menu_id_3831));
			intent.putExtra("selectedReservationObject", this.fragment.selectedReservation);
			// No selected field values are passed; the key is stored with a null list.
			intent.putStringArrayListExtra("selectedFieldValue", null);
			intent.putExtra("terms", this.fragment.terms);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			fragment.startActivityForResult(intent, 3831);
			PageLogger.INSTANCE.logPage(this.fragment.getResources().getString(R.string.menu_id_3831));
			this.fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
		}
	}
}
