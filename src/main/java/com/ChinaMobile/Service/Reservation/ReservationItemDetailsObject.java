package com.ChinaMobile.Service.Reservation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item line of a reservation. type decides how the item is rendered and summarised: "TEXT",
 * "CHECKBOX" or "CHECKBOX_TEXT".
 */
public class ReservationItemDetailsObject implements Parcelable {
    public ReservationItemDetailsObject() {
    }

    /**
     * Read order must match writeToParcel exactly: itemId, nameEn, nameTc, type, nameSc, hint. A
     * new field has to be added at the same position on both sides.
     */
    ReservationItemDetailsObject(Parcel parcel) {
        this.itemId = parcel.readString();
        this.nameEn = parcel.readString();
        this.nameTc = parcel.readString();
        this.type = parcel.readString();
        this.nameSc = parcel.readString();
        this.hint = parcel.readString();
    }

    public String getItemId() {
        return this.itemId;
    }

    public void setItemId(String str) {
        this.itemId = str;
    }

    public String getNameEn() {
        return this.nameEn;
    }

    public void setNameEn(String str) {
        this.nameEn = str;
    }

    public String getNameTc() {
        return this.nameTc;
    }

    public void setNameTc(String str) {
        this.nameTc = str;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String str) {
        this.type = str;
    }

    public String getNameSc() {
        return this.nameSc;
    }

    public void setNameSc(String str) {
        this.nameSc = str;
    }

    public void setHint(String str) {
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
     * Used by ReservationObject to read its two typed item lists.
     */
    public static final Parcelable.Creator<ReservationItemDetailsObject> CREATOR = new ReservationItemDetailsCreator();
    private String hint;
    private String itemId;
    private String nameEn;
    private String nameSc;
    private String nameTc;
    private String type;
}
