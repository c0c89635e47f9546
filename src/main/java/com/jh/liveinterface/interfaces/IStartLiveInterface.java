/*
 * Declares the entry points a live-store module offers to other modules: opening playback,
 * full-screen, store-detail, area-change, elevator-state and other screens, and building store
 * views that arrive through callbacks. Callers depend only on these signatures, and many methods
 * come as overload families whose parameter lists grow one or two values at a time.
 */
package com.jh.liveinterface.interfaces;

import android.app.Activity;
import android.content.Context;

import com.jh.liveinterface.businterface.IStoreDetailViewCallback;
import com.jh.liveinterface.dto.ChangeMapCommonData;
import com.jh.liveinterface.dto.StartNaviDetailParams;
import com.jh.view.IListView;

public interface IStartLiveInterface {
    /**
     * Matches the interface's simple name exactly; keep the two in step if either is renamed.
     */
    public static final String InterfaceName = "IStartLiveInterface";

    /**
     * 启动门店详情的实时看店Activity
     * @param videoUrl 视频连接
     * @param storeId 门店Id
     * @param storeName 门店名称
     */
    public void toPlayBackActivity(Context context, String videoUrl, String storeId, String storeName, int storeType);

    /**
     * Unlike the playback method above, this takes a request code, so the caller can tell this
     * screen's result apart from others it starts.
     */
    public void startFullScreenActivity(Context context, int mRequestCode, String videoUrl);

    public void startIntegralStoreActivity(Context context);

    /**
     * 启动创建导航Activity
     */
    public void startLiveDetailActivity(Context context ,StartNaviDetailParams naviDetailParams);

    /**
     * Returns a view directly, unlike the getLiveDetailView variants, which deliver their result
     * later through a callback.
     */
    public IListView getLiveSourcesView(Context context);

    public void startStoreSunShineActivity(Context context, String appId, String onlineId, String storeId);
    /**
     * 获取看店数据视图
     * @param storeId   门店ID
     * @param appId         appId
     * @param showType      显示哪种类型
     * @param liveStoreViewCallback    看店数据获取回调
     * @param label         看店 进入参数
     */
    public void getLiveDetailView(Context context,String storeId,String appId,int showType ,int page,int pagesize,String label,IStoreDetailViewCallback liveStoreViewCallback);
    /**
     * Shorter overload with no paging or label; a single type value takes their place and the
     * callback gets a different parameter name.
     */
    public void getLiveDetailView(Context context,String storeId,String appId,int showType, int type, IStoreDetailViewCallback mListener);

    /**
     * 启动门店详情的看店Activity
     * @param storeId 门店ID
     * @param appId   appid
     * @param merchantAppid   租户ID
     */
    public void startLiveStoreDetailActivity(String storeId, String appId, String merchantAppid, String iphoneType,String videoUrl,String imgUrls,int showType,String durl);
    /**
     * Adds an isXupRecord flag to the eight-argument form above.
     */
    public void startLiveStoreDetailActivity(String storeId, String appId, String merchantAppid, String iphoneType,String videoUrl,String imgUrls,int showType,String durl, boolean isXupRecord);
    /**
     * Adds one more unnamed-purpose boolean after isXupRecord; callers must pass both flags in
     * this order.
     */
    public void startLiveStoreDetailActivity(String storeId, String appId, String merchantAppid, String iphoneType,String videoUrl,String imgUrls,int showType,String durl, boolean isXupRecord, boolean extraFlag);
    /**
     * Same leading seven values, but the eighth string is a filter type instead of durl and an int
     * business state follows.
     */
    public void startLiveStoreDetailActivity(String storeId, String appId, String merchantAppid, String iphoneType,String videoUrl,String imgUrls,int showType,String filterType,int bussinessState);
    /**
     * Named differently from the overloads so the extra extension string does not clash with the
     * durl, extension, deliverable overload below, which also ends String, int.
     */
    public void startLiveStoreDetailActivityNew(String storeId, String appId, String merchantAppid, String iphoneType,String videoUrl,String imgUrls,int showType,String filterType,int bussinessState,String extension);
    /**
     * The only variant that carries both durl and extension, followed by a deliverable int.
     */
    public void startLiveStoreDetailActivity(String storeId, String appId, String merchantAppid, String iphoneType,String videoUrl,String imgUrls,int showType,String durl,String extension,int deliverable);

    //获取相关门店数据
    public void getResponsibilityCompanyView(Context context,String storeId,String appid,int page,int pagesize,int showType,String urlName,String ruddeMerchantId,IStoreDetailViewCallback liveStoreViewCallback);
    /**
     * Same parameter types as the previous overload except the callback, which is
     * ILiveViewCallback here, so the static type of the callback picks the overload.
     */
    public void getResponsibilityCompanyView(Context context,String storeId,String appid,int page,int pagesize,int showType,String showName,String ruddeMerchantId,ILiveViewCallback liveStoreViewCallback);
    /**
     * Shortest form: a single page number and no page size, show type or merchant id.
     */
    public void getResponsibilityCompanyView(Context context,String storeId,String appId,  int pageNum, ILiveViewCallback liveStoreViewCallback);
    /**
     * 跳转地址更改界面
     * @param showType  显示哪种类型
     */
    public void toCommonAreaActivity(Context context, String areaCode, String manageAreaStr, String areaName, int showType,int requestCode, String storeId);
    /**
     * Same as the overload above without a request code.
     */
    public void toCommonAreaActivity(Context context, String areaCode, String manageAreaStr, String areaName, int showType, String storeId);

    /**
     * 跳转右魔方
     */
    public void toStartDemonActivity(Context context, String appId, String onlineId, String storeId, ChangeMapCommonData commonData);

    /**
     * Takes an Activity rather than a Context, together with a request code, so the result returns
     * to that activity.
     */
    public void toUpdateElevatorStateActivity(Activity activity, int requestCode, String storeId, int state);
}
