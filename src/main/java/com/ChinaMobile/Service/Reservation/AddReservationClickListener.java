/*
 * Opens the reservation details screen in add mode when the first table row is tapped, passing a
 * null reservation, isUpdate false and the fragment's terms.
 */
package com.ChinaMobile.Service.Reservation;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

class AddReservationClickListener implements View.OnClickListener {
	final ReservationListFragment fragment;

	AddReservationClickListener(ReservationListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(
				MyApplication.getAppContext(),
				ReservationDetailsActivity.class);
		intent.putExtra("targetHeaderTitle", this.fragment.getResources().getString(R.string.menu_str_3810));
		intent.putExtra("pageID", this.fragment.getResources().getString(R.string.menu_id_3810));
		// The Parcelable cast picks one putExtra overload, so the key is stored with a null value;
		// an uncast null would be ambiguous among the overloads.
		intent.putExtra("selectedReservationObject", (Parcelable)null);
		intent.putExtra("isUpdate", false);
		intent.putExtra("terms", this.fragment.terms);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		fragment.startActivityForResult(intent, ReservationListFragment.ADD_RECORD);
		PageLogger.INSTANCE.logPage(this.fragment.getResources().getString(R.string.menu_id_3810));

		// The transition is overridden right after the activity is started, which is where Android
		// applies it to that launch.
		this.fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
	}
}
