/*
 * Carries a map filter response: a status block (message, success flag, code, and untyped Data and
 * Detail values) plus a ContentBean that lists filter templates. Each template (ColumnItemsBeanX)
 * has a TempId and its columns; each column (ColumnItemsBean) names a data field and holds option
 * lists of DataFieldItemBean, which nest through SubData into a tree. All classes here implement
 * Serializable, so Java serialization can walk the whole tree, provided the objects held in Data
 * and Detail are serializable too. Besides response values, columns and options carry UI state
 * (select-all, chosen names, expand and area-manage switches), each with its own default.
 */
package com.jh.amapcomponent.supermap.mode.response;

import java.io.Serializable;
import java.util.List;

public class ResMapFilterData implements Serializable {
    private ContentBean Content;
    private String Message;
    private boolean IsSuccess;
    private String Code;
    /**
     * Typed as Object, so callers must cast to whatever type was stored; serializing an instance
     * succeeds only if the object held here is itself Serializable.
     */
    private Object Data;
    private Object Detail;

    public ContentBean getContent() {
        return Content;
    }

    public void setContent(ContentBean Content) {
        this.Content = Content;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public Object getData() {
        return Data;
    }

    public void setData(Object data) {
        Data = data;
    }

    public Object getDetail() {
        return Detail;
    }

    public void setDetail(Object detail) {
        Detail = detail;
    }

    public static class ContentBean implements Serializable {
        /**
         * Two levels share the name ColumnItems: this list holds ColumnItemsBeanX templates, and
         * each template's own ColumnItems holds ColumnItemsBean columns.
         */
        private List<ColumnItemsBeanX> ColumnItems;

        public List<ColumnItemsBeanX> getColumnItems() {
            return ColumnItems;
        }

        public void setColumnItems(List<ColumnItemsBeanX> ColumnItems) {
            this.ColumnItems = ColumnItems;
        }

    }

    public static class ColumnItemsBeanX implements Serializable {
        private String TempId;
        private List<ColumnItemsBean> ColumnItems;

        public String getTempId() {
            return TempId;
        }

        public void setTempId(String TempId) {
            this.TempId = TempId;
        }

        public List<ColumnItemsBean> getColumnItems() {
            return ColumnItems;
        }

        public void setColumnItems(List<ColumnItemsBean> ColumnItems) {
            this.ColumnItems = ColumnItems;
        }

    }

    public static class ColumnItemsBean implements Serializable {
        private String Column_Name;
        private String Column_Sort;
        private int Column_UiType;
        private int Column_SourceType;
        private String Data_FieldName;
        private String Column_DataType;
        private List<String> Column_LevelRemark;
        /**
         * Data_FieldItem and Data_FieldItemInit share an element type but are separate fields;
         * nothing in this class copies one into the other, so keeping an initial list next to an
         * edited one is left to callers.
         */
        private List<DataFieldItemBean> Data_FieldItem;
        private List<DataFieldItemBean> Data_FieldItemInit;
        /**
         * Starts true, unlike every other boolean in this file, so a new column reads as
         * all-selected until setSelectAll(false) is called.
         */
        private boolean isSelectAll = true;
        private String Column_Id;
        /**
         * Public fields that also have getters and setters, so they can be changed either way;
         * both start null.
         */
        public String chooseName;
        public String nextChooseName;

        public boolean isSelectAll() {
            return isSelectAll;
        }

        public void setSelectAll(boolean selectAll) {
            isSelectAll = selectAll;
        }

        public List<DataFieldItemBean> getData_FieldItemInit() {
            return Data_FieldItemInit;
        }

        public void setData_FieldItemInit(List<DataFieldItemBean> data_FieldItemInit) {
            Data_FieldItemInit = data_FieldItemInit;
        }

        public String getColumn_Id() {
            return Column_Id;
        }

        public void setColumn_Id(String column_Id) {
            Column_Id = column_Id;
        }

        public String getChooseName() {
            return chooseName;
        }

        public void setChooseName(String chooseName) {
            this.chooseName = chooseName;
        }

        public String getNextChooseName() {
            return nextChooseName;
        }

        public void setNextChooseName(String nextChooseName) {
            this.nextChooseName = nextChooseName;
        }

        public String getColumn_Name() {
            return Column_Name;
        }

        public void setColumn_Name(String Column_Name) {
            this.Column_Name = Column_Name;
        }

        public String getColumn_Sort() {
            return Column_Sort;
        }

        public void setColumn_Sort(String Column_Sort) {
            this.Column_Sort = Column_Sort;
        }

        public int getColumn_UiType() {
            return Column_UiType;
        }

        public void setColumn_UiType(int Column_UiType) {
            this.Column_UiType = Column_UiType;
        }

        public int getColumn_SourceType() {
            return Column_SourceType;
        }

        public void setColumn_SourceType(int Column_SourceType) {
            this.Column_SourceType = Column_SourceType;
        }

        public String getData_FieldName() {
            return Data_FieldName;
        }

        public void setData_FieldName(String Data_FieldName) {
            this.Data_FieldName = Data_FieldName;
        }

        public String getColumn_DataType() {
            return Column_DataType;
        }

        public void setColumn_DataType(String Column_DataType) {
            this.Column_DataType = Column_DataType;
        }

        public List<String> getColumn_LevelRemark() {
            return Column_LevelRemark;
        }

        public void setColumn_LevelRemark(List<String> Column_LevelRemark) {
            this.Column_LevelRemark = Column_LevelRemark;
        }

        public List<DataFieldItemBean> getData_FieldItem() {
            return Data_FieldItem;
        }

        public void setData_FieldItem(List<DataFieldItemBean> Data_FieldItem) {
            this.Data_FieldItem = Data_FieldItem;
        }

    }

    /**
     * One selectable option. Level and ParentKey place it in a hierarchy and SubData holds its
     * children, forming a tree whose depth is set only by the data.
     */
    public static class DataFieldItemBean implements Serializable {
        private String Key;
        private String Value;
        private int Level;
        private String ParentKey;
        private boolean IsSelected;
        private String Icon;

        /**
         * Client-side switches that start false; isAll is public and has no accessor, so it is
         * read and written directly.
         */
        private boolean isAreaManage = false;
        private boolean isExpand;
        public boolean isAll = false;

        public boolean isAreaManage() {
            return isAreaManage;
        }

        public void setAreaManage(boolean areaManage) {
            isAreaManage = areaManage;
        }

        public String getKey() {
            return Key;
        }

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        /**
         * Children of the same type as this option, so walking the tree needs a recursive or
         * stack-based pass that treats a null SubData as a leaf.
         */
        private List<DataFieldItemBean> SubData;

        public void setKey(String Key) {
            this.Key = Key;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }

        public boolean isIsSelected() {
            return IsSelected;
        }

        public void setIsSelected(boolean IsSelected) {
            this.IsSelected = IsSelected;
        }

        public int getLevel() {
            return Level;
        }

        public void setLevel(int Level) {
            this.Level = Level;
        }

        public String getParentKey() {
            return ParentKey;
        }

        public void setParentKey(String ParentKey) {
            this.ParentKey = ParentKey;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String icon) {
            Icon = icon;
        }

        public List<DataFieldItemBean> getSubData() {
            return SubData;
        }

        public void setSubData(List<DataFieldItemBean> SubData) {
            this.SubData = SubData;
        }


    }
}
