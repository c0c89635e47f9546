/*
 * Holds a response carrying a code, a success flag, a message and a list of dish entries. The
 * outer bean is plain getters and setters and is not Parcelable. Only the nested entry type can be
 * flattened into an Android Parcel and rebuilt from one, so entries can be passed between
 * components on their own. Its Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.jh.liveinterface.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MenuListBean {
    private String Code;
    private boolean IsSuccess;
    private String Message;
    private List<SpecialDishes> specialDishes;

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getCode() {
        return Code;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public boolean getIsSuccess() {
        return IsSuccess;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getMessage() {
        return Message;
    }

    public void setSpecialDishes(List<SpecialDishes> specialDishes) {
        this.specialDishes = specialDishes;
    }

    public List<SpecialDishes> getSpecialDishes() {
        return specialDishes;
    }

    @Override
    public String toString() {
        // The list is rendered through its own toString. SpecialDishes does not override toString,
        // so each entry prints as the default class name and hash rather than its fields.
        return "MenuBean [Code=" + Code + ", IsSuccess=" + IsSuccess + ", Message=" + Message + ", specialDishes=" + specialDishes + "]";
    }

    public static class SpecialDishes implements Parcelable {
        private String imageUrl;
        private String name;
        /**
         * Price is a boxed Double and may be null, which is why it goes through
         * writeValue/readValue instead of writeDouble/readDouble.
         */
        private Double price;
        private String businessRecommendId;
        private int sort;
        private String elePctIntr;
        private String elePlatId;

        /**
         * The no-arg constructor leaves strings and price null and sort 0, so the bean can be
         * filled later through setters.
         */
        public SpecialDishes(){

        }
        /**
         * Reads fields in the same order writeToParcel writes them: imageUrl, name, price,
         * businessRecommendId, sort, elePctIntr, elePlatId. Adding or reordering a field on only
         * one side shifts every later read and corrupts the entry.
         */
        public SpecialDishes(Parcel parcel) {
            imageUrl = parcel.readString();
            name = parcel.readString();
            // readValue with Double's class loader returns whatever writeValue stored, including
            // null when no price was set.
            price = (Double) parcel.readValue(Double.class.getClassLoader());
            businessRecommendId = parcel.readString();
            sort = parcel.readInt();
            elePctIntr = parcel.readString();
            elePlatId = parcel.readString();
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public Double getPrice() {
            return price;
        }

        public void setBusinessRecommendId(String businessRecommendId) {
            this.businessRecommendId = businessRecommendId;
        }

        public String getBusinessRecommendId() {
            return businessRecommendId;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getSort() {
            return sort;
        }

        public String getElePctIntr() {
            return elePctIntr;
        }

        public void setElePctIntr(String elePctIntr) {
            this.elePctIntr = elePctIntr;
        }

        public String getElePlatId() {
            return elePlatId;
        }

        public void setElePlatId(String elePlatId) {
            this.elePlatId = elePlatId;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imageUrl);
            dest.writeString(name);
            dest.writeValue(price);
            dest.writeString(businessRecommendId);
            dest.writeInt(sort);
            dest.writeString(elePctIntr);
            dest.writeString(elePlatId);
        }

        /**
         * Android looks up this public static CREATOR field to rebuild entries. createFromParcel
         * delegates to the Parcel constructor, and newArray returns an array of the requested size
         * filled with nulls.
         */
        public static final Creator<SpecialDishes> CREATOR = new Creator<SpecialDishes>() {

            @Override
            public SpecialDishes createFromParcel(Parcel source) {
                return new SpecialDishes(source);
            }

            @Override
            public SpecialDishes[] newArray(int size) {
                return new SpecialDishes[size];
            }
        };
    }

}
