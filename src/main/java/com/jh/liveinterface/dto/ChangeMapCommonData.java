/*
 * Plain data holders for a map result. The outer object carries a success flag, a title and one
 * ContentBean, which bundles an area record, a store filter tree of type NearFilterData and a list
 * of annotation groups; each group holds point records and name/count tallies. There is no logic
 * beyond getters and setters, so nothing checks or fills fields: strings and lists stay null, and
 * numbers and flags stay zero or false until set. Getters hand back the stored lists themselves,
 * so edits through a returned list change this object.
 */
package com.jh.liveinterface.dto;

import java.util.List;

/**
 * Most field names start with a capital letter, like the keys in the NearFilterData sample. A
 * binder that maps by field name depends on these exact spellings, so renaming a field changes
 * which key fills it.
 */
public class ChangeMapCommonData {

    /**
     * Unlike the fields around it, this one starts lowercase, so its name follows a different
     * spelling from its neighbours.
     */
    private String detailTitle;

    public String getDetailTitle() {
        return detailTitle;
    }

    public void setDetailTitle(String detailTitle) {
        this.detailTitle = detailTitle;
    }

    private ContentBean Content;
    /**
     * Defaults to false, so an object whose flag was never set reads as a failure.
     */
    private boolean IsSuccess;

    public ContentBean getContent() {
        return Content;
    }

    public void setContent(ContentBean Content) {
        this.Content = Content;
    }

    /**
     * The accessor doubles the prefix because the field itself starts with Is. Bean-style
     * introspection therefore sees a property named isSuccess, not IsSuccess.
     */
    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    /**
     * Groups the parts of one map payload. Any of them may be null, since nothing here sets a
     * default.
     */
    public static class ContentBean {

        private DemoAreaInfoBean DemoAreaInfo;
        private List<MapAnnotationInfoListBean> MapAnnotationInfoList;
        private String MapId;

        /**
         * Reuses NearFilterData, so the store filter inside a map payload has the same nested
         * FilterList tree as the standalone filter data, including child lists that may be null or
         * empty.
         */
        private NearFilterData StoreFilter;

        public DemoAreaInfoBean getDemoAreaInfo() {
            return DemoAreaInfo;
        }

        public NearFilterData getStoreFilter() {
            return StoreFilter;
        }

        public void setStoreFilter(NearFilterData storeFilter) {
            StoreFilter = storeFilter;
        }

        public void setDemoAreaInfo(DemoAreaInfoBean DemoAreaInfo) {
            this.DemoAreaInfo = DemoAreaInfo;
        }

        public String getMapId() {
            return MapId;
        }

        public void setMapId(String MapId) {
            this.MapId = MapId;
        }

        public List<MapAnnotationInfoListBean> getMapAnnotationInfoList() {
            return MapAnnotationInfoList;
        }

        public void setMapAnnotationInfoList(List<MapAnnotationInfoListBean> MapAnnotationInfoList) {
            this.MapAnnotationInfoList = MapAnnotationInfoList;
        }
    }

    /**
     * Describes one area. Its codes, such as AreaCode and ParentAreaCode, are kept as raw strings,
     * so any comparison or parsing happens in the code that reads them.
     */
    public static class DemoAreaInfoBean {
        private String Id;
        private String AreaCode;
        private String DemoName;
        private String BusTime;
        private String Address;
        private String AreaName;

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String areaName) {
            AreaName = areaName;
        }

        private String Remark;
        private String DrawPoints;
        /**
         * Image and video links share UrlBean, a key/value pair, so both lists are read the same
         * way.
         */
        private List<UrlBean> ImgUrl;
        private List<UrlBean> VideoUrl;
        private String ParentAreaCode;

        public String getParentAreaCode() {
            return ParentAreaCode;
        }

        public void setParentAreaCode(String parentAreaCode) {
            ParentAreaCode = parentAreaCode;
        }

        /**
         * Distance is a double here but a String in MapAnnotationListBean, so comparing the two
         * needs the string parsed first.
         */
        public double getDistance() {
            return Distance;
        }

        public void setDistance(double distance) {
            Distance = distance;
        }

        /**
         * Declared after its accessors, which changes nothing; it reads 0.0 when never set.
         */
        private double Distance;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getAreaCode() {
            return AreaCode;
        }

        public void setAreaCode(String AreaCode) {
            this.AreaCode = AreaCode;
        }

        public String getDemoName() {
            return DemoName;
        }

        public void setDemoName(String DemoName) {
            this.DemoName = DemoName;
        }

        public String getBusTime() {
            return BusTime;
        }

        public void setBusTime(String BusTime) {
            this.BusTime = BusTime;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getDrawPoints() {
            return DrawPoints;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public List<UrlBean> getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(List<UrlBean> ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public List<UrlBean> getVideoUrl() {
            return VideoUrl;
        }

        public void setVideoUrl(List<UrlBean> VideoUrl) {
            this.VideoUrl = VideoUrl;
        }

        public void setDrawPoints(String DrawPoints) {
            this.DrawPoints = DrawPoints;
        }
    }

    /**
     * A bare key/value pair. Neither part is checked, so either may be null.
     */
    public static class UrlBean {
        private String Value;
        private String Key;

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }

        public String getKey() {
            return Key;
        }

        public void setKey(String key) {
            Key = key;
        }
    }

    /**
     * One group of annotations: the point records, a kind code for the group, and per-name
     * tallies.
     */
    public static class MapAnnotationInfoListBean {

        /**
         * Stored on its own and not derived from MapAnnotationList, so it can differ from that
         * list's size; the list's size is the number of points actually held.
         */
        private int Count;
        private List<MapAnnotationListBean> MapAnnotationList;

        /**
         * An int code whose meanings are not defined in this class; it reads 0 when never set.
         */
        private int MapDataType;

        private List<MapBodyStatisBean> MapBodyStatis;


        public int getMapDataType() {
            return MapDataType;
        }

        public List<MapBodyStatisBean> getMapBodyStatis() {
            return MapBodyStatis;
        }

        public void setMapBodyStatis(List<MapBodyStatisBean> mapBodyStatis) {
            MapBodyStatis = mapBodyStatis;
        }

        public void setMapDataType(int mapDataType) {
            MapDataType = mapDataType;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public List<MapAnnotationListBean> getMapAnnotationList() {
            return MapAnnotationList;
        }

        public void setMapAnnotationList(List<MapAnnotationListBean> MapAnnotationList) {
            this.MapAnnotationList = MapAnnotationList;
        }
    }

    /**
     * One map point: place, icons, live-stream details, flags and display settings. All are held
     * as given, with no checks or conversions.
     */
    public static class MapAnnotationListBean {

        private String EmImage;
        private String EmName;
        private String LiveId;
        private String RestaurantType;


        private String Distance;
        private String Level;
        private String EmArea;
        private String EmType;


        /**
         * These four flags are Strings, not booleans, so readers compare them as text, and unset
         * ones are null.
         */
        private String IsOldBrand ;

        private String IsCanUseCoupon ;

        private String IsCanUseConsumerCoupon ;

        private String IsGroupMeals ;



        public String getIsOldBrand() {
            return IsOldBrand;
        }

        public void setIsOldBrand(String isOldBrand) {
            IsOldBrand = isOldBrand;
        }

        public String getIsCanUseCoupon() {
            return IsCanUseCoupon;
        }

        public void setIsCanUseCoupon(String isCanUseCoupon) {
            IsCanUseCoupon = isCanUseCoupon;
        }

        public String getIsCanUseConsumerCoupon() {
            return IsCanUseConsumerCoupon;
        }

        public void setIsCanUseConsumerCoupon(String isCanUseConsumerCoupon) {
            IsCanUseConsumerCoupon = isCanUseConsumerCoupon;
        }

        public String getIsGroupMeals() {
            return IsGroupMeals;
        }

        public void setIsGroupMeals(String isGroupMeals) {
            IsGroupMeals = isGroupMeals;
        }

        public String getEmImage() {
            return EmImage;
        }

        public void setEmImage(String emImage) {
            EmImage = emImage;
        }

        public String getEmName() {
            return EmName;
        }

        public void setEmName(String emName) {
            EmName = emName;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String distance) {
            Distance = distance;
        }

        public String getEmArea() {
            return EmArea;
        }

        public void setEmArea(String emArea) {
            EmArea = emArea;
        }

        public String getLevel() {
            return Level;
        }

        public void setLevel(String level) {
            Level = level;
        }

        public String getEmType() {
            return EmType;
        }

        public void setEmType(String emType) {
            EmType = emType;
        }

        public String getRestaurantType() {
            return RestaurantType;
        }

        public void setRestaurantType(String restaurantType) {
            RestaurantType = restaurantType;
        }

        public String getLiveId() {
            return LiveId;
        }

        public void setLiveId(String liveId) {
            LiveId = liveId;
        }

        /**
         * The WatchNum, PraiseNum, LiveType, IsHasEquipment and OpenUrl fields behind these
         * accessors are declared further down; their order in the class has no effect.
         */
        public int getWatchNum() {
            return WatchNum;
        }

        public void setWatchNum(int watchNum) {
            WatchNum = watchNum;
        }

        public int getPraiseNum() {
            return PraiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            PraiseNum = praiseNum;
        }

        public int getLiveType() {
            return LiveType;
        }

        public void setLiveType(int liveType) {
            LiveType = liveType;
        }

        public int getIsHasEquipment() {
            return IsHasEquipment;
        }

        public void setIsHasEquipment(int isHasEquipment) {
            IsHasEquipment = isHasEquipment;
        }

        public String getOpenUrl() {
            return OpenUrl;
        }

        public void setOpenUrl(String openUrl) {
            OpenUrl = openUrl;
        }


        private int WatchNum;
        private int PraiseNum;
        /**
         * Holds a raw int. LiveEnum.LiveType.valueOf(int) can turn it into a constant, giving
         * UnAvailable for any code that lookup does not list, including 0 when this field was
         * never set.
         */
        private int LiveType;

        /**
         * An int rather than a boolean, so it can hold values other than 0 and 1; it is 0 when
         * unset.
         */
        private int IsHasEquipment;
        private String OpenUrl;

        /**
         * 商圈（写字楼 百货 社区）返回商圈类型型
         */
        public String getEntityTypeCode() {
            return EntityTypeCode;
        }

        /**
         * 商圈（写字楼 百货 社区）赋值商圈类型
         */
        public void setEntityTypeCode(String entityTypeCode) {
            EntityTypeCode = entityTypeCode;
        }

        private String EntityTypeCode;

        private String AppId;
        private String AnnotationId;
        /**
         * Longitude and Latitude default to 0.0, which is itself a valid coordinate. An unset
         * point therefore cannot be told apart from one at 0,0 by these fields alone.
         */
        private double Longitude;
        private double Latitude;
        private String BigIcon;
        private String SmallIcon;

        private String SelectIcon;

        public String getSelectIcon() {
            return SelectIcon;
        }

        public void setSelectIcon(String selectIcon) {
            SelectIcon = selectIcon;
        }

        private int Status;


        /**
         * The accessor pair drops the Is prefix, so bean-style tools see a property named
         * loadEffect while the field is IsLoadEffect. Field-based and accessor-based mappers
         * therefore use different names for the same value.
         */
        public boolean isLoadEffect() {
            return IsLoadEffect;
        }

        public void setLoadEffect(boolean loadEffect) {
            IsLoadEffect = loadEffect;
        }

        private boolean IsLoadEffect;


        public int getPopType() {
            return PopType;
        }

        public void setPopType(int popType) {
            PopType = popType;
        }

        private int PopType;

        /**
         * The Remark field behind this pair is declared below, among the documented fields.
         */
        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        /**
         * Proportion : 20
         * OperateType : 10
         * StoreSecTypeId : bmbm12SJieJian
         * JumpPageType : 10
         */

        /**
         * 说明信息
         */
        private String Remark;
        /**
         * 楼面图
         */
        private int Proportion;
        /**
         * 运营类型（线下、网红、特色）
         */
        private int OperateType;
        /**
         * 商圈二级行业
         */
        private String StoreSecTypeId;
        /**
         * 页面跳转类型（商家页面、商圈页面）
         */
        private int JumpPageType;

        /**
         * Free-text strings, passed through unchanged.
         */
        private String TimeInfo;
        private String NumberInfo;

        /**
         * IsRecommend and SelectType are int codes; both read 0 when never set.
         */
        private int IsRecommend;

        public int getSelectType() {
            return SelectType;
        }

        public void setSelectType(int selectType) {
            SelectType = selectType;
        }

        private int SelectType;


        public int getIsRecommend() {
            return IsRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            IsRecommend = isRecommend;
        }

        /**
         * Same pattern as isLoadEffect: bean tools see a property named showLogo, while the field
         * is IsShowLogo.
         */
        public boolean isShowLogo() {
            return IsShowLogo;
        }

        public void setShowLogo(boolean showLogo) {
            IsShowLogo = showLogo;
        }

        public String getLogoBackImage() {
            return LogoBackImage;
        }

        public void setLogoBackImage(String logoBackImage) {
            LogoBackImage = logoBackImage;
        }

        private boolean IsShowLogo;

        private String LogoBackImage;

        public String getAppId() {
            return AppId;
        }

        public void setAppId(String AppId) {
            this.AppId = AppId;
        }

        public String getAnnotationId() {
            return AnnotationId;
        }

        public void setAnnotationId(String AnnotationId) {
            this.AnnotationId = AnnotationId;
        }

        public double getLongitude() {
            return Longitude;
        }

        public void setLongitude(double Longitude) {
            this.Longitude = Longitude;
        }

        public double getLatitude() {
            return Latitude;
        }

        public void setLatitude(double Latitude) {
            this.Latitude = Latitude;
        }

        public String getBigIcon() {
            return BigIcon;
        }

        public void setBigIcon(String BigIcon) {
            this.BigIcon = BigIcon;
        }

        public String getSmallIcon() {
            return SmallIcon;
        }

        public void setSmallIcon(String SmallIcon) {
            this.SmallIcon = SmallIcon;
        }


        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getTimeInfo() {
            return TimeInfo;
        }

        public void setTimeInfo(String timeInfo) {
            TimeInfo = timeInfo;
        }

        public String getNumberInfo() {
            return NumberInfo;
        }

        public void setNumberInfo(String numberInfo) {
            NumberInfo = numberInfo;
        }

        public int getProportion() {
            return Proportion;
        }

        public void setProportion(int Proportion) {
            this.Proportion = Proportion;
        }

        public int getOperateType() {
            return OperateType;
        }

        public void setOperateType(int OperateType) {
            this.OperateType = OperateType;
        }

        public String getStoreSecTypeId() {
            return StoreSecTypeId;
        }

        public void setStoreSecTypeId(String StoreSecTypeId) {
            this.StoreSecTypeId = StoreSecTypeId;
        }

        public int getJumpPageType() {
            return JumpPageType;
        }

        public void setJumpPageType(int jumpPageType) {
            JumpPageType = jumpPageType;
        }
    }



    /**
     * A name and count pair. The count is stored as given and is not tied to any list in this
     * file.
     */
    public static class MapBodyStatisBean {
        private int MapBodyCount;
        private String MapBodyName;

        public int getMapBodyCount() {
            return MapBodyCount;
        }

        public void setMapBodyCount(int mapBodyCount) {
            MapBodyCount = mapBodyCount;
        }

        public String getMapBodyName() {
            return MapBodyName;
        }

        public void setMapBodyName(String mapBodyName) {
            MapBodyName = mapBodyName;
        }
    }


}
