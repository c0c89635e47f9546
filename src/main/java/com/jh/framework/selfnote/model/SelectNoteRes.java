package com.jh.framework.selfnote.model;

import java.util.List;

/**
 * 全部标签：一级标签分组，其下的二级标签可选；Selected 为用户已选的标签
 */
public class SelectNoteRes {

    private boolean IsSuccess;
    private List<DataBean> Data;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {

        private String Id;
        private String Name;
        private boolean Selected;
        /**
         * The spelling must match the JSON key, or parsing leaves this list null. Second-level
         * tags reuse DataBean.
         */
        private List<DataBean> ChildLebels;

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public boolean isSelected() {
            return Selected;
        }

        /**
         * Lets the page change the selection locally before it is saved.
         */
        public void setSelected(boolean Selected) {
            this.Selected = Selected;
        }

        public List<DataBean> getChildLebels() {
            return ChildLebels;
        }
    }
}
