/*
 * Describes a filter tree: a flag for whether anything is selected, plus a list of top-level
 * FilterListBean nodes, each of which can nest its own FilterList. In the sample, children point
 * at their parent through ParentIdentify, top-level nodes use root, and Level counts depth from 1.
 * No code here ties the outer flag to the nodes' own IsSelect values.
 */
package com.jh.liveinterface.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Only the nested node type is Serializable; this outer holder is not.
 */
public class NearFilterData {


    /**
     * FilterList : [{"Name":"火锅","Identify":"hg","IsSelect":false,"Level":1,"ParentIdentify":"root","SubjoinValue":99,"FilterList":[{"Name":"杀杀杀","Identify":"sssssss","IsSelect":false,"Level":2,"ParentIdentify":"hg","SubjoinValue":999,"FilterList":null}]},{"Name":"麻辣烫","Identify":"mlt","IsSelect":false,"Level":1,"ParentIdentify":"root","SubjoinValue":999,"FilterList":[]},{"Name":"酒吧","Identify":"jb","IsSelect":false,"Level":1,"ParentIdentify":"root","SubjoinValue":888,"FilterList":[]},{"Name":"ss","Identify":"ssss","IsSelect":false,"Level":1,"ParentIdentify":"root","SubjoinValue":3333,"FilterList":[]}]
     */

    private boolean IsHasSelect;
    /**
     * Null until set, so readers need a null check before iterating.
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
     * One tree node. Identify is the key that children name in ParentIdentify; the sample has hg
     * under root and sssssss under hg.
     */
    public static class FilterListBean implements Serializable{
        /**
         * Name : 火锅
         * Identify : hg
         * IsSelect : false
         * Level : 1
         * ParentIdentify : root
         * SubjoinValue : 99
         * FilterList : [{"Name":"杀杀杀","Identify":"sssssss","IsSelect":false,"Level":2,"ParentIdentify":"hg","SubjoinValue":999,"FilterList":null}]
         */

        private String Name;
        private String Identify;
        private boolean IsSelect;
        private int Level;
        private String ParentIdentify;
        private int SubjoinValue;
        /**
         * Child nodes of the same type. The sample has both null and [] here, so a walk over the
         * tree must stop on either.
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

        /**
         * Per-node selection flag, set independently of the outer IsHasSelect and of any child's
         * flag.
         */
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
