/*
 * A Parcelable holder for one store record: string ids, names, type ids, address, org and
 * community, three int counters or status values, two boolean selection flags and a selected user
 * id. Values come in through the 8-argument constructor or the setters. writeToParcel and the
 * Parcel constructor handle the same fifteen fields in one fixed order, and CREATOR uses that
 * constructor so instances can be put into and read back from a Parcel.
 */
package com.jh.precisecontrolinterface.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchStore implements Parcelable {

    private String Id;
    private String UnitName;
    private String StoreName;
    private String License;
    private String StoreSecTypeId;
    private String StoreTypeSecond;
    private String CommunityId;
    private String StoreAddress;
    private int ComInspectTimes;
    private int InspectTimes;
    private int StoreStatus;
    private String OrgId;
    /**
     * Selection flag, false by default; the 8-argument constructor does not set it, but it is
     * parceled as a byte.
     */
    private boolean isChecked;


    public String getSelectUserId() {
        return selectUserId;
    }

    public void setSelectUserId(String selectUserId) {
        this.selectUserId = selectUserId;
    }

    /**
     * Starts as an empty string rather than null, so a fresh instance returns "" from
     * getSelectUserId until it is set; it is the last value parceled.
     */
    private String selectUserId = "";

    public boolean isPersonSelect() {
        return isPersonSelect;
    }

    public void setPersonSelect(boolean personSelect) {
        isPersonSelect = personSelect;
    }

    /**
     * Second selection flag, false by default and parceled right after isChecked.
     */
    private boolean isPersonSelect;

    public String getCommunityId() {
        return CommunityId;
    }

    public void setCommunityId(String communityId) {
        CommunityId = communityId;
    }

    public SearchStore() {
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Leaves License null, ComInspectTimes, InspectTimes and StoreStatus at 0, both flags false
     * and selectUserId at "".
     */
    public SearchStore(String id, String unitName, String storeName,
                       String storeSecTypeId, String storeTypeSecond, String storeAddress,String orgId,String communityId) {
        Id = id;
        UnitName = unitName;
        StoreName = storeName;
        StoreSecTypeId = storeSecTypeId;
        StoreTypeSecond = storeTypeSecond;
        StoreAddress = storeAddress;
        OrgId = orgId;
        CommunityId = communityId;
    }


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getLicense() {
        return License;
    }

    public void setLicense(String license) {
        License = license;
    }

    public String getStoreSecTypeId() {
        return StoreSecTypeId;
    }

    public void setStoreSecTypeId(String storeSecTypeId) {
        StoreSecTypeId = storeSecTypeId;
    }

    public String getStoreTypeSecond() {
        return StoreTypeSecond;
    }

    public void setStoreTypeSecond(String storeTypeSecond) {
        StoreTypeSecond = storeTypeSecond;
    }

    public String getStoreAddress() {
        return StoreAddress;
    }

    public void setStoreAddress(String storeAddress) {
        StoreAddress = storeAddress;
    }


    public int getComInspectTimes() {
        return ComInspectTimes;
    }

    public void setComInspectTimes(int comInspectTimes) {
        ComInspectTimes = comInspectTimes;
    }

    public int getInspectTimes() {
        return InspectTimes;
    }

    public void setInspectTimes(int inspectTimes) {
        InspectTimes = inspectTimes;
    }

    public int getStoreStatus() {
        return StoreStatus;
    }

    public void setStoreStatus(int storeStatus) {
        StoreStatus = storeStatus;
    }

    public String getOrgId() {
        return OrgId;
    }

    public void setOrgId(String orgId) {
        OrgId = orgId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings, ints and bytes are written, so no special contents such
        // as file descriptors are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel is read back by position, not by name, so this write order must match the read
        // order in SearchStore(Parcel) exactly; a field added to one method must go in the same
        // place in the other, or every later value is read into the wrong field.
        dest.writeString(this.Id);
        dest.writeString(this.UnitName);
        dest.writeString(this.StoreName);
        dest.writeString(this.License);
        dest.writeString(this.StoreSecTypeId);
        dest.writeString(this.StoreTypeSecond);
        dest.writeString(this.StoreAddress);
        dest.writeInt(this.ComInspectTimes);
        dest.writeInt(this.InspectTimes);
        dest.writeInt(this.StoreStatus);
        dest.writeString(this.OrgId);
        dest.writeString(this.CommunityId);
        // Booleans are written as byte 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(isChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(isPersonSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.selectUserId);
    }

    /**
     * Reads the fields in the same sequence writeToParcel wrote them: seven strings, three ints,
     * two strings, two flag bytes, then selectUserId.
     */
    protected SearchStore(Parcel in) {
        this.Id = in.readString();
        this.UnitName = in.readString();
        this.StoreName = in.readString();
        this.License = in.readString();
        this.StoreSecTypeId = in.readString();
        this.StoreTypeSecond = in.readString();
        this.StoreAddress = in.readString();
        this.ComInspectTimes = in.readInt();
        this.InspectTimes = in.readInt();
        this.StoreStatus = in.readInt();
        this.OrgId = in.readString();
        this.CommunityId = in.readString();
        this.isChecked = in.readByte() != 0;
        this.isPersonSelect = in.readByte() != 0;
        this.selectUserId = in.readString();
    }

    /**
     * Android locates this factory by the exact field name CREATOR when unparceling, so it must
     * stay public static final and keep that name.
     */
    public static final Creator<SearchStore> CREATOR = new Creator<SearchStore>() {
        @Override
        public SearchStore createFromParcel(Parcel source) {
            return new SearchStore(source);
        }

        @Override
        public SearchStore[] newArray(int size) {
            // The returned array holds only nulls; the framework fills it.
            return new SearchStore[size];
        }
    };
}
