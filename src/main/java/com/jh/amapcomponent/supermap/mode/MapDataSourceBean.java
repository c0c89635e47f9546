/*
 * Describes one item shown on the map: identity, position, text, icons, role, display flags and
 * how to open it. Every field is reachable through a getter and setter, with no logic or
 * validation in between. Numbers default to 0 and booleans to false, while strings stay null until
 * assigned. The remote icon and logo paths each have a separate local path field, and both are
 * stored without any link between them.
 */
package com.jh.amapcomponent.supermap.mode;

public class MapDataSourceBean {


    /**
     * MapBodyId : 1
     * MapDataType : 1
     * AnnotationId : 1
     * Longitude : 1.0
     * Latitude : 1.0
     * Name : 1
     * Address : 1
     * Distance : 1.0
     * TimeInfo : 1
     * NumberInfo : 1
     * IsShowLogo : true
     * LogoBackImage : 1
     * Status : 1
     */

    private String MapBodyId;
    private int MapDataType;
    private String AnnotationId;
    /**
     * Longitude and Latitude are raw doubles with no range check. An item never positioned keeps
     * 0.0 for both.
     */
    private double Longitude;
    private double Latitude;
    private String Name;
    private String Address;
    /**
     * Distance is stored as given. Nothing here computes it from the coordinates or converts its
     * unit.
     */
    private double Distance;
    private String TimeInfo;
    private String NumberInfo;
    /**
     * Read through isShowLogo and written through setShowLogo, so the accessor names drop the Is
     * prefix.
     */
    private boolean IsShowLogo;
    private String LogoBackImage;
    /**
     * Filled only by its own setter. Setting LogoBackImage does not change it, so callers must
     * keep the two in step themselves.
     */
    private String localLogoBackImage;
    private int Status;
    /**
     * Defaults to 0 until something sets it. The values it takes are decided outside this class.
     */
    private int layoutState; //点击地图事件导致的布局改变状态

    private String BigIcon;         //大图标路径
    private String SmallIcon;       //小图标路径
    private String SelectIcon;      //选中的图标路径


    /**
     * Like the logo pair, each remote icon path has a local counterpart of its own. Changing one
     * never touches the other, so an item can hold a remote path with a null local path or the
     * reverse.
     */
    private String localBigIcon;        //本地大图标路径
    private String localSmallIcon;    //本地小图标路径
    private String localSelectIcon;  //本地被选中的路径
    /**
     * An int with no value set defined here, defaulting to 0.
     */
    private int SelectType;  //被选中时的类型


    private int RoleCode; //角色标识 认证 或非认证
    /**
     * Kept as a single string. Splitting it into other fields, as the comment describes, does not
     * happen in this class.
     */
    private String RoleConfig;//角色配置，需要判断是那种角色值，存入不同的字段

    /**
     * An int count defaulting to 0, so an unset item looks the same as a zero count.
     */
    private int Proportion; //聚合数量
    private boolean TopTime; //是否显示置顶时间
    private boolean MiddleNumber; // 是否在中间显示数字

    /**
     * PopType, Remark and IsLoadEffect have accessors further down. The load-effect flag is read
     * through isLoadEffect and written through setLoadEffect.
     */
    private int PopType;
    private String Remark;
    private boolean IsLoadEffect;

    /**
     * Stored as a string id and never parsed here.
     */
    private String StoreSecTypeId;

    /**
     * OperateType and OpenUrl travel together as the item's action. This class does not check that
     * a URL is present for any particular type.
     */
    private int OperateType;
    private String OpenUrl;
    /**
     * Stays an int rather than a boolean, so getIsRecommend returns 0 or 1 and not true or false.
     */
    private int IsRecommend;//产品推荐值：0 默认；1 推荐

    /**
     * JumpPageType is a bare int like OperateType, with no set of values defined here.
     */
    private int JumpPageType;

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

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

    /**
     * Declared between methods rather than with the other fields, but it behaves like them: null
     * until set.
     */
    private String EntityTypeCode;  //当前节点Code分类编号

    public String getEntityTypeCode() {
        return EntityTypeCode;
    }

    public void setEntityTypeCode(String entityTypeCode) {
        EntityTypeCode = entityTypeCode;
    }

    /**
     * Its lowercase name breaks from the capitalized fields, so it is the only field here that
     * starts lowercase yet has no counterpart.
     */
    private String shopAppId;

    public String getShopAppId() {
        return shopAppId;
    }

    public void setShopAppId(String shopAppId) {
        this.shopAppId = shopAppId;
    }

    public int getOperateType() {
        return OperateType;
    }

    public String getStoreSecTypeId() {
        return StoreSecTypeId;
    }

    public void setStoreSecTypeId(String storeSecTypeId) {
        StoreSecTypeId = storeSecTypeId;
    }

    public void setOperateType(int operateType) {
        OperateType = operateType;
    }

    public String getOpenUrl() {
        return OpenUrl;
    }

    public void setOpenUrl(String openUrl) {
        OpenUrl = openUrl;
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

    public String getLocalBigIcon() {
        return localBigIcon;
    }

    public void setLocalBigIcon(String localBigIcon) {
        this.localBigIcon = localBigIcon;
    }

    public String getLocalSmallIcon() {
        return localSmallIcon;
    }

    public void setLocalSmallIcon(String localSmallIcon) {
        this.localSmallIcon = localSmallIcon;
    }

    public String getLocalSelectIcon() {
        return localSelectIcon;
    }

    public void setLocalSelectIcon(String localSelectIcon) {
        this.localSelectIcon = localSelectIcon;
    }

    public int getProportion() {
        return Proportion;
    }

    public void setProportion(int proportion) {
        Proportion = proportion;
    }

    public boolean isTopTime() {
        return TopTime;
    }

    public void setTopTime(boolean topTime) {
        TopTime = topTime;
    }

    public boolean isMiddleNumber() {
        return MiddleNumber;
    }

    public void setMiddleNumber(boolean middleNumber) {
        MiddleNumber = middleNumber;
    }

    public int getLayoutState() {
        return layoutState;
    }

    public void setLayoutState(int layoutState) {
        this.layoutState = layoutState;
    }

    public int getRoleCode() {
        return RoleCode;
    }

    public void setRoleCode(int roleCode) {
        RoleCode = roleCode;
    }

    public String getRoleConfig() {
        return RoleConfig;
    }

    public void setRoleConfig(String roleConfig) {
        RoleConfig = roleConfig;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public double getDistance() {
        return Distance;
    }

    public void setDistance(double distance) {
        Distance = distance;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getMapBodyId() {
        return MapBodyId;
    }

    public void setMapBodyId(String mapBodyId) {
        MapBodyId = mapBodyId;
    }

    public int getMapDataType() {
        return MapDataType;
    }

    public void setMapDataType(int mapDataType) {
        MapDataType = mapDataType;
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

    public String getLocalLogoBackImage() {
        return localLogoBackImage;
    }

    public void setLocalLogoBackImage(String localLogoBackImage) {
        this.localLogoBackImage = localLogoBackImage;
    }

    /**
     * Returns the raw int, with 1 for recommended and 0 for the default.
     */
    public int getIsRecommend() {
        return IsRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        IsRecommend = isRecommend;
    }

    public int getJumpPageType() {
        return JumpPageType;
    }

    public void setJumpPageType(int jumpPageType) {
        JumpPageType = jumpPageType;
    }
}
