/*
 * Holds a parsed map-change response as a tree of plain beans. At the top sit a success flag and a
 * ContentBean, which carries the demo area, the map id, a store filter and a list of annotation
 * groups. Each group (MapAnnotationInfoListBean) pairs a data-type code and a count with its
 * annotations and per-body statistics. No method computes anything: each getter returns the stored
 * reference or primitive, and each setter except one overwrites its field, so lists are shared
 * with whoever set them. Every field starts at its Java default (null, 0, 0.0 or false) until
 * something fills it.
 */
package com.jh.amapcomponent.supermap.mode.response;

import com.jh.amapcomponent.bottom.dtos.result.NearFilterData;

import java.util.List;

public class ChangeMapCommonData {

    /**
     * Stays null until set, so getContent() returns null for an instance built without content,
     * and callers must check before walking into it.
     */
    private ContentBean Content;
    /**
     * Defaults to false, so an instance whose flag was never set reads as unsuccessful; it is read
     * through isIsSuccess(), the is-prefixed form Java uses for boolean getters.
     */
    private boolean IsSuccess;

    public ContentBean getContent() {
        return Content;
    }

    public void setContent(ContentBean Content) {
        this.Content = Content;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    /**
     * Payload of the response; every member is a reference, so each getter may return null when
     * that part was absent.
     */
    public static class ContentBean {
        /**
         * Single area record, not a list; a response that has no area leaves it null.
         */
        private DemoAreaInfoBean DemoAreaInfo;

        /**
         * The setter stores the list reference it is given rather than a copy, so changes made
         * through the list returned by the getter are seen by every holder of this bean.
         */
        private List<MapAnnotationInfoListBean> MapAnnotationInfoList;
        private String MapId;
        /**
         * Typed with NearFilterData from the bottom.dtos.result package, so this response reuses
         * that class for its store filter rather than declaring its own.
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

        public void setDemoAreaInfo(DemoAreaInfoBean demoAreaInfo) {
            DemoAreaInfo = demoAreaInfo;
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
     * Groups a list of annotations with the MapDataType code and the Count that arrived alongside
     * them.
     */
    public static class MapAnnotationInfoListBean {
        /**
         * Plain int code stored as given; no value is checked or mapped to a meaning here, and an
         * unset code reads as 0.
         */
        private int MapDataType;
        /**
         * Stored on its own and not derived from MapAnnotationList; nothing here keeps it equal to
         * that list's size, so a group holding 3 annotations can still report whatever Count was
         * set.
         */
        private int Count;
        private List<MapAnnotationListBean> MapAnnotationList;
        /**
         * Per-body statistics for this group, each entry a name with its own count; null when
         * never set.
         */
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

        public void setMapDataType(int MapDataType) {
            this.MapDataType = MapDataType;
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
     * Name and count pair; MapBodyCount reads 0 when never set and MapBodyName reads null.
     */
    public static class MapBodyStatisBean {
        private String MapBodyName;
        private int MapBodyCount;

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


    /**
     * Describes one area through identifiers, names, an address, a business-time string, drawing
     * points and a distance. DrawPoints is held as a single string and is not parsed here, so any
     * split into coordinates is done by the caller.
     */
    public static class DemoAreaInfoBean {

        private String Id;
        private String AreaCode;
        private String DemoName;
        private String BusTime;
        private String Address;
        private String AreaName;
        private String DrawPoints;
        private String ParentAreaCode;
        /**
         * Numeric distance as a double, unlike the String Distance in MapAnnotationListBean, so
         * comparing the two needs one of them converted first.
         */
        private double Distance;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getAreaCode() {
            return AreaCode;
        }

        public void setAreaCode(String areaCode) {
            AreaCode = areaCode;
        }

        public String getDemoName() {
            return DemoName;
        }

        public void setDemoName(String demoName) {
            DemoName = demoName;
        }

        public String getBusTime() {
            return BusTime;
        }

        public void setBusTime(String busTime) {
            BusTime = busTime;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String areaName) {
            AreaName = areaName;
        }

        public String getDrawPoints() {
            return DrawPoints;
        }

        public void setDrawPoints(String drawPoints) {
            DrawPoints = drawPoints;
        }

        public String getParentAreaCode() {
            return ParentAreaCode;
        }

        public void setParentAreaCode(String parentAreaCode) {
            ParentAreaCode = parentAreaCode;
        }

        public double getDistance() {
            return Distance;
        }

        public void setDistance(double distance) {
            Distance = distance;
        }
    }

    /**
     * One annotation on the map, with position, icons, popup shop details, live-stream data and
     * display switches. Its flags come in three shapes: String (IsOldBrand, IsCanUseCoupon,
     * IsCanUseConsumerCoupon, IsGroupMeals), int (IsHasEquipment, IsRecommend) and boolean
     * (IsLoadEffect, IsShowLogo), so each has to be tested in its own type.
     */
    public static class MapAnnotationListBean {
        /**
         * 园中园等是否新品牌
         */
        private String IsOldBrand;
        /**
         * Held as text, not boolean; tests on these must compare strings, and a value never set is
         * null rather than false.
         */
        private String IsCanUseCoupon;
        private String IsCanUseConsumerCoupon;
        private String IsGroupMeals;
        /**
         * 弹窗商户信息 图片
         */
        private String EmImage;
        /**
         * 弹窗商户信息 名
         */
        private String EmName;
        /**
         * 弹窗商户信息 距离
         */
        private String Distance;
        /**
         * 弹窗商户信息 地址
         */
        private String EmArea;
        /**
         * 弹窗商户信息 品牌等级
         */
        private String Level;
        /**
         * 弹窗商户信息 品牌类别 百货、休闲娱乐
         */
        private String EmType;
        /**
         * 弹窗商户信息 品类 主营美食，时尚电子
         */
        private String RestaurantType;

        /**
         * 直播id
         */
        private String LiveId;
        /**
         * 观看直播人数
         */
        private int WatchNum;
        /**
         * 点赞人数
         */
        private int PraiseNum;
        /**
         * 0等待直播，1直播中，2直播结束，3直播审核失败，4直播禁播
         */
        private int LiveType;
        /**
         * 硬件是否开播，0否，1是
         */
        private int IsHasEquipment;

        /**
         * 打开外部链接URL
         */
        private String OpenUrl;
        private String EntityTypeCode;
        private String AppId;
        private String AnnotationId;
        /**
         * Both coordinates default to 0.0 when never set, which is itself a valid position, so 0.0
         * cannot tell an unset point from one placed there.
         */
        private double Longitude;
        private double Latitude;
        private String TimeInfo;
        private String NumberInfo;
        private int Status;
        /**
         * Three separate icon strings are stored side by side; nothing in this class chooses one
         * of them by status or selection.
         */
        private String BigIcon;
        private String SmallIcon;
        private String SelectIcon;
        private int Proportion;
        private int OperateType;
        private String StoreSecTypeId;
        /**
         * Plain int codes like the other type fields; no range is enforced, and each reads 0 when
         * never set.
         */
        private int JumpPageType;
        private int PopType;
        private int SelectType;
        private int IsRecommend;
        /**
         * The boolean accessors drop the Is prefix (isLoadEffect/setLoadEffect,
         * isShowLogo/setShowLogo), so code that finds properties by accessor name sees loadEffect
         * and showLogo, while the fields keep the IsLoadEffect and IsShowLogo names.
         */
        private boolean IsLoadEffect;

        private boolean IsShowLogo;
        private String LogoBackImage;

        public int getPopType() {
            return PopType;
        }

        public boolean isLoadEffect() {
            return IsLoadEffect;
        }

        public void setLoadEffect(boolean loadEffect) {
            IsLoadEffect = loadEffect;
        }

        public int getSelectType() {
            return SelectType;
        }

        public void setSelectType(int selectType) {
            SelectType = selectType;
        }

        public void setPopType(int popType) {
            PopType = popType;
        }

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

        /**
         * Returns the text form stored by setDistance; no unit, format or number check is applied.
         */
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

        public String getEntityTypeCode() {
            return EntityTypeCode;
        }

        // Ignores the given value; the field is only filled from deserialization.
        public void setEntityTypeCode(String entityTypeCode) {
        }

        public String getAppId() {
            return AppId;
        }

        public void setAppId(String appId) {
            AppId = appId;
        }

        public String getAnnotationId() {
            return AnnotationId;
        }

        public void setAnnotationId(String annotationId) {
            AnnotationId = annotationId;
        }

        public double getLongitude() {
            return Longitude;
        }

        public void setLongitude(double longitude) {
            Longitude = longitude;
        }

        public double getLatitude() {
            return Latitude;
        }

        public void setLatitude(double latitude) {
            Latitude = latitude;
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

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public String getBigIcon() {
            return BigIcon;
        }

        public void setBigIcon(String bigIcon) {
            BigIcon = bigIcon;
        }

        public String getSmallIcon() {
            return SmallIcon;
        }

        public void setSmallIcon(String smallIcon) {
            SmallIcon = smallIcon;
        }

        public String getSelectIcon() {
            return SelectIcon;
        }

        public void setSelectIcon(String selectIcon) {
            SelectIcon = selectIcon;
        }

        public int getProportion() {
            return Proportion;
        }

        public void setProportion(int proportion) {
            Proportion = proportion;
        }

        public int getOperateType() {
            return OperateType;
        }

        public void setOperateType(int operateType) {
            OperateType = operateType;
        }

        public String getStoreSecTypeId() {
            return StoreSecTypeId;
        }

        public void setStoreSecTypeId(String storeSecTypeId) {
            StoreSecTypeId = storeSecTypeId;
        }

        public int getJumpPageType() {
            return JumpPageType;
        }

        public void setJumpPageType(int jumpPageType) {
            JumpPageType = jumpPageType;
        }

        public int getIsRecommend() {
            return IsRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            IsRecommend = isRecommend;
        }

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
    }
}
