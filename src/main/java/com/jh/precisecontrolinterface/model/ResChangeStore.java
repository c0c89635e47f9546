package com.jh.precisecontrolinterface.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of the change-store request. The chosen store comes back to the caller as a DataBean in
 * the Intent extra "ResChangeStore".
 */
public class ResChangeStore {

    /**
     * Parcelable so it can be returned in the Intent extra "ResChangeStore".
     */
    public static class DataBean implements Parcelable {

        private String storeId;
        private String storeAppId;
        private String storeName;
        private String orgId;
        private int status;
        private String storeImg;
        private double latitude;
        private double longitude;
        /** 1 for a formal store. */
        private int isFormal;

        /**
         * The public no-argument constructor is kept next to the Parcel one.
         */
        public DataBean() {
        }

        public String getStoreId() {
            return storeId;
        }

        public String getStoreAppId() {
            return storeAppId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getOrgId() {
            return orgId;
        }

        public int getStatus() {
            return status;
        }

        public String getStoreImg() {
            return storeImg;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public int getIsFormal() {
            return isFormal;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match DataBean(Parcel) exactly. A new field goes at the same
            // position in both, or every later field is read from the wrong offset.
            dest.writeString(this.storeId);
            dest.writeString(this.storeAppId);
            dest.writeString(this.storeName);
            dest.writeString(this.orgId);
            dest.writeInt(this.status);
            dest.writeString(this.storeImg);
            dest.writeDouble(this.latitude);
            dest.writeDouble(this.longitude);
            dest.writeInt(this.isFormal);
        }

        /**
         * Reads fields in the order writeToParcel wrote them.
         */
        protected DataBean(Parcel in) {
            this.storeId = in.readString();
            this.storeAppId = in.readString();
            this.storeName = in.readString();
            this.orgId = in.readString();
            this.status = in.readInt();
            this.storeImg = in.readString();
            this.latitude = in.readDouble();
            this.longitude = in.readDouble();
            this.isFormal = in.readInt();
        }

        /**
         * Android looks up a public static field named CREATOR to rebuild the object, so its name
         * and modifiers must stay.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // The array comes back filled with nulls; callers fill it.
                return new DataBean[size];
            }
        };
    }
}
