/*
 * Holds one field definition of a reservation, made of six strings including an item code, English
 * and Tc names and a type, and carries it through a Parcel. writeToParcel and the Parcel
 * constructor move the strings in the same order, itemId, nameEn, nameTc, type, nameSc, hint, and
 * the two must stay in step. Callers compare the type with TEXT, CHECKBOX and CHECKBOX_TEXT to
 * build and summarise rows, so it must be non-null.
 */
package com.ChinaMobile.Service.Reservation;

import android.os.Parcel;
import android.os.Parcelable;

public class ReservationItemDetailsObject implements Parcelable {
    public ReservationItemDetailsObject() {
    }

    ReservationItemDetailsObject(Parcel parcel) {
        this.itemId = parcel.readString();
        this.nameEn = parcel.readString();
        this.nameTc = parcel.readString();
        this.type = parcel.readString();
        this.nameSc = parcel.readString();
        this.hint = parcel.readString();
    }

    public String getFieldCode() {
        return this.itemId;
    }

    public void setFieldCode(String str) {
        this.itemId = str;
    }

    public String getNameEn() {
        return this.nameEn;
    }

    public void setFieldEngName(String str) {
        this.nameEn = str;
    }

    public String getNameTc() {
        return this.nameTc;
    }

    public void setFieldChiName(String str) {
        this.nameTc = str;
    }

    public String getType() {
        return this.type;
    }

    public void setFieldType(String str) {
        this.type = str;
    }

    /**
     * Returns nameSc, the same field setIsMandatory writes.
     */
    public String getIsMandatory() {
        return this.nameSc;
    }

    public void setIsMandatory(String str) {
        this.nameSc = str;
    }

    /**
     * hint has no getter here; it is only written and parcelled.
     */
    public void setSequenceOrder(String str) {
        this.hint = str;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.itemId);
        parcel.writeString(this.nameEn);
        parcel.writeString(this.nameTc);
        parcel.writeString(this.type);
        parcel.writeString(this.nameSc);
        parcel.writeString(this.hint);
    }

    /**
     * ReservationObject's Parcel constructor passes this creator to readTypedList to rebuild both
     * item lists.
     */
    public static final Parcelable.Creator<ReservationItemDetailsObject> CREATOR = new ItemDetailsCreator();
    private String hint;
    private String itemId;
    private String nameEn;
    private String nameSc;
    private String nameTc;
    private String type;
}
