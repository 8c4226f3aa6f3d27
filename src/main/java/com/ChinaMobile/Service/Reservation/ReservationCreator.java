/*
 * Parcelable creator for ReservationObject: createFromParcel passes the Parcel to
 * ReservationObject's Parcel constructor, and newArray returns a typed array of the requested size
 * with null slots.
 */
package com.ChinaMobile.Service.Reservation;

import android.os.Parcel;
import android.os.Parcelable;

final class ReservationCreator implements Parcelable.Creator {
	public ReservationObject newReservation(Parcel parcel) {
		return new ReservationObject(parcel);
	}

	public ReservationObject[] newReservationArray(int size) {
		return new ReservationObject[size];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return this.newReservation(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return this.newReservationArray(size);
	}
}
