/*
 * Request bean describing a map view to load: map type, user location, view center, a
 * southwest/northeast box, level, code, map id and search text. It also carries organization,
 * client and role context and several filter lists. Callers fill it through setters, and nothing
 * validates or derives values, so unset primitives stay 0 or 0.0. Its elevator company and map
 * data type lists use the same element types as CategoryMapData's, so lists read from a response
 * can be set here unchanged. FiltrateListBean groups FiltrateItemListBean entries under one field
 * name.
 */
package com.jh.amapcomponent.supermap.mode.requset;

import com.jh.amapcomponent.supermap.mode.response.CategoryMapData;
import com.jh.liveinterface.dto.NearFilterData;

import java.io.Serializable;
import java.util.List;

public class ChangeMapRequest extends MapBaseRequest implements Serializable {

    private int MapType;
    /**
     * User position, kept apart from the view center below. Both default to 0.0 when unset, which
     * a receiver cannot tell apart from a real coordinate of 0.
     */
    private double LocationLon;
    private double LocationLat;
    private double CenterLon;
    private double CenterLat;
    /**
     * The four corner values form the visible box. Nothing here checks that southwest lies below
     * and left of northeast, so callers must set all four from the same view.
     */
    private double SouthwestLon;
    private double SouthwestLat;
    private double NortheastLon;
    private double NortheastLat;
    /**
     * Level, Code and MapId match the fields of GetRecommendStoreListReq in name and type, so
     * values can be copied between the two beans directly.
     */
    private int Level;
    private String Code;
    private String MapId;
    private String SearchText;

    /**
     * The element type is shared with CategoryMapData.ContentBean's company list, so a received
     * list can be set here as is. The getter returns that same list reference, not a copy.
     */
    private List<ElevatorCompanyListBean> ElevatorCompanyList;
    private String OrgId;
    private int ClientType;

    /**
     * Uses the response's MapDataTypeInfoListBean type, so a MapInfoListBean's list can be passed
     * straight back.
     */
    private List<CategoryMapData.ContentBean.MapInfoListBean.MapDataTypeInfoListBean> MapDataTypeInfoList;

    private List<FiltrateListBean> FiltrateList;
    private int RoleType;
    private String RoleId;
    private String AnnotationId;
    /**
     * Same NearFilterData type as MapInfoListBean.nearFilterData, so a map's filter can be passed
     * in directly.
     */
    private NearFilterData StoreFilter;
    //连锁地图参数
    private String StoreSecTypeId;

    /**
     * Held as a String here, while MapInfoListBean keeps MapDataRange as an int. Copying it across
     * needs a conversion such as String.valueOf, so an int 1 becomes "1".
     */
    private String MapDataRange;

    public NearFilterData getStoreFilter() {
        return StoreFilter;
    }

    public void setStoreFilter(NearFilterData storeFilter) {
        StoreFilter = storeFilter;
    }

    public String getAnnotationId() {
        return AnnotationId;
    }



    public void setAnnotationId(String annotationId) {
        AnnotationId = annotationId;
    }

    public String getStoreSecTypeId() {
        return StoreSecTypeId;
    }

    public void setStoreSecTypeId(String storeSecTypeId) {
        StoreSecTypeId = storeSecTypeId;
    }

    /**
     * Returns the stored list itself, so changes made through it change this request.
     */
    public List<ElevatorCompanyListBean> getElevatorCompanyList() {
        return ElevatorCompanyList;
    }

    public void setElevatorCompanyList(List<ElevatorCompanyListBean> elevatorCompanyList) {
        ElevatorCompanyList = elevatorCompanyList;
    }

    public String getMapId() {
        return MapId;
    }

    public void setMapId(String mapId) {
        MapId = mapId;
    }

    public String getSearchText() {
        return SearchText;
    }

    public void setSearchText(String searchText) {
        SearchText = searchText;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public int getMapType() {
        return MapType;
    }

    public void setMapType(int mapType) {
        MapType = mapType;
    }

    public double getLocationLon() {
        return LocationLon;
    }

    public void setLocationLon(double locationLon) {
        LocationLon = locationLon;
    }

    public double getLocationLat() {
        return LocationLat;
    }

    public void setLocationLat(double locationLat) {
        LocationLat = locationLat;
    }

    public double getCenterLon() {
        return CenterLon;
    }

    public void setCenterLon(double centerLon) {
        CenterLon = centerLon;
    }

    public double getCenterLat() {
        return CenterLat;
    }

    public void setCenterLat(double centerLat) {
        CenterLat = centerLat;
    }

    public double getSouthwestLon() {
        return SouthwestLon;
    }

    public void setSouthwestLon(double southwestLon) {
        SouthwestLon = southwestLon;
    }

    public double getSouthwestLat() {
        return SouthwestLat;
    }

    public void setSouthwestLat(double southwestLat) {
        SouthwestLat = southwestLat;
    }

    public double getNortheastLon() {
        return NortheastLon;
    }

    public void setNortheastLon(double northeastLon) {
        NortheastLon = northeastLon;
    }

    public double getNortheastLat() {
        return NortheastLat;
    }

    public void setNortheastLat(double northeastLat) {
        NortheastLat = northeastLat;
    }

    public String getOrgId() {
        return OrgId;
    }

    public void setOrgId(String orgId) {
        OrgId = orgId;
    }

    public int getClientType() {
        return ClientType;
    }

    public void setClientType(int clientType) {
        ClientType = clientType;
    }

    public int getRoleType() {
        return RoleType;
    }

    public void setRoleType(int roleType) {
        RoleType = roleType;
    }

    public String getRoleId() {
        return RoleId;
    }

    public void setRoleId(String roleId) {
        RoleId = roleId;
    }

    public List<CategoryMapData.ContentBean.MapInfoListBean.MapDataTypeInfoListBean> getMapDataTypeInfoList() {
        return MapDataTypeInfoList;
    }

    public void setMapDataTypeInfoList(List<CategoryMapData.ContentBean.MapInfoListBean.MapDataTypeInfoListBean> mapDataTypeInfoList) {
        MapDataTypeInfoList = mapDataTypeInfoList;
    }

    public List<FiltrateListBean> getFiltrateList() {
        return FiltrateList;
    }

    public void setFiltrateList(List<FiltrateListBean> filtrateList) {
        FiltrateList = filtrateList;
    }

    public String getMapDataRange() {
        return MapDataRange;
    }

    public void setMapDataRange(String mapDataRange) {
        MapDataRange = mapDataRange;
    }

    /**
     * One company entry, also used as the element of the response's company list. CompanyType is a
     * plain int with no meaning assigned here.
     */
    public static class ElevatorCompanyListBean {

        private String Id;
        private String Name;
        private int CompanyType;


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

        public int getCompanyType() {
            return CompanyType;
        }

        public void setCompanyType(int companyType) {
            CompanyType = companyType;
        }
    }

    /**
     * One filter group: a field name, a column data type string and the items chosen under it.
     */
    public static class FiltrateListBean {
        /**
         * Data_FieldName : 第一层级名称1
         * Filtrate_ItemList : [{"Data_FieldData":"第一层级第01个数据","Data_Level":2},{"Data_FieldData":"第一层级第02个数据","Data_Level":2}]
         */
        private String Data_FieldName;
        private List<FiltrateItemListBean> Filtrate_ItemList;

        /**
         * Kept as a raw string; nothing here restricts it to a set of values.
         */
        private String Column_DataType;

        public String getData_FieldName() {
            return Data_FieldName;
        }

        public String getColumn_DataType() {
            return Column_DataType;
        }

        public void setColumn_DataType(String column_DataType) {
            Column_DataType = column_DataType;
        }

        public void setData_FieldName(String data_FieldName) {
            Data_FieldName = data_FieldName;
        }

        public List<FiltrateItemListBean> getFiltrate_ItemList() {
            return Filtrate_ItemList;
        }

        public void setFiltrate_ItemList(List<FiltrateItemListBean> filtrate_ItemList) {
            Filtrate_ItemList = filtrate_ItemList;
        }


    }

    /**
     * One filter value with its level. Data_Level is a primitive and reads 0 until set, while
     * Data_FieldData reads null.
     */
    public static class FiltrateItemListBean {
        /**
         * Data_FieldData : 第一层级第01个数据
         * Data_Level : 2
         */

        private String Data_FieldData;
        private int Data_Level;

        public String getData_FieldData() {
            return Data_FieldData;
        }

        public void setData_FieldData(String data_FieldData) {
            Data_FieldData = data_FieldData;
        }

        public int getData_Level() {
            return Data_Level;
        }

        public void setData_Level(int data_Level) {
            Data_Level = data_Level;
        }
    }


}
