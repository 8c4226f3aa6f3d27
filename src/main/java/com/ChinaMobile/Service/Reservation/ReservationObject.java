/*
 * Holds one reservation as 30 strings and two lists of ReservationItemDetailsObject, and carries
 * it through a Parcel so it can travel in Intent extras, as the records details screen reads it
 * with getParcelable. writeToParcel writes 12 strings, the two item lists, then 18 strings, and
 * the Parcel constructor reads them back in that exact order, so adding or moving a field means
 * changing both together. Many setter names differ from the fields they fill, so pair a setter
 * with its getter by field: setAppointStartDate fills subtitle, which getSubtitle returns.
 */
package com.ChinaMobile.Service.Reservation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReservationObject implements Parcelable {
    /**
     * Parcels are turned back into objects through ReservationCreator.
     */
    public static final Parcelable.Creator<ReservationObject> CREATOR = new ReservationCreator();
    private String addressEn;
    private String addressSc;
    private String addressTc;
    private String area;
    private String contactEmail;
    private String contactPhone;
    private String districtEn;
    private String districtSc;
    private String districtTc;
    private String extraInfo;
    private String extraSc;
    private String extraText;
    private String extraText2;
    private String extraText3;
    private String extraText4;
    private String latitude;
    private String longitude;
    private String note;
    private String orderId;
    private String remarkEn;
    private String remarkSc;
    private String remarkTc;
    private String requestItemCode;
    private String reservationId;
    private String serviceCode;
    private String serviceName;
    private String statusText;
    private String subtitle;
    private String timeSlot;
    private String title;
    /**
     * Both lists start empty so the Parcel constructor can fill them; setItemDetails and
     * setItemDetailsMandatory replace them, even with null, which is why callers null-check
     * getItemDetails.
     */
    private List<ReservationItemDetailsObject> itemDetails = new ArrayList();
    private List<ReservationItemDetailsObject> optionalItemDetails = new ArrayList();

    public ReservationObject() {
    }

    ReservationObject(Parcel parcel) {
        // this() runs the no-argument constructor, whose field initializers create the two empty
        // lists that readTypedList fills below.
        this();
        this.reservationId = parcel.readString();
        this.title = parcel.readString();
        this.requestItemCode = parcel.readString();
        this.statusText = parcel.readString();
        this.serviceName = parcel.readString();
        this.subtitle = parcel.readString();
        this.serviceCode = parcel.readString();
        this.extraInfo = parcel.readString();
        this.note = parcel.readString();
        this.contactEmail = parcel.readString();
        this.orderId = parcel.readString();
        this.timeSlot = parcel.readString();
        // The two lists are read between timeSlot and area, matching writeToParcel.
        parcel.readTypedList(this.itemDetails, ReservationItemDetailsObject.CREATOR);
        parcel.readTypedList(this.optionalItemDetails, ReservationItemDetailsObject.CREATOR);
        this.area = parcel.readString();
        this.remarkEn = parcel.readString();
        this.contactPhone = parcel.readString();
        this.remarkTc = parcel.readString();
        this.remarkSc = parcel.readString();
        this.districtEn = parcel.readString();
        this.districtTc = parcel.readString();
        this.districtSc = parcel.readString();
        this.extraSc = parcel.readString();
        this.addressEn = parcel.readString();
        this.addressTc = parcel.readString();
        this.addressSc = parcel.readString();
        this.extraText = parcel.readString();
        this.extraText2 = parcel.readString();
        this.extraText3 = parcel.readString();
        this.extraText4 = parcel.readString();
        this.latitude = parcel.readString();
        this.longitude = parcel.readString();
    }

    /**
     * Sent as "requestItemCode" in the cancel request.
     */
    public String getRequestItemCode() {
        return this.requestItemCode;
    }

    public void setRequestItemCode(String str) {
        this.requestItemCode = str;
    }

    /**
     * Fills reservationId, which has no getter here and is only parcelled.
     */
    public void setRequestTypeCode(String str) {
        this.reservationId = str;
    }

    /**
     * Fills title, which is likewise only parcelled.
     */
    public void setRequestTypeMaxQuotaPerCust(String str) {
        this.title = str;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    /**
     * Fills subtitle, shown as the second title on the records details screen.
     */
    public void setAppointStartDate(String str) {
        this.subtitle = str;
    }

    /**
     * This setter and the next two fill statusText, serviceName and serviceCode, none of which has
     * a getter here.
     */
    public void setRequestItemDesc(String str) {
        this.statusText = str;
    }

    public void setOutlet(String str) {
        this.serviceName = str;
    }

    public void setAppointEndDate(String str) {
        this.serviceCode = str;
    }

    /**
     * Returns extraInfo, the same field setIsFull writes.
     */
    public String getIsFull() {
        return this.extraInfo;
    }

    public void setIsFull(String str) {
        this.extraInfo = str;
    }

    public String getNote() {
        return this.note;
    }

    /**
     * Fills note, which getNote returns.
     */
    public void setIsRegistered(String str) {
        this.note = str;
    }

    /**
     * Fills contactEmail, which has no getter here.
     */
    public void setIsExpired(String str) {
        this.contactEmail = str;
    }

    /**
     * Sent as "orderId" in the cancel request.
     */
    public String getOrderId() {
        return this.orderId;
    }

    public void setOrderId(String str) {
        this.orderId = str;
    }

    /**
     * Fills timeSlot, which has no getter here.
     */
    public void setEffDate(String str) {
        this.timeSlot = str;
    }

    public List<ReservationItemDetailsObject> getItemDetails() {
        return this.itemDetails;
    }

    public void setItemDetails(List<ReservationItemDetailsObject> list) {
        this.itemDetails = list;
    }

    /**
     * Returns optionalItemDetails, the second parcelled list, which setItemDetailsMandatory
     * replaces.
     */
    public List<ReservationItemDetailsObject> getMandatoryItemDetails() {
        return this.optionalItemDetails;
    }

    public void setItemDetailsMandatory(List<ReservationItemDetailsObject> list) {
        this.optionalItemDetails = list;
    }

    /**
     * Used as "area" in the shop location JSON; setRegionKey fills it.
     */
    public String getArea() {
        return this.area;
    }

    public void setRegionKey(String str) {
        this.area = str;
    }

    public String getRemarkEn() {
        return this.remarkEn;
    }

    /**
     * Fills remarkEn, returned by getRemarkEn.
     */
    public void setRegionNameEn(String str) {
        this.remarkEn = str;
    }

    /**
     * Returns contactPhone, the same field setRegionNameSc writes.
     */
    public String getRegionNameSc() {
        return this.contactPhone;
    }

    public void setRegionNameSc(String str) {
        this.contactPhone = str;
    }

    public String getRemarkTc() {
        return this.remarkTc;
    }

    /**
     * Fills remarkTc, returned by getRemarkTc.
     */
    public void setRegionNameTc(String str) {
        this.remarkTc = str;
    }

    public String getRemarkSc() {
        return this.remarkSc;
    }

    /**
     * Fills remarkSc, returned by getRemarkSc.
     */
    public void setDistrictKey(String str) {
        this.remarkSc = str;
    }

    /**
     * The three district getters feed districtEn, districtTc and districtSc in the shop location
     * JSON.
     */
    public String getDistrictEn() {
        return this.districtEn;
    }

    public void setDistrictNameEn(String str) {
        this.districtEn = str;
    }

    public String getDistrictTc() {
        return this.districtTc;
    }

    public void setDistrictNameTc(String str) {
        this.districtTc = str;
    }

    public String getDistrictSc() {
        return this.districtSc;
    }

    public void setDistrictNameSc(String str) {
        this.districtSc = str;
    }

    public String getExtraSc() {
        return this.extraSc;
    }

    /**
     * Fills extraSc, returned by getExtraSc.
     */
    public void setOutletKey(String str) {
        this.extraSc = str;
    }

    /**
     * The three address getters supply the first title for each language code and the addresses in
     * the shop location JSON.
     */
    public String getAddressEn() {
        return this.addressEn;
    }

    public void setOutletAddrEn(String str) {
        this.addressEn = str;
    }

    public String getAddressTc() {
        return this.addressTc;
    }

    public void setOutletAddrTc(String str) {
        this.addressTc = str;
    }

    public String getAddressSc() {
        return this.addressSc;
    }

    public void setOutletAddrSc(String str) {
        this.addressSc = str;
    }

    public String getExtraText() {
        return this.extraText;
    }

    /**
     * setDateKey, setDateValue, setTimeKey and setTimeValue fill extraText through extraText4 in
     * that order.
     */
    public void setDateKey(String str) {
        this.extraText = str;
    }

    public String getExtraText2() {
        return this.extraText2;
    }

    public void setDateValue(String str) {
        this.extraText2 = str;
    }

    public String getExtraText3() {
        return this.extraText3;
    }

    public void setTimeKey(String str) {
        this.extraText3 = str;
    }

    public String getExtraText4() {
        return this.extraText4;
    }

    public void setTimeValue(String str) {
        this.extraText4 = str;
    }

    /**
     * Kept as a string and joined with longitude as "latitude,longitude" in the shop location
     * JSON, so a null becomes the text "null".
     */
    public String getLatitude() {
        return this.latitude;
    }

    public void setOutletLatitude(String str) {
        this.latitude = str;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setOutletLongitude(String str) {
        this.longitude = str;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.reservationId);
        parcel.writeString(this.title);
        parcel.writeString(this.requestItemCode);
        parcel.writeString(this.statusText);
        parcel.writeString(this.serviceName);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.serviceCode);
        parcel.writeString(this.extraInfo);
        parcel.writeString(this.note);
        parcel.writeString(this.contactEmail);
        parcel.writeString(this.orderId);
        parcel.writeString(this.timeSlot);
        // The two lists sit between timeSlot and area.
        parcel.writeTypedList(this.itemDetails);
        parcel.writeTypedList(this.optionalItemDetails);
        parcel.writeString(this.area);
        parcel.writeString(this.remarkEn);
        parcel.writeString(this.contactPhone);
        parcel.writeString(this.remarkTc);
        parcel.writeString(this.remarkSc);
        parcel.writeString(this.districtEn);
        parcel.writeString(this.districtTc);
        parcel.writeString(this.districtSc);
        parcel.writeString(this.extraSc);
        parcel.writeString(this.addressEn);
        parcel.writeString(this.addressTc);
        parcel.writeString(this.addressSc);
        parcel.writeString(this.extraText);
        parcel.writeString(this.extraText2);
        parcel.writeString(this.extraText3);
        parcel.writeString(this.extraText4);
        parcel.writeString(this.latitude);
        parcel.writeString(this.longitude);
    }
}
