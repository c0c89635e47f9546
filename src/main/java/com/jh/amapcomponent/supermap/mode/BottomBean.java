/*
 * Holds bottom-panel configuration: a list of store display settings plus one separate setting,
 * the filter list, and the theme and clock-dial choices. Every member is a plain field with a
 * getter and setter. The capitalized field names are kept as they stand. Nothing is validated,
 * every reference stays null until set, and getters hand back the stored list objects themselves.
 */
package com.jh.amapcomponent.supermap.mode;

import com.jh.liveinterface.dto.NearFilterData;

import java.util.List;

public class BottomBean {
    /**
     * The list form, kept apart from the single ShowStore setting below. The two are set and read
     * independently.
     */
    private List<ShowStoreSetting> ShowStoreList;
    /**
     * Reuses the filter item type from NearFilterData rather than defining its own.
     */
    private List<NearFilterData.FilterListBean> FilterList;
    private List<ThemeBean> Theme ;
    private ShowStoreSetting ShowStore;
    private List<ClockDialBean> ClockDial;

    public List<ShowStoreSetting> getShowStoreList() {
        return ShowStoreList;
    }

    public List<NearFilterData.FilterListBean> getFilterList() {
        return FilterList;
    }

    public void setFilterList(List<NearFilterData.FilterListBean> filterList) {
        FilterList = filterList;
    }

    public void setShowStoreList(List<ShowStoreSetting> showStoreList) {
        ShowStoreList = showStoreList;
    }

    public List<ThemeBean> getTheme() {
        return Theme;
    }

    public void setTheme(List<ThemeBean> theme) {
        Theme = theme;
    }

    public List<ClockDialBean> getClockDial() {
        return ClockDial;
    }

    public void setClockDial(List<ClockDialBean> clockDial) {
        ClockDial = clockDial;
    }

    public ShowStoreSetting getShowStore() {
        return ShowStore;
    }

    public void setShowStore(ShowStoreSetting showStore) {
        ShowStore = showStore;
    }

    /**
     * One store display rule. ListType selects the presentation kind, and the other fields carry
     * its label, a store list type, an on/off switch and a count.
     */
    public static class ShowStoreSetting {
        private int ListType;//0:按钮，1：列表   2央求平台;3三方平台
        private String Name;//名称
        /**
         * Unlike ListType, StoreListType has no documented value set here. Treat any int as
         * possible.
         */
        private int StoreListType;
        private boolean IsShowStore;//是否开启显示商户信息:false-不显示;true-显示
        /**
         * The count is an int that defaults to 0 when never set. Nothing here checks it against
         * the size of any list.
         */
        private int StoreCount;

        public int getListType() {
            return ListType;
        }

        public void setListType(int listType) {
            ListType = listType;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public int getStoreListType() {
            return StoreListType;
        }

        public void setStoreListType(int storeListType) {
            StoreListType = storeListType;
        }

        /**
         * This boolean accessor pair drops the Is prefix. Do not confuse it with the outer class's
         * setShowStore, which takes a whole ShowStoreSetting.
         */
        public boolean isShowStore() {
            return IsShowStore;
        }

        public void setShowStore(boolean showStore) {
            IsShowStore = showStore;
        }

        public int getStoreCount() {
            return StoreCount;
        }

        public void setStoreCount(int storeCount) {
            StoreCount = storeCount;
        }
    }

    /**
     * Carries the same four fields as ClockDialBean, plus MapDataType as an int that defaults to
     * 0.
     */
    public static class ThemeBean {
        /**
         * Id : 1
         * Name : 主题1
         * Code : gzxcdh
         * ImgUrl :
         * MapDataType : 1
         */

        private String Id;
        private String Name;
        private String Code;
        private String ImgUrl;
        private int MapDataType;

        public int getMapDataType() {
            return MapDataType;
        }

        public void setMapDataType(int mapDataType) {
            MapDataType = mapDataType;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String imgUrl) {
            ImgUrl = imgUrl;
        }
    }

    /**
     * Same shape as ThemeBean without MapDataType. The two are separate types, so lists of one
     * cannot be assigned to the other.
     */
    public static class ClockDialBean {
        /**
         * Id : 1
         * Name : 主题1
         * Code : gzxcdh
         * ImgUrl :
         */

        private String Id;
        private String Name;
        private String Code;
        private String ImgUrl;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String imgUrl) {
            ImgUrl = imgUrl;
        }
    }

}
