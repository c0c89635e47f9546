/*
 * Response model for a map category request: an envelope with a success flag, a message and
 * Content. Content lists map configurations, event entries and elevator companies. Each
 * MapInfoListBean describes one map: its images, type, display and advertising switches, raw role
 * and entrance config strings, data type list, filter data, and a LayoutConfigBean that places
 * buttons in named slots. The nested types are plain holders filled through setters, and nothing
 * here parses or validates. Several element types are shared with ChangeMapRequest, so parts of a
 * response can be sent back in a later request without conversion.
 */
package com.jh.amapcomponent.supermap.mode.response;

import com.jh.amapcomponent.supermap.mode.BottomBean;
import com.jh.amapcomponent.supermap.mode.requset.ChangeMapRequest;
import com.jh.liveinterface.dto.NearFilterData;

import java.util.List;

public class CategoryMapData {


    /**
     * Null until set. IsSuccess is a primitive that reads false until set, so a fresh envelope
     * reports failure.
     */
    private ContentBean Content;
    private String Message;
    private boolean IsSuccess;

    public ContentBean getContent() {
        return Content;
    }

    /**
     * Replaces the whole payload reference; the previous ContentBean is not merged.
     */
    public void setContent(ContentBean Content) {
        this.Content = Content;
    }

    /**
     * Message text from the envelope, stored as given; it reads null until set.
     */
    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Named isIsSuccess, so bean introspection sees a property isSuccess rather than success.
     */
    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    /**
     * Payload of map configurations, event entries and elevator companies. Each list getter
     * returns the stored list itself.
     */
    public static class ContentBean {
        private List<MapInfoListBean> MapInfoList;
        /**
         * Uses ChangeMapRequest's company bean as its element type, so this list can be handed to
         * ChangeMapRequest.setElevatorCompanyList without conversion.
         */
        private List<ChangeMapRequest.ElevatorCompanyListBean> ElevatorCompanyList;
        //消防赛道车辆列表
        private List<MapInfoListBean> EventInfoList;

        /**
         * Map entries in the order they were stored; reads null until set.
         */
        public List<MapInfoListBean> getMapInfoList() {
            return MapInfoList;
        }

        public List<ChangeMapRequest.ElevatorCompanyListBean> getElevatorCompanyList() {
            return ElevatorCompanyList;
        }

        public void setElevatorCompanyList(List<ChangeMapRequest.ElevatorCompanyListBean> elevatorCompanyList) {
            ElevatorCompanyList = elevatorCompanyList;
        }

        public void setMapInfoList(List<MapInfoListBean> MapInfoList) {
            this.MapInfoList = MapInfoList;
        }

        /**
         * EventInfoList reuses MapInfoListBean, so every event entry has the same fields as a map
         * entry. Any field not filled reads null, 0 or false.
         */
        public List<MapInfoListBean> getEventInfoList() {
            return EventInfoList;
        }

        public void setEventInfoList(List<MapInfoListBean> EventInfoList) {
            this.EventInfoList = EventInfoList;
        }

        /**
         * One map's configuration. Booleans default to false and ints to 0, so an unset IsDefault
         * reads as 0.
         */
        public static class MapInfoListBean {

            private String Id;
            private String Name;
            private String ImgUrl;
            private String SelectImgUrl;
            /**
             * Plain int. ChangeMapRequest also has an int MapType, so the value can be copied
             * across directly.
             */
            private int MapType;
            /**
             * Read through isIsAnonymity, which gives the bean property name isAnonymity.
             */
            private boolean IsAnonymity;
            /**
             * Raw string that this class does not parse; it reads null until set.
             */
            private String EntranceConfig;
            /**
             * Layout for this map. It is null until set, so the slot lists are reachable only
             * after checking it.
             */
            private LayoutConfigBean LayoutConfig;
            //0:默认地图 1:线路地图 2:默认地图向外展示
            private int IsDefault;
            /**
             * Like EntranceConfig, RoleConfig is a raw string with no parsing here.
             */
            private String RoleConfig;
            //是否显示放大图标
            private boolean IsShowFeel;
            //是否显示切换按钮
            private boolean IsShowNotice;
            //是否显示中心点
            private boolean IsShowCenter;
            //显示中心的位置，0为左，1为中，2为右
            private int CenterPosition;
            /**
             * A String here, while LayoutConfigBean keeps its own MapTemplateId as an Object. The
             * two are separate fields, and nothing keeps them in step.
             */
            private String MapTemplateId;
            /**
             * Same element type that ChangeMapRequest.MapDataTypeInfoList holds, so this list can
             * be set on a request unchanged.
             */
            private List<MapDataTypeInfoListBean> MapDataTypeInfoList;
            /**
             * Plain int with no unit or range check; it reads 0 until set.
             */
            private int FeelRange;
            /**
             * Held as an int here but as a String in ChangeMapRequest, so an int 3 must become "3"
             * when copied to a request.
             */
            private int MapDataRange;
            //开关字段：消费券、闪屏广告和下方广告
            private boolean IsShowConsumeTicket;
            /**
             * The ticket and two ad switches default to false, so an entry built without them
             * reads all three as off.
             */
            private boolean IsShowScreenAd;
            private boolean IsShowPatchAd;
            //消费券跳转链接和跳转图片
            private String ConsumeTicketLink;
            private String ConsumeTicketImg;

            /**
             * This field name is lowercase, unlike its siblings. Its type matches
             * ChangeMapRequest.StoreFilter, so it can be passed to setStoreFilter.
             */
            private NearFilterData nearFilterData;

            /**
             * Typed as ResMapFilterData.ColumnItemsBeanX; it is stored and returned as the same
             * reference.
             */
            private ResMapFilterData.ColumnItemsBeanX MapFilterData;

            public String getId() {
                return Id;
            }

            public ResMapFilterData.ColumnItemsBeanX getMapFilterData() {
                return MapFilterData;
            }

            public NearFilterData getNearFilterData() {
                return nearFilterData;
            }

            /**
             * Stores the reference, so the same NearFilterData object can be shared with a
             * ChangeMapRequest.
             */
            public void setNearFilterData(NearFilterData nearFilterData) {
                this.nearFilterData = nearFilterData;
            }

            public String getEntranceConfig() {
                return EntranceConfig;
            }

            public void setEntranceConfig(String entranceConfig) {
                EntranceConfig = entranceConfig;
            }

            /**
             * These accessors drop the Is prefix, so bean introspection sees property
             * showConsumeTicket. The same holds for showScreenAd and showPatchAd.
             */
            public boolean isShowConsumeTicket() {
                return IsShowConsumeTicket;
            }

            public void setShowConsumeTicket(boolean showConsumeTicket) {
                IsShowConsumeTicket = showConsumeTicket;
            }

            public boolean isShowScreenAd() {
                return IsShowScreenAd;
            }

            public void setShowScreenAd(boolean showScreenAd) {
                IsShowScreenAd = showScreenAd;
            }

            public boolean isShowPatchAd() {
                return IsShowPatchAd;
            }

            public void setShowPatchAd(boolean showPatchAd) {
                IsShowPatchAd = showPatchAd;
            }

            /**
             * The consume ticket link and image are stored as given strings. Nothing ties them to
             * the IsShowConsumeTicket switch.
             */
            public String getConsumeTicketLink() {
                return ConsumeTicketLink;
            }

            public void setConsumeTicketLink(String consumeTicketLink) {
                ConsumeTicketLink = consumeTicketLink;
            }

            public String getConsumeTicketImg() {
                return ConsumeTicketImg;
            }

            public void setConsumeTicketImg(String consumeTicketImg) {
                ConsumeTicketImg = consumeTicketImg;
            }

            /**
             * Stores the reference directly, so later changes to the passed object show through
             * getMapFilterData.
             */
            public void setMapFilterData(ResMapFilterData.ColumnItemsBeanX mapFilterData) {
                MapFilterData = mapFilterData;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getImgUrl() {
                return ImgUrl;
            }

            public void setImgUrl(String ImgUrl) {
                this.ImgUrl = ImgUrl;
            }

            public String getSelectImgUrl() {
                return SelectImgUrl;
            }

            public void setSelectImgUrl(String selectImgUrl) {
                SelectImgUrl = selectImgUrl;
            }

            public int getMapType() {
                return MapType;
            }

            public void setMapType(int MapType) {
                this.MapType = MapType;
            }

            public boolean isIsAnonymity() {
                return IsAnonymity;
            }

            public void setIsAnonymity(boolean IsAnonymity) {
                this.IsAnonymity = IsAnonymity;
            }

            public LayoutConfigBean getLayoutConfig() {
                return LayoutConfig;
            }

            public void setLayoutConfig(LayoutConfigBean LayoutConfig) {
                this.LayoutConfig = LayoutConfig;
            }


            /**
             * Returns the raw int. Values outside those listed in the field comment are kept as
             * given, since the setter checks nothing.
             */
            public int getIsDefault() {
                return IsDefault;
            }

            public void setIsDefault(int isDefault) {
                IsDefault = isDefault;
            }

            public String getRoleConfig() {
                return RoleConfig;
            }

            public void setRoleConfig(String roleConfig) {
                RoleConfig = roleConfig;
            }

            /**
             * isIsShowFeel keeps the Is prefix, unlike isShowConsumeTicket, so the bean property
             * is isShowFeel. isIsShowNotice and isIsShowCenter follow the same form.
             */
            public boolean isIsShowFeel() {
                return IsShowFeel;
            }

            public void setIsShowFeel(boolean isShowFeel) {
                IsShowFeel = isShowFeel;
            }

            public boolean isIsShowNotice() {
                return IsShowNotice;
            }

            public void setIsShowNotice(boolean isShowNotice) {
                IsShowNotice = isShowNotice;
            }

            public boolean isIsShowCenter() {
                return IsShowCenter;
            }

            public void setIsShowCenter(boolean isShowCenter) {
                IsShowCenter = isShowCenter;
            }

            /**
             * Plain int with no range check; values outside those listed in the field comment are
             * stored as given.
             */
            public int getCenterPosition() {
                return CenterPosition;
            }

            public void setCenterPosition(int centerPosition) {
                CenterPosition = centerPosition;
            }

            public String getMapTemplateId() {
                return MapTemplateId;
            }

            public void setMapTemplateId(String mapTemplateId) {
                MapTemplateId = mapTemplateId;
            }

            /**
             * Returns the stored list itself. Edits through it change this map entry and any
             * request that was given the same list.
             */
            public List<MapDataTypeInfoListBean> getMapDataTypeInfoList() {
                return MapDataTypeInfoList;
            }

            public void setMapDataTypeInfoList(List<MapDataTypeInfoListBean> mapDataTypeInfoList) {
                MapDataTypeInfoList = mapDataTypeInfoList;
            }

            public int getFeelRange() {
                return FeelRange;
            }

            public void setFeelRange(int feelRange) {
                FeelRange = feelRange;
            }

            //数据显示范围，0：当前地点，1：本省，3：本市
            public int getMapDataRange() {
                return MapDataRange;
            }

            public void setMapDataRange(int mapDataRange) {
                MapDataRange = mapDataRange;
            }

            /**
             * One data type entry: a type number, a role code and a config string. Both ints read
             * 0 until set.
             */
            public static class MapDataTypeInfoListBean {
                private int MapDataType;

                private int RoleCode;

                public int getMapDataType() {
                    return MapDataType;
                }

                public void setMapDataType(int mapDataType) {
                    MapDataType = mapDataType;
                }

                /**
                 * RoleCode is a plain int; this class assigns no meaning to its values.
                 */
                public int getRoleCode() {
                    return RoleCode;
                }

                public void setRoleCode(int roleCode) {
                    RoleCode = roleCode;
                }

                //ListUrl DetailUrl CollectionType IconType MsgType
                private String DataConfig;

                /**
                 * DataConfig is declared after the accessors, which Java allows. The string is
                 * returned exactly as stored, with no parsing.
                 */
                public String getDataConfig() {
                    return DataConfig;
                }

                public void setDataConfig(String dataConfig) {
                    DataConfig = dataConfig;
                }

            }

            /**
             * Screen layout for one map: an id, a layout id, a template id and six lists of
             * buttons, one per slot. Each slot has its own element type even where the shape is
             * identical, so a list for one slot cannot be assigned to another.
             */
            public static class LayoutConfigBean {

                private String Id;
                private String LayoutId;
                /**
                 * Typed Object, unlike MapInfoListBean's String MapTemplateId, so callers must
                 * check or cast its runtime type before using it as text.
                 */
                private Object MapTemplateId;
                private List<MiddleLeftBean> MiddleLeft;
                private List<TopLeftBean> TopLeft;
                private List<TopCenterBean> TopCenter;
                private List<TopRightBean> TopRight;
                private List<MiddleRightBean> MiddleRight;
                /**
                 * The bottom slot uses BottomBean from the mode package rather than a nested
                 * class.
                 */
                private List<BottomBean> Bottom;

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                /**
                 * LayoutId is separate from Id; both are stored strings, and no relation between
                 * them is checked.
                 */
                public String getLayoutId() {
                    return LayoutId;
                }

                public void setLayoutId(String LayoutId) {
                    this.LayoutId = LayoutId;
                }

                public Object getMapTemplateId() {
                    return MapTemplateId;
                }

                public void setMapTemplateId(Object MapTemplateId) {
                    this.MapTemplateId = MapTemplateId;
                }

                /**
                 * Each slot getter returns the stored list itself, which reads null until set.
                 */
                public List<MiddleLeftBean> getMiddleLeft() {
                    return MiddleLeft;
                }

                public void setMiddleLeft(List<MiddleLeftBean> MiddleLeft) {
                    this.MiddleLeft = MiddleLeft;
                }

                public List<TopLeftBean> getTopLeft() {
                    return TopLeft;
                }

                public void setTopLeft(List<TopLeftBean> TopLeft) {
                    this.TopLeft = TopLeft;
                }

                public List<TopCenterBean> getTopCenter() {
                    return TopCenter;
                }

                public void setTopCenter(List<TopCenterBean> TopCenter) {
                    this.TopCenter = TopCenter;
                }

                public List<TopRightBean> getTopRight() {
                    return TopRight;
                }

                public void setTopRight(List<TopRightBean> TopRight) {
                    this.TopRight = TopRight;
                }

                public List<MiddleRightBean> getMiddleRight() {
                    return MiddleRight;
                }

                public void setMiddleRight(List<MiddleRightBean> MiddleRight) {
                    this.MiddleRight = MiddleRight;
                }

                public List<BottomBean> getBottom() {
                    return Bottom;
                }

                public void setBottom(List<BottomBean> Bottom) {
                    this.Bottom = Bottom;
                }

                /**
                 * Button in the middle-left slot. Code and ImgUrl are typed Object, so they can
                 * hold null or any type the filler assigns, and readers must cast them.
                 */
                public static class MiddleLeftBean {
                    /**
                     * Id : ced68481-759d-4610-a83d-2492ccda9572
                     * Name : 左上角按钮1
                     * Code : null
                     * ImgUrl : null
                     */

                    private String Id;
                    private String Name;
                    private Object Code;
                    private Object ImgUrl;

                    public String getId() {
                        return Id;
                    }

                    public void setId(String Id) {
                        this.Id = Id;
                    }

                    public String getName() {
                        return Name;
                    }

                    public void setName(String Name) {
                        this.Name = Name;
                    }

                    public Object getCode() {
                        return Code;
                    }

                    public void setCode(Object Code) {
                        this.Code = Code;
                    }

                    public Object getImgUrl() {
                        return ImgUrl;
                    }

                    public void setImgUrl(Object ImgUrl) {
                        this.ImgUrl = ImgUrl;
                    }
                }

                /**
                 * Top-left button, with the same four fields and Object typing as MiddleLeftBean
                 * but as a distinct type.
                 */
                public static class TopLeftBean {
                    /**
                     * Id : 991b6a02-7e3e-4b02-9945-376e062050a5
                     * Name : 城市选择
                     * Code : null
                     * ImgUrl : null
                     */

                    private String Id;
                    private String Name;
                    private Object Code;
                    private Object ImgUrl;

                    public String getId() {
                        return Id;
                    }

                    public void setId(String Id) {
                        this.Id = Id;
                    }

                    public String getName() {
                        return Name;
                    }

                    public void setName(String Name) {
                        this.Name = Name;
                    }

                    public Object getCode() {
                        return Code;
                    }

                    public void setCode(Object Code) {
                        this.Code = Code;
                    }

                    public Object getImgUrl() {
                        return ImgUrl;
                    }

                    public void setImgUrl(Object ImgUrl) {
                        this.ImgUrl = ImgUrl;
                    }
                }

                /**
                 * Top-center button, shaped like the other slot beans, with Object Code and
                 * ImgUrl.
                 */
                public static class TopCenterBean {

                    private String Id;
                    private String Name;
                    private Object Code;
                    private Object ImgUrl;

                    public String getId() {
                        return Id;
                    }

                    public void setId(String Id) {
                        this.Id = Id;
                    }

                    public String getName() {
                        return Name;
                    }

                    public void setName(String Name) {
                        this.Name = Name;
                    }

                    public Object getCode() {
                        return Code;
                    }

                    public void setCode(Object Code) {
                        this.Code = Code;
                    }

                    public Object getImgUrl() {
                        return ImgUrl;
                    }

                    public void setImgUrl(Object ImgUrl) {
                        this.ImgUrl = ImgUrl;
                    }
                }

                /**
                 * Top-right button, with the same Object-typed Code and ImgUrl.
                 */
                public static class TopRightBean {
                    /**
                     * Id : f02e5b56-38c0-47ed-8dfa-20deaa68aee1
                     * Name : 切换地图
                     * Code : null
                     * ImgUrl : null
                     */

                    private String Id;
                    private String Name;
                    private Object Code;
                    private Object ImgUrl;

                    public String getId() {
                        return Id;
                    }

                    public void setId(String Id) {
                        this.Id = Id;
                    }

                    public String getName() {
                        return Name;
                    }

                    public void setName(String Name) {
                        this.Name = Name;
                    }

                    public Object getCode() {
                        return Code;
                    }

                    public void setCode(Object Code) {
                        this.Code = Code;
                    }

                    public Object getImgUrl() {
                        return ImgUrl;
                    }

                    public void setImgUrl(Object ImgUrl) {
                        this.ImgUrl = ImgUrl;
                    }
                }

                /**
                 * Middle-right button. Unlike the other nested slot types, its Code and ImgUrl are
                 * Strings, so they can be read without a cast.
                 */
                public static class MiddleRightBean {

                    private String Id;
                    private String Name;
                    private String Code;
                    private String ImgUrl;

                    public String getId() {
                        return Id;
                    }

                    public void setId(String Id) {
                        this.Id = Id;
                    }

                    public String getName() {
                        return Name;
                    }

                    public void setName(String Name) {
                        this.Name = Name;
                    }

                    /**
                     * Returns the String Code as stored; it is null until set.
                     */
                    public String getCode() {
                        return Code;
                    }

                    public void setCode(String Code) {
                        this.Code = Code;
                    }

                    public String getImgUrl() {
                        return ImgUrl;
                    }

                    public void setImgUrl(String ImgUrl) {
                        this.ImgUrl = ImgUrl;
                    }
                }
            }
        }
    }

}
