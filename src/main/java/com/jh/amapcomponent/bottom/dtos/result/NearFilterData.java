/*
 * Models a filter tree for nearby results: the top level holds a has-selection flag and a list of
 * FilterListBean nodes, and each node holds its own FilterList of children, so nesting can go to
 * any depth. Field names keep the capitalised spelling of the keys in the sample JSON above each
 * class, and each accessor reads or writes its field directly with no checks or defaults.
 */
package com.jh.amapcomponent.bottom.dtos.result;

import java.io.Serializable;
import java.util.List;

public class NearFilterData {

    /**
     * IsHasSelect : false
     * FilterList : []
     */

    private boolean IsHasSelect;
    /**
     * Null until set; getFilterList returns the held list object itself, so changes made through
     * it show up here.
     */
    private List<FilterListBean> FilterList;

    public boolean isIsHasSelect() {
        return IsHasSelect;
    }

    public void setIsHasSelect(boolean IsHasSelect) {
        this.IsHasSelect = IsHasSelect;
    }

    public List<FilterListBean> getFilterList() {
        return FilterList;
    }

    public void setFilterList(List<FilterListBean> FilterList) {
        this.FilterList = FilterList;
    }

    /**
     * One node of the tree; unlike the outer class it implements Serializable, and its children
     * are of this same type.
     */
    public static class FilterListBean implements Serializable {
        /**
         * Name :
         * Identify :
         * IsSelect : false
         * Level : 0
         * ParentIdentify :
         * SubjoinValue : 0
         * FilterList : [{"Name":"","Identify":"","IsSelect":false,"Level":0,"ParentIdentify":"","SubjoinValue":0,"FilterList":[]}]
         */

        private String Name;
        private String Identify;
        private boolean IsSelect;
        private int Level;
        private String ParentIdentify;
        private int SubjoinValue;
        /**
         * Child nodes; a leaf has an empty or null list, as in the sample where the innermost
         * FilterList is [].
         */
        private List<FilterListBean> FilterList;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getIdentify() {
            return Identify;
        }

        public void setIdentify(String Identify) {
            this.Identify = Identify;
        }

        public boolean isIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(boolean IsSelect) {
            this.IsSelect = IsSelect;
        }

        public int getLevel() {
            return Level;
        }

        public void setLevel(int Level) {
            this.Level = Level;
        }

        public String getParentIdentify() {
            return ParentIdentify;
        }

        public void setParentIdentify(String ParentIdentify) {
            this.ParentIdentify = ParentIdentify;
        }

        public int getSubjoinValue() {
            return SubjoinValue;
        }

        public void setSubjoinValue(int SubjoinValue) {
            this.SubjoinValue = SubjoinValue;
        }

        public List<FilterListBean> getFilterList() {
            return FilterList;
        }

        public void setFilterList(List<FilterListBean> FilterList) {
            this.FilterList = FilterList;
        }


    }
}
