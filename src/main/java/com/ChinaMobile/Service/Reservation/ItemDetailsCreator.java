/*
 * Parcelable creator that rebuilds ReservationItemDetailsObject instances: createFromParcel hands
 * the Parcel to that class's Parcel constructor, and newArray returns a typed array of the
 * requested size with null slots, both through the typed helpers.
 */
package com.ChinaMobile.Service.Reservation;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemDetailsCreator implements Parcelable.Creator {
	public ReservationItemDetailsObject newItemDetails(Parcel parcel) {
		return new ReservationItemDetailsObject(parcel);
	}

	public ReservationItemDetailsObject[] newItemDetailsArray(int size) {
		return new ReservationItemDetailsObject[size];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return this.newItemDetails(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return this.newItemDetailsArray(size);
	}
}
