/*
 * Rebuilds the second table on the UI thread: it shows the table container, removes the old rows,
 * and adds one inflated row for each registered reservation whose note is "Y". Each row's text is
 * the address in the current language followed by two extra text fields, and tapping a row runs
 * the fragment's recordClickListener.
 */
package com.ChinaMobile.Service.Reservation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

class ShowRecordListTask implements Runnable {
	final ReservationListFragment fragment;

	ShowRecordListTask(ReservationListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (this.fragment.table2Container != null) {
			this.fragment.table2Container.setVisibility(View.VISIBLE);
		}
		if (this.fragment.reservationTable2 != null) {
			// Clearing first keeps repeated calls from stacking duplicate rows.
			this.fragment.reservationTable2.removeAllViews();
		}
		if (this.fragment.registeredReservations != null) {
			if (this.fragment.registeredReservations.size() > 0) {
				for (int i = 0; i<this.fragment.registeredReservations.size(); i++) {
					ReservationObject object = this.fragment.registeredReservations.get(i);
					if (object.getNote().equals("Y")) {
						LayoutInflater mInflater = (LayoutInflater) fragment
								.getActivity().getApplicationContext()
								.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
						View view = mInflater
								.inflate(
										R.layout.fragment_service_reservation_details_records_list_item,
										null);

						RecordViewHolder wrapper = new RecordViewHolder(fragment);

						wrapper.separator = view
								.findViewById(R.id.fragment_service_reservation_details_records_sep);
						// The separator is hidden on the first row actually added to the table,
						// whichever registered entry it comes from.
						if (this.fragment.reservationTable2.getChildCount() == 0) {
							wrapper.separator.setVisibility(View.GONE);
						}
						wrapper.contentLayout = (RelativeLayout) view
								.findViewById(R.id.fragment_service_reservation_details_records_list_item_content);
						// The tag is i, the position in registeredReservations rather than in the
						// table, so skipped entries do not shift which reservation a tap opens;
						// for example, if only entries 0 and 2 are shown, the second row's tag is
						// 2.
						wrapper.contentLayout.setTag(i);
						wrapper.contentLayout
								.setOnClickListener(this.fragment.recordClickListener);

						wrapper.textView = (TextView) view
								.findViewById(R.id.fragment_service_reservation_details_records_list_item_text);
						String textInfo = "";
						// Language 1 uses the SC address, 2 the TC address, and any other value
						// the EN address.
						switch (LanguageManager.getCurrentLanguage()) {
						case 1:
							textInfo = ""
									+ object.getAddressSc();
							break;
						case 2:
							textInfo = ""
									+ object.getAddressTc();
							break;
						default:
							textInfo = ""
									+ object.getAddressEn();
							break;
						}
						textInfo = textInfo + "\n" + 
									object.getExtraText2() + " " +
									object.getExtraText4();
						
						wrapper.textView.setText(textInfo);
						
						view.setTag(wrapper);

						this.fragment.reservationTable2.addView(view);
					}
				}
			}
		}
	}
}
