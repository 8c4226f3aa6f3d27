/*
 * From the record details screen, reopens ReservationDetailsActivity in update mode with the
 * current reservation and terms, using request code UPDATE_RECORD so the result comes back to this
 * activity.
 */
package com.ChinaMobile.Service.Reservation;

import android.content.Intent;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class RecordsAddClickListener implements View.OnClickListener {
	final ReservationDetailsRecordsDetailsActivity activity;

	RecordsAddClickListener(ReservationDetailsRecordsDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(
				MyApplication.getAppContext(),
				ReservationDetailsActivity.class);
		intent.putExtra("targetHeaderTitle", this.activity.getResources().getString(R.string.menu_str_3840));
		intent.putExtra("pageID", this.activity.getResources().getString(R.string.menu_id_3840));
		// Unlike AddReservationClickListener, this passes the existing reservation and sets
		// isUpdate to true.
		intent.putExtra("selectedReservationObject", this.activity.reservation);
		intent.putExtra("isUpdate", true);
		intent.putExtra("terms", this.activity.terms);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		this.activity.startActivityForResult(intent, ReservationListFragment.UPDATE_RECORD);
		PageLogger.INSTANCE.logPage(this.activity.getResources().getString(R.string.menu_id_3840));

		// The transition is overridden right after the launch, which is where Android applies it.
		this.activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);	
	}
}
