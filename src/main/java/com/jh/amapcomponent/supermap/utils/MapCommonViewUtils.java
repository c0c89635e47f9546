/*
 * Static helpers for the map screens. They reach a live-detail component through ImplerControl,
 * style text views and shadowed backgrounds, hide the soft keyboard, save a location and resolve a
 * short link to a store id. The central path is tranMapSource. On a worker thread it flattens a
 * ChangeMapCommonData response into two index-aligned lists, MapModel for markers and
 * MapDataSourceBean for their details. For each annotation it calls getLayoutConfig, which copies
 * layout and role settings read from the MapProjectData singleton. The lookup helpers then search
 * those lists by annotation id and map body id.
 */
package com.jh.amapcomponent.supermap.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jh.amapcomponent.mapgroup.model.MapModel;
import com.jh.amapcomponent.supermap.mode.BottomBean;
import com.jh.amapcomponent.supermap.mode.MapDataSourceBean;
import com.jh.amapcomponent.supermap.mode.MapProjectData;
import com.jh.amapcomponent.supermap.mode.response.CategoryMapData;
import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.exception.JHException;
import com.jh.liveinterface.businterface.IStoreDetailViewCallback;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.ChangeMapCommonData;
import com.jh.liveinterface.interfaces.ILiveViewCallback;
import com.jh.liveinterface.interfaces.IStartLiveInterface;
import com.jh.net.NetStatus;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.utils.UrlResolution;
import com.pelmedor.commonlib.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MapCommonViewUtils {

    /**
     * Looks up the IStartLiveInterface implementation registered under
     * LiveContants.LIVECOMCONTANTS and passes every argument to its getLiveDetailView. When no
     * implementation is registered nothing happens and iStoreDetailViewCallback is never called,
     * so callers must not wait on it.
     */
    public static void getStoreDetailView(Context mContext, String title, String storeId, int StoreStatus, int isNetScene, int StoreStoreType, String appId, IStoreDetailViewCallback iStoreDetailViewCallback) {
        IStartLiveInterface startLiveInterface = (IStartLiveInterface) ImplerControl.getInstance().getImpl(LiveContants.LIVECOMCONTANTS, "IStartLiveInterface", null);
        if (startLiveInterface != null) {
            startLiveInterface.getLiveDetailView(mContext, title, storeId, StoreStatus, isNetScene, StoreStoreType, appId, iStoreDetailViewCallback);
        }
    }

    /**
     * Uses the same lookup as getStoreDetailView but forwards to getResponsibilityCompanyView with
     * an ILiveViewCallback. If the implementation is missing, the call does nothing.
     */
    public static void getEntityDetailView(Context mContext, String title, String storeId, int StoreStatus, int selectType, int StoreStoreType, String appId, String shopAppid, ILiveViewCallback iLiveViewCallback) {
        IStartLiveInterface startLiveInterface = (IStartLiveInterface) ImplerControl.getInstance().getImpl(LiveContants.LIVECOMCONTANTS, "IStartLiveInterface", null);
        if (startLiveInterface != null) {
            startLiveInterface.getResponsibilityCompanyView(mContext, title, storeId, StoreStatus, selectType, StoreStoreType, appId, shopAppid, iLiveViewCallback);
        }
    }

    /**
     * 设置文本内容,内容为空时隐藏控件
     */
    public static void setDetailTextData(Context context, TextView textView, String content, String background, boolean isFirst) {
        // Null or empty content hides the view and skips styling. This method never makes a hidden
        // view visible again.
        if (TextUtils.isEmpty(content)) {
            textView.setVisibility(View.GONE);
            return;
        }
        TextUtil.setTextViewValue(textView, content, "");
        // The rounded background is applied only when isFirst is true, so background is parsed
        // only in that case.
        if (isFirst) {
            setShape(context, textView, background);
        }
    }

    /***
     * 设置圆角背景
     */
    public static void setShape(Context context, TextView textview, String colorStrok) {
        GradientDrawable bottomShape = new GradientDrawable();
        // The corner radius is 2dp converted to pixels. colorStrok must be a string that
        // Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB", or it throws
        // IllegalArgumentException.
        bottomShape.setCornerRadius(TextUtil.dp2px(context, 2));
        bottomShape.setColor(Color.parseColor(colorStrok));
        textview.setBackground(bottomShape);
    }

    /**
     * Returns the index of the first model whose flagId equals id, or -1 if none does. For models
     * with flagIds a, b, c and id "b" it returns 1. Each model's flagId must be non-null, since
     * equals is called on it.
     */
    public static int isExisMapModel(List<MapModel> listModel, String id) {
        int in = 0;
        for (MapModel model : listModel) {
            if (model.getflagId().equals(id))
                return in;
            in++;
        }
        return -1;
    }

    /***
     * 转换地图模块内需要的数据
     */
    public static void tranMapSource(ChangeMapCommonData mapData, boolean isMove, ITransMapSourceCallback iTransMapSourceCallback) {
        // With a null callback nothing runs at all. Otherwise the conversion runs on a new plain
        // Thread and onSuccess is called on that thread, so a receiver that touches views must
        // move to the UI thread itself. mapData must be non-null.
        if (iTransMapSourceCallback != null)
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    String text;
                    StringBuilder sp = new StringBuilder();
                    int sumnumber = 0;
                    List<MapModel> mListMapModel = new ArrayList<>();
                    List<MapDataSourceBean> mListMapDataSourceBean = new ArrayList<>();

                    // A null content yields two empty lists and the fallback title with a count of
                    // 0.
                    ChangeMapCommonData.ContentBean contentBean = mapData.getContent();
                    if (contentBean != null) {
                        List<ChangeMapCommonData.MapAnnotationInfoListBean> listMapAnnotationInfoList = contentBean.getMapAnnotationInfoList();
                        if (listMapAnnotationInfoList != null && listMapAnnotationInfoList.size() > 0) {
                            for (ChangeMapCommonData.MapAnnotationInfoListBean infoListBean : listMapAnnotationInfoList) {
                                if (infoListBean == null)
                                    continue;
                                // Each statistic with a name appends three spaces, the name, 商家
                                // and the count. Stats A/3 and B/5 build "   A商家3   B商家5", which
                                // is trimmed later to "A商家3   B商家5".
                                List<ChangeMapCommonData.MapBodyStatisBean> mapBodyStatis = infoListBean.getMapBodyStatis();
                                if (mapBodyStatis != null)
                                    for (ChangeMapCommonData.MapBodyStatisBean value : mapBodyStatis) {
                                        if (value != null && value.getMapBodyName() != null) {
                                            sp.append("   " + value.getMapBodyName() + "商家" + value.getMapBodyCount());
                                        }
                                    }
                                List<ChangeMapCommonData.MapAnnotationListBean> listMapAnnotationList = infoListBean.getMapAnnotationList();
                                if (infoListBean == null || listMapAnnotationList == null || listMapAnnotationList.size() <= 0)
                                    continue;
                                // The count adds the full list size before null entries are
                                // skipped below. A list of three with one null entry still adds 3
                                // to the fallback title.
                                sumnumber += listMapAnnotationList.size();
                                for (ChangeMapCommonData.MapAnnotationListBean listValue : listMapAnnotationList) {
                                    if (listValue != null) {
                                        // Each non-null annotation produces one MapModel and one
                                        // MapDataSourceBean, and both are added together at the
                                        // end. This keeps the two lists index-aligned for the
                                        // callback.
                                        MapModel model = new MapModel();
                                        model.setflagId(listValue.getAnnotationId());
                                        model.setIconType(1);
                                        model.setOrdinateLat(listValue.getLatitude() + "");
                                        model.setOrdinateLon(listValue.getLongitude() + "");
                                        model.setTop(true);
                                        model.setDes(infoListBean.getMapDataType() + "");
                                        model.setAppId(listValue.getAppId());
                                        model.setAnnotationId(listValue.getAnnotationId());
                                        model.setEmImage(listValue.getEmImage());
                                        model.setIsGroupMeals(listValue.getIsGroupMeals());
                                        model.setIsCanUseCoupon(listValue.getIsCanUseCoupon());
                                        model.setIsOldBrand(listValue.getIsOldBrand());
                                        model.setIsCanUseConsumerCoupon(listValue.getIsCanUseConsumerCoupon());
                                        model.setEmName(listValue.getEmName());
                                        model.setDistance(listValue.getDistance());
                                        model.setEmArea(listValue.getEmArea());
                                        model.setWatchNum(listValue.getWatchNum());
                                        model.setPraiseNum(listValue.getPraiseNum());
                                        model.setLevel(listValue.getLevel());
                                        model.setEmType(listValue.getEmType());
                                        model.setRestaurantType(listValue.getRestaurantType());
                                        model.setLiveType(listValue.getLiveType());
                                        model.setLiveId(listValue.getLiveId());
                                        model.setIsHasEquipment(listValue.getIsHasEquipment());
                                        model.setRecommend(listValue.getIsRecommend());
                                        model.setStatus(listValue.getStatus());
                                        model.setAnimaIcon(listValue.isLoadEffect());
                                        model.setSelectType(listValue.getSelectType());
                                        model.setMapDataType(infoListBean.getMapDataType());

                                        MapDataSourceBean bean = new MapDataSourceBean();
                                        // The map data type is stored as a string, as des on the
                                        // model and as mapBodyId on the bean. getMapBodyIdList and
                                        // getMapDataSourceBeanListPosition later compare this
                                        // mapBodyId.
                                        bean.setMapBodyId(infoListBean.getMapDataType() + "");
                                        bean.setRemark(listValue.getRemark());
                                        bean.setStoreSecTypeId(listValue.getStoreSecTypeId());
                                        bean.setShopAppId(listValue.getAppId());
                                        bean.setAnnotationId(listValue.getAnnotationId());
                                        bean.setLatitude(listValue.getLatitude());
                                        bean.setLongitude(listValue.getLongitude());
                                        bean.setNumberInfo(listValue.getNumberInfo());
                                        bean.setTimeInfo(listValue.getTimeInfo());
                                        bean.setStatus(listValue.getStatus());
                                        bean.setBigIcon(listValue.getBigIcon());
                                        bean.setSmallIcon(listValue.getSmallIcon());
                                        bean.setSelectIcon(listValue.getSelectIcon());
                                        bean.setProportion(listValue.getProportion());
                                        bean.setOperateType(listValue.getOperateType());
                                        bean.setPopType(listValue.getPopType());
                                        bean.setOpenUrl(listValue.getOpenUrl());
                                        bean.setEntityTypeCode(listValue.getEntityTypeCode());
                                        bean.setJumpPageType(listValue.getJumpPageType());
                                        bean.setStatus(listValue.getStatus());
                                        // Logo fields and the floating level are set only when the
                                        // logo is shown. isRecommend 1 gives floating level 10 and
                                        // any other value gives 2; without a logo the model keeps
                                        // its default floating level.
                                        if (listValue.isShowLogo()) {
                                            bean.setShowLogo(listValue.isShowLogo());
                                            bean.setIsRecommend(listValue.getIsRecommend());
                                            if (listValue.getIsRecommend() == 1)
                                                model.setFloatingLevel(10);
                                            else
                                                model.setFloatingLevel(2);
                                            bean.setLogoBackImage(listValue.getLogoBackImage());
                                        }
                                        bean.setSelectType(listValue.getSelectType());
                                        bean.setLoadEffect(listValue.isLoadEffect());

                                        // The settings depend only on the group's map data type.
                                        // When no theme in MapProjectData matches, the bean gets
                                        // MapDataType 0 and layoutState 0, so getMapBodyIdList
                                        // will not match it against a nonzero type.
                                        MapParm parm = getLayoutConfig(infoListBean.getMapDataType());
                                        if (parm != null) {
                                            bean.setLayoutState(parm.layoutState);
                                            bean.setMapDataType(parm.MapDataType);
                                            bean.setRoleCode(parm.RoleCode);
                                            bean.setRoleConfig(parm.RoleConfig);
                                            bean.setTopTime(parm.TopTime);
                                            bean.setMiddleNumber(parm.MiddleNumber);
                                        }
                                        mListMapModel.add(model);
                                        mListMapDataSourceBean.add(bean);
                                    }
                                }
                            }
                        }
                    }
                    // If no statistic text was built, the title falls back to a store count. For
                    // example, lists of 3 and 2 give "为您找到5家门店".
                    text = sp.toString().trim();
                    if (TextUtils.isEmpty(text))
                        text = "为您找到" + sumnumber + "家门店";
                    iTransMapSourceCallback.onSuccess(text, mListMapModel, mListMapDataSourceBean);
                }
            }.start();
    }

    /**存储地图所需索引**/
    public static class MapParm {
        /**
         * getLayoutConfig fills MapDataType and layoutState from the matched theme, and RoleCode
         * and RoleConfig from the matched data-type info. Fields it does not fill keep the Java
         * defaults 0, null and false.
         */
        public int MapDataType, layoutState, RoleCode;
        public String RoleConfig, BigIcon;
        public boolean TopTime, MiddleNumber;
    }

    /**
     * Never returns null: when no theme data is loaded in MapProjectData, it returns a MapParm of
     * defaults. It searches the theme entry first, then each event entry. Within one entry it
     * takes the first bottom theme whose mapDataType matches and the first matching data-type
     * info. The outer loop does not stop on a match, so a later entry that also matches overwrites
     * the values from an earlier one.
     */
    public static MapParm getLayoutConfig(int mapDataType) {
        MapParm msg = new MapParm();
        if (MapProjectData.getInstance().mMapInfoListBean != null) {
            List<CategoryMapData.ContentBean.MapInfoListBean> mapInfos = new ArrayList<>();
            CategoryMapData.ContentBean.MapInfoListBean mapInfoListBean = MapProjectData.getInstance().mMapInfoListBean;//主题详情数据
            List<CategoryMapData.ContentBean.MapInfoListBean> eventInfos = MapProjectData.getInstance().mEventInfoListBean;//事件详情数据
            if (mapInfoListBean != null)
                mapInfos.add(mapInfoListBean);
            if (eventInfos != null)
                mapInfos.addAll(eventInfos);
            for (CategoryMapData.ContentBean.MapInfoListBean mapInfoData : mapInfos) {
                if (mapInfoData != null) {
                    if (mapInfoData.getLayoutConfig() != null && mapInfoData.getLayoutConfig().getBottom() != null) {
                        List<BottomBean> bottoms = mapInfoData.getLayoutConfig().getBottom();
                        if (bottoms != null && bottoms.size() > 0) {
                            for (BottomBean bottomBean : bottoms) {
                                if (bottomBean != null && bottomBean.getTheme() != null) {
                                    List<BottomBean.ThemeBean> themeBeans = bottomBean.getTheme();
                                    if (themeBeans != null && themeBeans.size() > 0) {
                                        boolean isHas = false;
                                        for (BottomBean.ThemeBean themeBean : themeBeans) {
                                            if (themeBean != null && mapDataType == themeBean.getMapDataType()) {
                                                isHas = true;
                                                // A theme with an empty id still counts as a match
                                                // and ends the search in this entry, but it sets
                                                // nothing. An id that is not an integer, such as
                                                // "a1", sets MapDataType but leaves layoutState at
                                                // its previous value, which is 0 if no earlier entry
                                                // set it.
                                                if (!TextUtils.isEmpty(themeBean.getId())) {
                                                    msg.MapDataType = mapDataType;
                                                    try {
                                                        msg.layoutState = Integer.parseInt(themeBean.getId());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                // Together with the isHas check below, this leaves
                                                // both the theme loop and the bottom loop once a
                                                // theme matches, so later bottoms in this entry are
                                                // not consulted.
                                                break;
                                            }
                                        }
                                        if (isHas)
                                            break;
                                    }
                                }
                            }
                        }
                    }
                    // Role settings are read whether or not a theme matched, from the first info
                    // entry with the same data type.
                    if (mapInfoData.getMapDataTypeInfoList() != null && mapInfoData.getMapDataTypeInfoList().size() > 0) {
                        List<CategoryMapData.ContentBean.MapInfoListBean.MapDataTypeInfoListBean> dateList = mapInfoData.getMapDataTypeInfoList();
                        if (dateList != null && dateList.size() > 0) {
                            for (CategoryMapData.ContentBean.MapInfoListBean.MapDataTypeInfoListBean dateBean : dateList) {
                                if (dateBean != null && dateBean.getMapDataType() == mapDataType) {
                                    msg.RoleCode = dateBean.getRoleCode();
                                    msg.RoleConfig = dateBean.getDataConfig();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return msg;
    }

    /**
     * Returns true if any model's flagId equals annotationId. annotationId must be non-null; null
     * flagIds are tolerated.
     */
    private static boolean checkIsExctAnnotationId(String annotationId, List<MapModel> mListMapModel) {
        for (MapModel model : mListMapModel) {
            if (annotationId.equals(model.getflagId()))
                return true;
        }
        return false;
    }

    /**
     * Scans the whole list without stopping at a match and returns whether any bean's annotationId
     * equals annotationId. Every bean's annotationId must be non-null.
     */
    private static boolean checkMapModels(String annotationId, List<MapDataSourceBean> mListMapDataSourceBean) {
        boolean isHas = false;
        for (MapDataSourceBean bean : mListMapDataSourceBean) {
            if (bean.getAnnotationId().equals(annotationId))
                isHas = true;
        }
        return isHas;
    }

    /**
     * Keeps, in their original order, the beans whose integer mapDataType equals mapBodyId and
     * whose string mapBodyId equals selectBean's. Beans from tranMapSource carry the data type as
     * mapBodyId, so with mapBodyId 5 a bean with mapDataType 5 and mapBodyId "5" passes when
     * selectBean's mapBodyId is "5". Each bean's mapBodyId must be non-null.
     */
    public static List<MapDataSourceBean> getMapBodyIdList(int mapBodyId, List<MapDataSourceBean> mMapList, MapDataSourceBean selectBean) {
        List<MapDataSourceBean> mNewListMapDataSourceBean = new ArrayList<>();
        for (MapDataSourceBean temp : mMapList) {
            if (mapBodyId == temp.getMapDataType() && temp.getMapBodyId().equals(selectBean.getMapBodyId()))
                mNewListMapDataSourceBean.add(temp);
        }
        return mNewListMapDataSourceBean;
    }

    /**
     * Returns the index of the first bean that matches on both annotationId and mapBodyId. With no
     * match it also returns 0, the same value as a match at the head of the list.
     */
    public static int getMapDataSourceBeanListPosition(MapDataSourceBean mapModel, List<MapDataSourceBean> errerPeopleList) {
        int position = 0;
        for (MapDataSourceBean peopleBean : errerPeopleList) {
            if (mapModel.getAnnotationId().equals(peopleBean.getAnnotationId()) && mapModel.getMapBodyId().equals(peopleBean.getMapBodyId()))
                return position;
            position++;
        }
        return 0;
    }

    public interface ITransMapSourceCallback {

        /**
         * Receives the summary title and two lists of equal length. The MapModel and
         * MapDataSourceBean at the same index describe the same annotation.
         */
        void onSuccess(String title, List<MapModel> mListMapModel, List<MapDataSourceBean> mListMapDataSourceBean);
    }

    /**
     * Draws a shadowed background with an opaque white fill. The sizes are given in dp and
     * converted by TextUtil.dp2px. The shadow colour #24000000 is black with alpha 0x24, about
     * 14%.
     */
    public static void setViewShape(View v, Context context) {
        com.jh.publicintelligentsupersion.utils.ViewUtils.setShadowDrawable(v, Color.parseColor("#FFFFFF"), TextUtil.dp2px(context, 4), Color.parseColor("#24000000"), TextUtil.dp2px(context, 1.5f), 0, TextUtil.dp2px(context, 1));
    }

    /**
     * Same shadow as setViewShape, but the fill has alpha 00 and is fully transparent.
     */
    public static void setViewAlphaShape(View v, Context context) {
        com.jh.publicintelligentsupersion.utils.ViewUtils.setShadowDrawable(v, Color.parseColor("#00FFFFFF"), TextUtil.dp2px(context, 4), Color.parseColor("#24000000"), TextUtil.dp2px(context, 1.5f), 0, TextUtil.dp2px(context, 1));
    }

    /**
     * Same shadow as setViewShape, with a gray #c5c5c5 fill.
     */
    public static void setViewShapeGray(View v, Context context) {
        com.jh.publicintelligentsupersion.utils.ViewUtils.setShadowDrawable(v, Color.parseColor("#c5c5c5"), TextUtil.dp2px(context, 4), Color.parseColor("#24000000"), TextUtil.dp2px(context, 1.5f), 0, TextUtil.dp2px(context, 1));
    }

    public static void saveLocation(Context context, double latitude, double longitude) {
        // Mode 0 is MODE_PRIVATE. Each double is narrowed to float, which keeps about seven
        // significant digits, so 116.3974591 is stored as roughly 116.39746. commit writes
        // synchronously on the calling thread.
        SharedPreferences sp = context.getSharedPreferences("shores_location", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat("latitude", (float) latitude);
        editor.putFloat("longitude", (float) longitude);
        editor.commit();
    }

    /**
     * 关闭软键盘
     */
    public static void hideSoftInputMethod(Context con) {
        // con must be an Activity, since it is cast without a check. When nothing has focus, the
        // keyboard is left alone.
        if (con != null && ((Activity) con).getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
            IBinder windowToken = ((Activity) con).getCurrentFocus().getWindowToken();
            if (windowToken != null) {
                imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void hideSoftInputFromWindow(EditText editText) {
        // Uses the application context from AppSystem rather than an Activity, so it only needs
        // the EditText's window token.
        InputMethodManager imm = (InputMethodManager) AppSystem.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void getLongUrl(final Context context, final String shorturl, final OnQrPareseLisenter onQrPareseLisenter) {
        JHTaskExecutor.getInstance().addTask(new JHBaseTask() {

            // Holds the id parsed from the final URL; it is set only in the HTTP 200 branch.
            String storeId = null;

            @Override
            public void doTask() throws JHException {
                // Without a network, the listener gets onFail with true and the network-error
                // string.
                if (!NetStatus.hasNet(AppSystem.getInstance().getContext())) {
                    if (onQrPareseLisenter != null) {
                        onQrPareseLisenter.onFail(true, context.getString(R.string.net_work_exception));
                    }
                }
                try {

                    URL url = new URL(shorturl);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    // HttpURLConnection follows same-protocol redirects by default, so after a 200
                    // response getURL is the short link's final target, and the store id is read
                    // from its query. Any other status, a malformed URL or an I/O error becomes a
                    // JHException carrying the network-error string.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        String strTar = urlConnection.getURL().toString();
                        storeId = parseUrl(strTar);
                        if (onQrPareseLisenter != null) {
                            onQrPareseLisenter.onSuccess(storeId);
                        }
                    } else {
                        throw new JHException(context.getString(R.string.net_work_exception));
                    }
                } catch (MalformedURLException e) {
                    throw new JHException(context.getString(R.string.net_work_exception));
                } catch (IOException e) {
                    throw new JHException(context.getString(R.string.net_work_exception));
                }
            }

            private String parseUrl(String strUrl) {
                if (!TextUtils.isEmpty(strUrl)) {
                    // The whole URL is lowercased before parsing so that a parameter named storeid
                    // in any letter case is found. The returned id is lowercased too.
                    strUrl = strUrl.toLowerCase();
                    return (String) UrlResolution.URLRequest(strUrl).get("storeid");
                }
                return null;
            }

            // Forwards the task's error message to onFail with false after the base handling.
            @Override
            public void fail(String errorMessage) {
                super.fail(errorMessage);
                if (onQrPareseLisenter != null) {
                    onQrPareseLisenter.onFail(false, errorMessage);
                }
            }

        });
    }

    public interface OnQrPareseLisenter {

        void onSuccess(String storeId);

        /**
         * b is true when the error comes from the network check in doTask and false when it comes
         * through fail.
         */
        void onFail(boolean b, String errorMessage);
    }

}
