/*
 * Shows one module as a tile with a title, an icon and an optional count badge, and opens that
 * module's page when tapped. A subclass inflates the layout in initView, and the constructors then
 * look up the child views. setData binds a ModuleInfo and installs a click handler. That handler
 * either hands off to a native component found through ImplerControl or builds a local file URL
 * with login parameters and opens it in JHCordovaActivity. Badge counts come from the DTO cached
 * in ViewDataCache at bind time, and from RedDotEvent while the tile is attached, since it
 * registers with EventControler on attach and unregisters on detach.
 */
package com.pelmedor.jc6native.View;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.common.app.application.AppSystem;
import com.jh.common.download.UriEncoder;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.qrcodecomponentinterface.IStartQRcodeActivity;
import com.jh.utils.UrlResolution;
import com.jh.wmenuinterface.interfaces.IShowWorkMenuView;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;
import com.tallelin.logincomponentinterface.interfaces.IStartActivityForAccSafe;
import com.tallelin.logincomponentinterface.interfaces.IStartActivityForAttachmentManager;
import com.pelmedor.commonlib.R;
import com.pelmedor.cordova.activity.JHCordovaActivity;
import com.pelmedor.jc6native.Interface.IView;
import com.pelmedor.jc6native.domain.GetTurnsFigureAndPgCtIcnLnkDto;
import com.pelmedor.jc6native.domain.ModuleInfo;
import com.pelmedor.jc6native.event.RedDotEvent;
import com.pelmedor.jc6native.model.ViewDataCache;
import com.pelmedor.jc6native.ui.AUIView;
import com.pelmedor.jc6native.ui.JHAboutDialog;
import com.pelmedor.jc6native.utils.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * @Description  模块展示的基础布局，点击时打开模块对应的页面。
 */
public abstract class AbstractView extends LinearLayout implements IView<ModuleInfo> {
    /**
     * Login-result preferences, read for the app sign when the launch URL is built.
     */
    private CPlusLoginResultSharePreference cpsp;
    /**
     * Keeps the last non-empty value from CommonUtils.getDomain, so a later click reuses it if the
     * lookup comes back empty.
     */
    private String domain;
    private TextView tv_title;
    private TextView tv_num;
    private AUIView img_view ;
    private IPublicClientCache publicClientCache;
    /**
     * Set by setData and read by both the click listener and the red-dot handler.
     */
    protected ModuleInfo info;//展示对象

    /**
     * Every constructor calls initView before init, because init looks up child views that only
     * exist once the subclass has inflated its layout.
     */
    public AbstractView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        init();
    }

    public AbstractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        init();
    }

    public AbstractView(Context context) {
        super(context);
        initView();
        init();
    }

    /**
     * findViewById returns null for any of the three ids missing from the subclass layout, and
     * setData then uses these fields directly.
     */
    private void init() {
        publicClientCache = (IPublicClientCache) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME, "IPublicClientCache", null);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_num = (TextView) findViewById(R.id.tv_num);
        img_view = (AUIView) findViewById(R.id.img_view);
        cpsp = CPlusLoginResultSharePreference.getInstance(getContext());
    }

    @Override
    public void setData(ModuleInfo info) {
        this.info = info;
        tv_title.setText(info.getModuName());
        String moduPics = info.getModuPic();
        // An empty or null picture leaves img_view's current background as it is.
        if (!TextUtils.isEmpty(moduPics)) {
            img_view.setBackGround(moduPics);
        }

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // While ViewDataCache reports edit mode, tiles of type 2 or 3 ignore taps; tiles
                // of every other type still open.
                if(ViewDataCache.getInstance().isEdit() && (AbstractView.this.info.getType() == 2 || AbstractView.this.info.getType() == 3)) {//如果是编辑设置状态，则什么都不响应

                } else {//如果是正常状态，则可以点击
                    String url = AbstractView.this.info.getModuUrl();
                    // The attendance page opens the map sign-in screen and returns only when that
                    // component is found; otherwise it falls through to normal URL handling.
                    if (url.contains("Attendance/autoAttendance.html")) {//如果是考勤定位则做特殊的处理
                        IShowWorkMenuView impl= (IShowWorkMenuView) ImplerControl.getInstance().getImpl("JH_WorkMenu", "IShowMapSignView", null);
                        if (impl != null) {
                            impl.startMapSignActivity(getContext());
                            return;
                        }
                    }
                    // Holds the final URL to launch; each branch below fills it in.
                    String paramJson = "";
                    // Absolute http/https URLs are launched unchanged, without the login
                    // parameters appended in the else branch.
                    if (!TextUtils.isEmpty(url) && (url.startsWith("http:") || url.startsWith("https:"))) {//如果有http
                        paramJson = url;
                    } else {//路径问题处理
                        url = url.replaceAll("\\.\\.", "");
                        //将"&amp;"转换为"&"
                        url = url.replaceAll("&amp;", "&");
                        switch(AbstractView.this.info.getType()){
                            case 2:
                            case 3:
                            case 4:
                            case 7:
                            case 8:
                                if(!TextUtils.isEmpty(ViewDataCache.getInstance().getOaPlusPath())){
                                    try {
                                        String encode = UriEncoder.encode("file:///" + ViewDataCache.getInstance().getOaPlusPath() + "view" + url);
                                        paramJson = encode;
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    try {
                                        String encode=UriEncoder.encode("file://" + "/android_asset/www/OAPlus/view" + url);
                                        paramJson = encode;
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            // Type 9 covers built-in actions, matched by an appkey marker in the
                            // URL or by the exact trimmed module name, with checks in this order.
                            // Scan, clear-cache and account-safety return here. About and
                            // attachments return only when the context is an Activity.
                            case 9:
                                if (AbstractView.this.info.getModuUrl().contains("appkey-richScan") || "扫一扫".equals(AbstractView.this.info.getModuName().trim().toString())) {
                                    IStartQRcodeActivity qrcodeActivityImpl = (IStartQRcodeActivity) ImplerControl.getInstance().getImpl("qrcode", "IStartQRcodeActivity", null);
                                    if(qrcodeActivityImpl != null) {
                                        qrcodeActivityImpl.startQRcodeActivity((Activity) getContext());
                                    }else{
                                        Toast.makeText(getContext(), "请打二维码组件", Toast.LENGTH_SHORT).show();
                                    }
                                    return;
                                }else if(AbstractView.this.info.getModuUrl().contains("appkey-clearcachedata") || "清除缓存数据".equals(AbstractView.this.info.getModuName().trim().toString())){
                                    Toast.makeText(getContext(), "缓存数据已清除", Toast.LENGTH_SHORT).show();
                                    return;
                                }else if(AbstractView.this.info.getModuUrl().contains("appkey-aboutBtn") || "关于".equals(AbstractView.this.info.getModuName().trim().toString())){
                                    if( getContext() instanceof Activity){
                                        JHAboutDialog dialog = new JHAboutDialog(getContext());
                                        dialog.show();
                                        return;
                                    }
                                }else if(AbstractView.this.info.getModuUrl().contains("appkey-accountsafe") || "账号安全".equals(AbstractView.this.info.getModuName().trim().toString())){
                                    IStartActivityForAccSafe AccSafeImpl = (IStartActivityForAccSafe) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME, "IStartActivityForAccSafe", null);
                                    if(AccSafeImpl!=null){
                                        AccSafeImpl.startActivityForAccSafe((Activity) getContext());
                                    }
                                    return;
                                }else if(AbstractView.this.info.getModuUrl().contains("appkey-myaccessories") || "我的附件".equals(AbstractView.this.info.getModuName().trim().toString())){
                                    if( getContext() instanceof Activity){
                                      IStartActivityForAttachmentManager myAccImpl=(IStartActivityForAttachmentManager) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME,"IStartActivityForAttachmentManager",null);
                                        if(myAccImpl!=null){
                                            myAccImpl.startActivityForAttachmentManager((Activity) getContext());
                                        }
                                        return;
                                    }
                                }else{
                                    try {
                                        String encode=UriEncoder.encode("file:///" + ViewDataCache.getInstance().getOaPlusPath() + "view" + url);
                                        paramJson = encode;
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;

                            // Types not listed above also resolve under the OA plus path with no
                            // asset fallback.
                            default:
                                try {
                                    String encode = UriEncoder.encode("file:///" + ViewDataCache.getInstance().getOaPlusPath() + "view" + url);
                                    paramJson = encode;
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                        // For the "c6" service type, a URL containing this phrase is rebuilt from
                        // the OA plus path. This replaces whatever the switch produced, including
                        // the asset-folder fallback.
                        if(CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).
                                getAppServiceType().equals("c6")&&AbstractView.this.info.getModuUrl().contains("我的短语")){
                            try {

                                paramJson = UriEncoder.encode("file:///" + ViewDataCache.getInstance().getOaPlusPath() + "view" + url);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        // Refreshes the cached domain only when a non-empty one is available.
                        if (!TextUtils.isEmpty(CommonUtils.getDomain())){
                            domain = CommonUtils.getDomain();
                        }
                        // Adds the app sign, service type, login flag, domain, user id and user
                        // name as query pairs. The user values are read from the preferences
                        // instance bound to the application context.
                        paramJson = paramJson + "&appSign="+ cpsp.getAppSign() +"&appServer=" + CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAppServiceType() +
                                "&isLogin=1&state=tallelin&jhCordova=1&serviceUrl="+domain+"&userId="+CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getUserId()
                                +"&userName="+CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getUserName();

                    }
                    // Splits the URL's query into a map and drops "newpage" so it is not passed
                    // on. appendParams then rebuilds the URL from the remaining pairs, and the
                    // module name is used as the page title.
                    Map<String, String> params = UrlResolution.URLRequest(paramJson);
                    if (params.containsKey("newpage")) {
                        params.remove("newpage");
                    }
                    JHCordovaActivity.startCordovaActivity(getContext(),
                            UriEncoder.appendParams(params, paramJson), AbstractView.this.info.getModuName());
                }
            }
        });

        //加载红点的数量
        GetTurnsFigureAndPgCtIcnLnkDto redDto = ViewDataCache.getInstance().getRedDto();
        // A missing DTO or page count hides the badge.
        if(redDto != null) {
            GetTurnsFigureAndPgCtIcnLnkDto.PageCount pageCount = redDto.getPageCount();
            if(pageCount == null) {
                tv_num.setVisibility(View.GONE);
            } else {
                // The first matching substring wins. For example, a URL containing both
                // "waitRead.html" and "businessNum1" shows the waitRead count. "/workFlowMY/..."
                // does not match the "/workFlow/..." test because "MY" follows "workFlow".
                if (info.getModuUrl().contains("/workFlow/myWaitApproval.html")) {//如果是待办流程数量
                    tv_num.setVisibility(View.VISIBLE);
                    // The badge shows the count in parentheses, so an approveDb of 5 displays
                    // "(5)".
                    tv_num.setText("("+pageCount.getApproveDb()+")");
                }else if(info.getModuUrl().contains("noReadNetCall.html") && info.getModuName().equals("未阅协同")){//未阅协同
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("("+pageCount.getCallnosee()+")");
                }else if(info.getModuUrl().contains("waitRead.html")){//待阅协同
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("("+pageCount.getWaitRead()+")");
                }else if(info.getModuUrl().contains("readType=readCall")){//已阅协同
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("("+pageCount.getOaReadNum()+")");
                }else if(info.getModuUrl().contains("readType=processCall")){//在办协同
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("("+pageCount.getOaProcessNum()+")");
                }else if(info.getModuUrl().contains("readType=erp")){//ERP待办
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("("+pageCount.getErpProcessNum()+")");
                }else if(info.getModuUrl().contains("businessNum1")){//业务数量1
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("("+pageCount.getBusinessNum1()+")");
                }else if(info.getModuUrl().contains("businessNum2")){//业务数量2
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("("+pageCount.getBusinessNum2()+")");
                }else if(info.getModuUrl().contains("businessNum3")){//业务数量3
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("("+pageCount.getBusinessNum3()+")");
                }else if(info.getModuUrl().contains("businessNum4")){//业务数量4
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("("+pageCount.getBusinessNum4()+")");
                }else if(info.getModuUrl().contains("businessNum5")){//业务数量5
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("("+pageCount.getBusinessNum5()+")");
                }else if(info.getModuUrl().contains("/workFlowMY/myWaitApproval.html?title=贸易待办流程")){//贸易待办流程
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("("+pageCount.getApproveDbMy()+")");
                }else if(info.getModuUrl().contains("/workFlowTZ/myWaitApproval.html?title=投资待办流程")){//投资待办流程
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("("+pageCount.getApproveDbTz()+")");
                } else {//没找到
                    tv_num.setVisibility(View.GONE);
                }
            }
        } else {
            tv_num.setVisibility(View.GONE);
        }
    }

    /**
     * 收到红点数据事件后刷新数量显示
     * @param event
     */
    public void onEventMainThread(RedDotEvent event) {
        // Applies the same URL-to-counter mapping as setData, but to fresh DTOs delivered through
        // EventControler while the tile is attached.
        GetTurnsFigureAndPgCtIcnLnkDto redDto = event.getDto();
        // Unlike setData, this also hides the badge when the module URL is empty.
        if(TextUtils.isEmpty(info.getModuUrl()) || redDto == null) {
            tv_num.setVisibility(View.GONE);
        } else {
            GetTurnsFigureAndPgCtIcnLnkDto.PageCount pageCount = redDto.getPageCount();
            if(pageCount != null) {
                if (info.getModuUrl().contains("/workFlow/myWaitApproval.html")) {//如果是待办流程数量
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("("+pageCount.getApproveDb()+")");
                }else if(info.getModuUrl().contains("noReadNetCall.html") && info.getModuName().equals("未阅协同")){//未阅协同
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("("+pageCount.getCallnosee()+")");
                }else if(info.getModuUrl().contains("waitRead.html")){//待阅协同
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("("+pageCount.getWaitRead()+")");
                }else if(info.getModuUrl().contains("readType=readCall")){//已阅协同
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("("+pageCount.getOaReadNum()+")");
                }else if(info.getModuUrl().contains("readType=processCall")){//在办协同
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("("+pageCount.getOaProcessNum()+")");
                }else if(info.getModuUrl().contains("readType=erp")){//ERP待办
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("("+pageCount.getErpProcessNum()+")");
                }else if(info.getModuUrl().contains("businessNum1")){//业务数量1
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("("+pageCount.getBusinessNum1()+")");
                }else if(info.getModuUrl().contains("businessNum2")){//业务数量2
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("("+pageCount.getBusinessNum2()+")");
                }else if(info.getModuUrl().contains("businessNum3")){//业务数量3
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("("+pageCount.getBusinessNum3()+")");
                }else if(info.getModuUrl().contains("businessNum4")){//业务数量4
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("("+pageCount.getBusinessNum4()+")");
                }else if(info.getModuUrl().contains("businessNum5")){//业务数量5
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("("+pageCount.getBusinessNum5()+")");
                }else if(info.getModuUrl().contains("/workFlowMY/myWaitApproval.html?title=贸易待办流程")){//贸易待办流程
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("("+pageCount.getApproveDbMy()+")");
                }else if(info.getModuUrl().contains("/workFlowTZ/myWaitApproval.html?title=投资待办流程")){//投资待办流程
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("("+pageCount.getApproveDbTz()+")");
                } else {//没找到
                    tv_num.setVisibility(View.GONE);
                }
            } else {
                tv_num.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Registering on attach means only on-screen tiles receive red-dot events.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //将自己注册到事件接受器
        EventControler.getDefault().register(this);
    }

    /**
     * Unregistering on detach stops delivery to tiles that have been removed from the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //将自己从这个接受器中注销
        EventControler.getDefault().unregister(this);
    }

    /**
     * Must inflate a layout containing tv_title, tv_num and img_view into this view. It runs from
     * the superclass constructor, before the subclass's own field initializers have run.
     */
    protected abstract void initView();
}
