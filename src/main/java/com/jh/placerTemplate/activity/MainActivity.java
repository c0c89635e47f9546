/*
 * Hosts the app's main tabbed screen, filling it from a layout and a menu model. The bottom-bar
 * items come from LayoutControllerImpl and MenuControllerImpl. Each tab's Fragment is created by
 * looking up an IShowFragment implementation through ImplerControl, cached in fMap, and shown by
 * hiding every fragment and then showing one. Menu clicks reach the DefaultMenuClickHandler
 * installed through MenuBinder, which checks login, organization and authority before calling
 * gotoFragment or starting another activity. The screen relies on the three-slot
 * TemplateConstants.defaultLoad array and on init running 200 ms after onCreate. Lifecycle and
 * state changes are posted to other components through EventControler.
 */
package com.jh.placerTemplate.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.util.BaseToastV;
import com.jh.authoritycomponentinterface.IGetAuthority;
import com.jh.autoconfiginterface.interfaces.IAutoConfigTempInterface;
import com.jh.collect.manager.DataCollectManager;
import com.jh.common.about.view.CheckUpdateView;
import com.jh.common.app.application.AppSystem;
import com.jh.common.appmanager.AppManager;
import com.jh.common.bean.ContextDTO;
import com.jh.common.dialog.CommonDialogBuilder;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.common.login.contants.PublicContants;
import com.jh.common.login.event.LoginSuccessNotifyCCPEvent;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.common.messagecenter.protocal.SocketInitSuccessEvent;
import com.jh.common.scheme.activity.ExcessiveActivity;
import com.jh.common.update.ClickUpdateTask;
import com.jh.common.update.ForceInValId;
import com.jh.common.utils.ReplaceInitWebParameters;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.event.QGPYJBottomViewRedDtoEvent;
import com.jh.event.UpdateRemindEvent;
import com.jh.eventControler.EventControler;
import com.jh.fragment.JHBaseSkinFragmentActivity;
import com.jh.getparameter.GetParameterCallBack;
import com.jh.getparameter.GetParameterManager;
import com.jh.getparameter.GetParameterResponseDTO;
import com.jh.immediatelocationinterface.interfaces.ILocationLocationInterface;
import com.jh.immediatelocationinterface.interfaces.LocationImmedIate;
import com.jh.lbscomponentinterface.interfaces.ILBSInterfaceManager;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.mcshellComponentInterface.constants.MCShellConstants;
import com.jh.mcshellComponentInterface.constants.MCTabShellConstants;
import com.jh.mcshellComponentInterface.event.ReDrawEvent;
import com.jh.mcshellComponentInterface.event.ReDrawEventMC;
import com.jh.organizationinterface.data.OrganizationResponseData;
import com.jh.organizationinterface.event.OrganizationEvent;
import com.jh.organizationinterface.interfaces.IOrganizationView;
import com.jh.organizationinterface.interfaces.OrganizationResultCallBack;
import com.jh.placerTemplate.PlacerTemplateApp;
import com.jh.placerTemplate.activity.yijie.ScrollTabToFirstEvent;
import com.jh.placerTemplate.activity.yijie.YijieTabFragment;
import com.jh.placerTemplate.analytical.layout.LayoutControllerImpl;
import com.jh.placerTemplate.analytical.layout.model.BottomMenu;
import com.jh.placerTemplate.analytical.layout.model.Container;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.event.NotifyClickEvent;
import com.jh.placerTemplate.external.news.NewsController;
import com.jh.placerTemplate.model.StorePlacerCache;
import com.jh.placerTemplate.placer.WidgetControler;
import com.jh.placerTemplate.placer.event.SelectEvent;
import com.jh.placerTemplate.placer.widget.bottomMenu.rebuild.YJHomeButtonView;
import com.jh.placerTemplate.placer.widget.bottomMenu.view.MainMenuView;
import com.jh.placerTemplate.reflect.AddressPartReflection;
import com.jh.placerTemplate.util.ShareTemporaryStoreInfoUtil;
import com.jh.placerTemplateThirdStage.activity.RectangleThirdStageActivity;
import com.jh.placerTemplateTwoStage.activity.RectangleTwoStageDialogActivity;
import com.jh.placerTemplateTwoStage.placer.Placer;
import com.jh.publicInterfaces.IPublicRedEvent;
import com.jh.publicInterfaces.IWebViewGoBack;
import com.jh.reddotcomponent.manager.RedDotDataManager;
import com.jh.reddotcomponentinterface.model.RedDotNumModel;
import com.jh.templateinterface.constants.TemplateConstants;
import com.jh.templateinterface.event.BottomStateEvent;
import com.jh.templateinterface.event.CPlusLogoutEvent;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.event.OnActivityDestroyEvent;
import com.jh.templateinterface.event.OnPauseEvent;
import com.jh.templateinterface.event.OnResumeEvent;
import com.jh.templateinterface.interfaces.IActivityLayout;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.menu.clickbinder.DefaultMenuClickHandler;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.menu.clickbinder.MenuBinder;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.themecomponent.uitls.JHThemeUtil;
import com.jh.util.DensityUtil;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;
import com.jh.utils.GetWebUrl;
import com.jh.utils.UrlResolution;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.file.CPlusSharePreference;
import com.tallelin.logincomponentinterface.interfaces.ICPlusLogout;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;
import com.pelmedor.PlacerTemplateInterface.Interface.IActivityBottomShow;
import com.pelmedor.PlacerTemplateInterface.event.GoHomeEvent;
import com.pelmedor.PlacerTemplateInterface.event.HomeViewTopEvent;
import com.pelmedor.PlacerTemplateInterface.event.MainDestroyEvent;
import com.pelmedor.PlacerTemplateInterface.event.MainOnCreateEvent;
import com.pelmedor.PlacerTemplateInterface.event.PlacerDialogEvent;
import com.pelmedor.commonlib.R;
import com.pelmedor.cordovaInterface.Interface.IStartCordovaActivity;
import com.pelmedor.cordovaInterface.constants.CordovaConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import skin.support.widget.SkinCompatSupportable;

/**
 * Implements IActivityLayout so a component can place a view into activityView,
 * IActivityBottomShow to report the bottom bar height, and LoginCallback so LoginReceiver can call
 * login, logout and loginCancel.
 */
public class MainActivity extends JHBaseSkinFragmentActivity implements IActivityLayout ,IActivityBottomShow, LoginCallback
{
    /**
     * Holds the bottom menu. hideBottomView shrinks it to zero height when there is a single item,
     * BottomStateEvent toggles it, and resQGPRedQTOView expects a MainMenuView as the first child
     * of its first child.
     */
    private FrameLayout bottomView;
    /**
     * Bottom-bar items in layout order, rebuilt by initBottomData and walked by initFragment to
     * create the start-up fragments.
     */
    private ArrayList<JHMenuItem> bottomitems = new ArrayList<JHMenuItem>();
    /**
     * Keyed by widget id, but isBottomView looks items up by menu item id, so an item counts as a
     * bottom item only when the two ids match.
     */
    private Map<String, JHMenuItem> bottomitemsMap = new HashMap<String, JHMenuItem>();
    /**
     * Fragment cache. Keys are "home" for the home tab, the business name for most tabs, the item
     * id for NewsColumn, ShopGoods, live and CABShell tabs, and the URL for web and Cordova tabs.
     * setTitle$ probes all three forms, and onDestroy clears it.
     */
    private Map<String, Fragment> fMap = new HashMap<String, Fragment>();
    private TextView title, tv_location;
    private ILBSInterfaceManager mLbsManager;
    /**
     * Read from appId.xml in initTabIndicator and null until then. It is separate from
     * PlacerTemplateApp.layoutType, which is the value checked for layout "25".
     */
    String layoutType;
    private boolean mIsCreade = false;
    /**
     * True while the home fragment is the visible tab. The home click uses it to choose between
     * scrolling the current home view and switching to it.
     */
    private boolean isHome;
    private boolean defaultLoadPage;
    /**
     * Title bar container; setTitle$ hides it for full-screen businesses and shows it for all
     * others.
     */
    private LinearLayout include_nav_return_layout1;
    private LinearLayout qgp_botton;

    private RelativeLayout qgp_novice_guide_rv;
    /**
     * Null when the authority component is absent, in which case the click handler skips every
     * authority check.
     */
    private IGetAuthority mIGetAuthority;
    /**
     * Organization name delivered by the custom-parameter callback in login. setTitle$ shows it
     * instead of the tab name when GetParameterManager.isResetVigorous() is true.
     */
    public String mOrgName;
    /**
     * Set only at the end of the delayed init message and null before that, which is why every use
     * checks it first.
     */
    private IPublicRedEvent mIPublicRedEvent;
    /**
     * Right-hand drawer. initView locks it closed so it cannot be swiped open, and only
     * HomeViewTopEvent opens it.
     */
    private DrawerLayout mDrawerLayout;
    //页面数据请求
    private Handler handelr = new Handler() {
        // Runs once, from the empty message onCreate sends 200 ms after setting the content view.
        // Before init it clears slot 2 of TemplateConstants.defaultLoad, or creates the three-slot
        // array, because initBottomData and initFragment index into the array without a null
        // check.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (TemplateConstants.defaultLoad != null) {
                TemplateConstants.defaultLoad[2] = null;
            } else
                TemplateConstants.defaultLoad = new String[3];
            // initFragment throws InterruptedException when the activity is finishing or
            // destroyed. The exception is printed and the remaining init steps are skipped, but
            // the red-dot lookup below still runs.
            try {
                init();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mIPublicRedEvent = (IPublicRedEvent) ImplerControl
                    .getInstance()
                    .getImpl("CPlusMessage", "IPublicRedEvent", null);
        }
    };

    /**
     * Window feature and format are set before super.onCreate and setContentView, because a window
     * feature cannot be requested once content has been added.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The if has no braces, so only the setFlags call is conditional. Hardware acceleration is
        // requested unless the "qgpwashcarcomponent" component is present on a device older than
        // Lollipop.
        if (!Components.hasComponent("qgpwashcarcomponent") ||android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        super.onCreate(savedInstanceState);
        // Resets the "user_authority" flag in the "orgAuth" preferences to false at every
        // creation; onDestroy resets it again. commit writes synchronously before the layout is
        // inflated.
        SharedPreferences pre = getSharedPreferences("orgAuth", 0);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean("user_authority", false);
        editor.commit();
        // Layout "25" uses its own content view. initView and addActivityView test the same value
        // to decide which views exist and whether activityView may be used.
        if("25".equals(PlacerTemplateApp.layoutType)){
            setContentView(R.layout.placer_template_activity_main_fragment_25);
        }else{
            setContentView(R.layout.placer_template_activity_main_fragment);
        }

        // Sticky registration means events posted with sticky delivery before this activity
        // existed still reach its onEventMainThread handlers.
        EventControler.getDefault().registerSticky(this);
        // Views, fMap contents and the click handler are not set up until this delayed message
        // runs init. Code earlier in onCreate, such as the login call below, only touches fields
        // it null-checks.
        handelr.sendEmptyMessageDelayed(0, 200);
        // Shows the beta-version notice when ClickUpdateTask.isPublish is false.
        checkApprovalFlag();
        gotoSchemePage();
        // Announces creation to other components, with this activity as the event context.
        MainOnCreateEvent event = new MainOnCreateEvent();
        event.setContext(this);
        EventControler.getDefault().post(event);
        // After this, LoginReceiver calls login, logout and loginCancel on this activity.
        LoginReceiver.registerCallBack(this, this);//登录，退出回调
        // A user already logged in at start-up goes through the same refresh path as a fresh
        // login, with isAnon false.
        if (ILoginService.getIntance().isUserLogin()) {
            login(ILoginService.getIntance().getLoginUserId(), false);
        }
        // The location component is optional; getImpl yields null when it is not installed, hence
        // the guard.
        ILocationLocationInterface iLocationInterface = (ILocationLocationInterface) ImplerControl.getInstance().
                getImpl(LocationImmedIate.ComponentName, "ILocationLocationInterface", null);
        if (iLocationInterface != null) {
            iLocationInterface.startImmedIateLocationService(this);
        }
        //获取模板
        IAutoConfigTempInterface iMineServiceInterface = (IAutoConfigTempInterface) ImplerControl.getInstance().
                getImpl("AutoConfigComponent", "IAutoConfigTempInterface", null);
        if (iMineServiceInterface != null) {
            iMineServiceInterface.startMineService(this);
        }
        // Passing true forces a socket request even when socket data is already stored.
        checkToSendMessage(true);
        executUpdate(this);
    }

    private void gotoSchemePage() {
        ExcessiveActivity.gotoSchemePage(this);
    }

    /**
     * Shows a non-cancelable dialog whose only button closes it, when ClickUpdateTask.isPublish is
     * false.
     */
    private void checkApprovalFlag() {
        if (!ClickUpdateTask.isPublish) {
            CommonDialogBuilder builder = new CommonDialogBuilder(this);
            builder.setMessage(R.string.is_beta_version)
                    .setCancelable(false)
                    .setPositiveButton(R.string.sure,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            builder.create().show();
        }
    }

    /**
     * Teardown runs in two halves. Caches, fragments, bottom views and MenuBinder are released
     * before super.onDestroy. After it, event and broadcast registrations are dropped, widgets are
     * cleared, MainDestroyEvent is posted and AppManager's activity list is cleared.
     */
    @Override
    protected void onDestroy() {
        StorePlacerCache.getInstance(this).clear();
        if (fMap != null) {
            fMap.clear();
        }
        if (bottomView != null) {
            bottomView.removeAllViews();
        }
        MenuBinder.release();
        SharedPreferences pre = getSharedPreferences("orgAuth", 0);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean("user_authority", false);
        editor.commit();
        super.onDestroy();
        EventControler.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        WidgetControler.clearAndDes();
        EventControler.getDefault().post(new MainDestroyEvent());
        AppManager.clearActivitys(this);

        // onResume stored this activity as the AppSystem context, so it is swapped back to the
        // application context here. Later readers then do not get this destroyed activity.
        AppSystem.getInstance().setContext(getApplicationContext());
    }

    /**
     * Other components learn about the pause through OnPauseEvent, which carries this activity as
     * its context.
     */
    @Override
    protected void onPause() {
        super.onPause();
        OnPauseEvent onPauseEvent = new OnPauseEvent("", 0);
        onPauseEvent.setContext(this);
        EventControler.getDefault().post(onPauseEvent);
    }

    /**
     * Called only from the delayed handler message. The order is fixed: views must exist before
     * initDatas writes titles and adds fragments, and the click handler and skin are applied
     * afterwards.
     */
    private void init() throws InterruptedException {
        // 1.获取相应权限
        mIGetAuthority = (IGetAuthority) ImplerControl.getInstance().getImpl("authority", "IGetAuthority", null);
        NewsController.getInstance().getNewsData();
        // 2.初始化view
        initView();
        // 3.初始化数据
        initDatas();
        initHomeClick();
        // 4.皮肤
        applySkin();
        // 5.注册广播接收器
        receiver = new BroadcastReceiver() {
            // Reacts only to "com.jh.ttt.broadcast" with int extra "ttt_content" equal to 1. It
            // brings the start-up default tab (fMap under homeId) to the front, selects
            // mJHMenuItem and resets the title.
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.jh.ttt.broadcast".equals(intent.getAction())) {
                    int content = intent.getIntExtra("ttt_content", 0);
                    if (content == 1) {
                        // homeId is the fMap key initFragment gave the default tab. When no tab
                        // was chosen it is null, get returns null and the broadcast is ignored.
                        Fragment f = fMap.get(homeId);
                        if (f != null) {
                            hideFragment();
                            getSupportFragmentManager().beginTransaction()
                                    .show(f).commitAllowingStateLoss();
                            setSelected(mJHMenuItem.getId());
                            // Only the "home" and "yijiehome" keys count as home. A default tab
                            // with any other key is shown but leaves isHome false.
                            if ("home".equals(homeId)||"yijiehome".equals(homeId)) {
                                isHome(true);
                            } else {
                                isHome(false);
                            }
                            setTitle$(mJHMenuItem);
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jh.ttt.broadcast");
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this process
        // reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                receiver, filter);
    }

    private BroadcastReceiver receiver;

    /**
     * fMap key of the tab chosen as default at start-up.
     */
    private String homeId;
    /**
     * Key of the fragment gotoFragment or initFragment created most recently, or "" after a
     * non-map tab is reused or home is clicked. gotoFragment compares it with map keys to avoid
     * rebuilding the active map, and removeMapFragment keeps that fragment while dropping the
     * other map fragments.
     */
    private String mMapFragmentKey;

    /**
     * Handles two kinds of new intent. A "goHomePage" extra routes through the home click, and a
     * web URL extra opens a page and deletes the matching red dot.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            String args = intent.getStringExtra("goHomePage");
            if ("goHomePage".equals(args)) {
                goHomePager();
            } else {
                // Final so the Runnable below can capture them. reddot names the red-dot entry to
                // delete once the page is opened.
                final String url = intent.getStringExtra(GetWebUrl.WEBURL);
                final String reddot = intent.getStringExtra(GetWebUrl.MESSAGE_RED);
                if (!TextUtils.isEmpty(url)) {
                    Handler mhandler = new Handler();
                    mhandler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            IStartCordovaActivity startCordovaActivity = (IStartCordovaActivity) ImplerControl.getInstance().getImpl(CordovaConstants.CORDOVA_COMPONENT_NAME, "IStartCordovaActivity", null);
                            if (startCordovaActivity != null && url.contains("file:///android_asset/www")) {
                                startCordovaActivity.startCordovaActivity(MainActivity.this, replaceCplusAppSign(url), "消息", replaceCplusAppSign(url));
                            } else {
                                JHWebReflection.startJHWebview(MainActivity.this, new JHWebViewData(replaceCplusAppSign(url), ""), true);
                            }
                            if (mIPublicRedEvent != null) {
                                mIPublicRedEvent.delete(reddot);
                            }

                        }
                    }, 1000);
                }
            }
        } catch (Exception e) {
            // Any failure while reading the intent is printed and dropped, so the current tab
            // stays as it was.
            e.printStackTrace();
        }

    }

    /**
     * Replaces every "&cplusAppSign" in the URL with "&appSign=" followed by the stored login
     * account, a "$", and the stored encrypted password. For example, "page?x=1&cplusAppSign"
     * becomes "page?x=1&appSign=" + account + "$" + encryptedPassword. URLs without the marker are
     * returned unchanged.
     */
    private String replaceCplusAppSign(String url) {
        String s = url;
        if (url.contains("&cplusAppSign")) {
            CPlusSharePreference cp = CPlusSharePreference.getInstance(AppSystem.getInstance().getContext());
            s = url.replace("&cplusAppSign", "&appSign=" + cp.getLoginAccount() + "$" + cp.getLoginPassEncrypt());
        }
        return s;
    }

    /**
     * Runs on every return to this screen. It publishes this activity as the AppSystem context and
     * fires OnResumeEvent, then replays a saved notification key and wipes any temporary app,
     * store and org selection.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the shared Placer.menuDto on every resume.
        Placer.menuDto = null;
        AppSystem.getInstance().setContext(this);
        OnResumeEvent event = new OnResumeEvent("", 0);
        event.setContext(this);
        EventControler.getDefault().post(event);
        // A non-empty key, saved by SharedPreferencesUtil, becomes one NotifyClickEvent posted one
        // second later through handelr. The key is cleared to "" inside that runnable, so it is
        // handled once.
        final String notifykey = SharedPreferencesUtil.getInstance().getNotifykey();
        if (!TextUtils.isEmpty(notifykey)) {
            handelr.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NotifyClickEvent notifyEvent = new NotifyClickEvent();
                    notifyEvent.setKey(notifykey);
                    EventControler.getDefault().post(notifyEvent);

                    SharedPreferencesUtil.getInstance().saveNotifykey("");
                }
            }, 1000);
        }
        // Each temporary id and name is set to "" and the DTO is stored back, so selections made
        // on other screens do not persist after returning here.
        GetParameterResponseDTO responseDTO = GetParameterManager.getParameter();
        if (responseDTO != null) {
            responseDTO.setTemporaryAppId("");
            responseDTO.setTemporaryStoreId("");
            responseDTO.setTemporaryOrgId("");
            responseDTO.setTemporaryOrgName("");
            GetParameterManager.setParameter(responseDTO);
        }
        ShareTemporaryStoreInfoUtil.getInstance(this).clearStoreInfo();
    }

    public void executUpdate(Context context) {
        ForceInValId.executUpdate(context);
    }

    /**
     * Binds the views the rest of the class writes to. Under layout "25" it also adds a
     * YJHomeButtonView and shows the first-run guide.
     */
    private void initView() {

        include_nav_return_layout1 = (LinearLayout) findViewById(R.id.include_nav_return_layout1);
        title = (TextView) findViewById(R.id.title);
        tv_location = (TextView) findViewById(R.id.tv_location);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.main_drawerlayout);
        if (mDrawerLayout != null) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        activityView = (LinearLayout) findViewById(R.id.activityView);
        bottomView = (FrameLayout) findViewById(R.id.bottomView);
        // Null when the lbs component is not installed. setTitle$ shows tv_location only when this
        // is non-null.
        mLbsManager = (ILBSInterfaceManager) ImplerControl.getInstance().getImpl(
                "lbscomponent", "ILBSInterfaceManager", null);
        if("25".equals(PlacerTemplateApp.layoutType)){
            qgp_botton = (LinearLayout)findViewById(R.id.qgp_botton);
            qgp_botton.setVisibility(View.VISIBLE);

            if(qgp_botton != null){
                qgp_botton.addView(new YJHomeButtonView(getBaseContext()));
            }
            qgp_novice_guide_rv = (RelativeLayout) findViewById(R.id.qgp_novice_guide_rv);
            if (qgp_novice_guide_rv != null) {
                qgp_novice_guide_rv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        qgp_novice_guide_rv.setVisibility(View.GONE);
                    }
                });
                // First-run flag stored as "isNew" in "txad" preferences, defaulting to true. It
                // is written false as soon as the guide is shown, so the guide appears on the
                // first launch only; tapping it hides it.
                SharedPreferences sharedPreferences = getSharedPreferences("txad", Context.MODE_PRIVATE);
                boolean isFirst = sharedPreferences.getBoolean("isNew", true);
                if(isFirst) {
                    qgp_novice_guide_rv.setVisibility(View.VISIBLE);
                    sharedPreferences.edit().putBoolean("isNew", false).apply();
                }
            }
        }
    }

    public void showLbsView() {
        if(mHomFragment!=null&&mHomFragment.getIsOrganization()) {
        }
    }

    /**
     * Hides the location label unless the home fragment exists and reports organization mode.
     */
    public void hideLbsView() {
        if(mHomFragment==null||!mHomFragment.getIsOrganization()) {
            tv_location.setVisibility(View.GONE);
        }
    }

    /**
     * Container that other components fill through addActivityView.
     */
    private LinearLayout activityView;
    /**
     * Set in initFragment only when the home fragment is a TabFragment. While null, login,
     * loginCancel and setTitle$ skip their home-fragment work.
     */
    private TabFragment mHomFragment;
    /**
     * Menu item of the tab shown at start-up; the broadcast receiver reselects it.
     */
    private JHMenuItem mJHMenuItem;
    /**
     * The "home" or "yijiehome" bottom item. goHomePager clicks it, and the click handler checks
     * its code before opening function items.
     */
    private JHMenuItem homeJHMenuItem;
    /**
     * The default-load item when it is not home; goHomePager falls back to it when there is no
     * home item.
     */
    private JHMenuItem homeJHMenuItemBackup;
    /**
     * Id of the item whose fragment was last created by gotoFragment or selected by the home
     * click. gotoFragment uses it to decide whether a cached StoreInfo fragment can be reused.
     */
    private String menuItemId;

    /**
     * Called from init and reDraw. With no layout controller, only a home fragment is added and
     * shown. Otherwise the bottom menu is built, start-up fragments are created, and the bottom
     * bar is collapsed when it holds one item.
     */
    private void initDatas() throws InterruptedException {

        LayoutControllerImpl instance = LayoutControllerImpl.getInstance();
        // 如果没有找到标签页信息，则默认加载首页
        if (instance == null) {
            Fragment tabF;
            if(isHasYijieComponent()){
                tabF=new YijieTabFragment();
            }else{
                tabF=new TabFragment();
            }
            // Fragment transactions run only while the activity is alive, but the fragment is put
            // into fMap either way.
            if (MainActivity.this != null && !isDestory()) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, tabF).commitAllowingStateLoss();
                getSupportFragmentManager().beginTransaction().show(tabF).commitAllowingStateLoss();
            }
            fMap.put("home", tabF);
            title.setText(AppSystem.getInstance().getAPPName());
        } else {
            ArrayList<Container> layout = instance.getLayout();
            initTabIndicator(layout);
            initFragment();
            hideBottomView();
        }
    }

    /**
     * Creates the fragments needed at start-up: the home tab and the default-load tab. Other tabs
     * are built on first click through gotoFragment.
     */
    private void initFragment() throws InterruptedException {
        // Throwing here aborts the whole build before any transaction is attempted on a finishing
        // or destroyed activity; callers catch it.
        if(isFinishing()||isDestory()){
            throw new InterruptedException("");
        }
        List<Fragment> l = getSupportFragmentManager().getFragments();
        // With an empty fragment manager, a hidden home fragment is added first, so fMap already
        // holds "home" when the loop below meets the home item.
        if (l == null || l.size() == 0) {
            addHomeFragment();
        }
        // isBusinessShop is only ever set to true here. Once set, setTitle$ shows the app name for
        // every tab.
        for (JHMenuItem itemHome : bottomitems) {
            if (itemHome.getBusiness().trim().equals("businessShop") && itemHome.isDefaultLoad()) {
                isBusinessShop = true;
                break;
            }
        }
        // For each item, s is the component name passed to ImplerControl, key is the fMap key, and
        // type is the argument for IShowFragment.getFragment. All three start as the trimmed
        // business and are changed per business below.
        for (JHMenuItem item : bottomitems) {
            String s;
            String key;
            String type;
            s = item.getBusiness().trim();
            key = item.getBusiness().trim();
            type = item.getBusiness().trim();
            if (item.getBusiness().trim().equals("home")||item.getBusiness().equals("yijiehome")) {
                // Records the home item's layout code and navigate note in GetParameterManager for
                // later parameter requests.
                GetParameterManager.setmLayoutID(item.getCode());
                GetParameterManager.setmNavigateNote(item.getNavigateNote());
                homeJHMenuItem = item;
                Fragment tabF;
                // 如果Fragment已经被初始化，则直接从缓存中获取
                if (fMap.containsKey(item.getBusiness().trim())) {
                    tabF = fMap.get(item.getBusiness().trim());
                } else {// 否则，新建Fragment
                    if(isHasYijieComponent()){
                        tabF=new YijieTabFragment();
                    }else{
                        tabF=new TabFragment();
                    }
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fragment_container, tabF).commitAllowingStateLoss();
                    fMap.put("home", tabF);
                }

                if(tabF instanceof  TabFragment){
                    mHomFragment = (TabFragment) tabF;
                }

                // A home item not marked for default load stays hidden. The default one hides
                // everything else, becomes the shown tab and records homeId and mJHMenuItem.
                if (!item.isDefaultLoad()) {
                    isHome(false);
                    getSupportFragmentManager().beginTransaction().hide(tabF)
                            .commitAllowingStateLoss();
                } else {
                    hideFragment();
                    getSupportFragmentManager().beginTransaction().show(tabF)
                            .commitAllowingStateLoss();
                    isHome(true);
                    homeId = item.getBusiness().trim();
                    mJHMenuItem = item;
                    setTitle$(item);
                }
                // Slot 0 is null when no bottom item is marked default, and slot 2 holds a
                // preselected item id. In either case home is shown and made current, even if it
                // is not the default-load item. For example, defaultLoad = {null, null, null}
                // shows home.
                if (TemplateConstants.defaultLoad[0] == null
                        || item.getId().equals(TemplateConstants.defaultLoad[2])) {
                    setTitle$(item);
                    getSupportFragmentManager().beginTransaction().show(tabF)
                            .commitAllowingStateLoss();
                    homeId = item.getBusiness().trim();
                    mJHMenuItem = item;
                }

            } else {

                // Maps each business to its component name. For example, "customer" gives s
                // "customerService" while key and type stay "customer".
                Fragment tabFragment = null;
                if(item.getBusiness().trim().equals("customer")){
                    s="customerService";
                }else if(item.getBusiness().trim().equals("chatMessage")){
                    s="contactPublicComponent";
                }else if(item.getBusiness().trim().equals("PavilionNet")){
                    s="qgpshopsconnectcomponent";
                }else if(item.getBusiness().trim().equals("CommodityCategory")){//商品品类
                    s="qgpgoodssortcomponent";
                }else if(item.getBusiness().trim().equals("StoreInfo")){//门店信息
                    s="StoreInfo";
                }else if(item.getBusiness().trim().equals("StoreInfoMap")){//门店地图
                    s="StoreInfoMap";
                }else if(item.getBusiness().trim().equals("MapTemplate1")){
                    s="MapTemplate1";
                    // Map-style tabs pass a composite type of navigateNote, name and business
                    // joined by ":". For example, note "N1" and name "Map" give
                    // "N1:Map:MapTemplate1".
                    type = item.getNavigateNote()+":"+ item.getName()+":MapTemplate1";
                }else if(item.getBusiness().trim().equals("PatrolSelfLayout")){//定制布局
                    s="PatrolSelfLayout";
                    type = item.getNavigateNote()+":"+ item.getName()+":PatrolSelfLayout";
                }else if(item.getBusiness().trim().equals("MapTempSH")){
                    s="MapTempSH";
                    type = item.getNavigateNote()+":"+ item.getName()+":MapTempSH";
                }else if(item.getBusiness().trim().equals("MapTemplate2")){
                    s="MapTemplate2";
                    type = item.getNavigateNote()+":"+ item.getName()+":MapTemplate2";
                }else if(item.getBusiness().trim().equals("StoreList")){//门店列表
                    s="StoreList";
                }else if(item.getBusiness().trim().equals("StoreEditList")){//门店列表
                    s="StoreEditList";
                }else if("follow".equals(item.getBusiness().trim())){
                    s="follow";
                }else if(item.getBusiness().trim().equals("ShoppingCart")){
                    s="ShoppingCart";
                }else if(item.getBusiness().trim().equals("QGPGoodsMine")){//商品素材组件
                    s="qgpgoodsminecomponent";
                }else if(item.getBusiness().trim().equals("StoreHomePage")){//门店首页
                    s="qgpshophomecomponent";
                    // These commerce components receive the item's display name as their type.
                    type = item.getName();
                }else if(item.getBusiness().trim().equals("GoodsLive")){//直播
                    s="qgplivecomponent";
                    type = item.getName();
                }else if(item.getBusiness().trim().equals("couponcenter")){//优惠卷中心
                    s="qgpgoodsactivecomponent";
                    type = item.getName();
                }else if(item.getBusiness().trim().equals("GoodsZSHHome")){//招商会首页
                    s="qgpzshcomponent";
                    type = item.getName();
                }else if(item.getBusiness().trim().equals("OnlyRecommend")||item.getBusiness().trim().equals("FollowRecommend")) {
                    s = "newsRecommend";
                } else if ("easyvaas".equals(item.getBusiness().trim())) {
                    s="easyvaas";
                    type = item.getName();
                } else if ("JH_Patrol".equals(item.getBusiness().trim())) {
                    s = "JH_Patrol";
                }else if("JH_PatrolRecords".equals(item.getBusiness().trim())){
                    s="JH_PatrolRecords";
                }else if("JH_PatrolMap".equals(item.getBusiness().trim())){
                    s="JH_PatrolMap";
                }else if("JH_PatrolStore".equals(item.getBusiness().trim())){
                    s="JH_PatrolStore";
                }else if("JH_PatrolBusiness".equals(item.getBusiness().trim())){
                    s="JH_PatrolBusiness";
                }else if("JH_PatrolRecordsBusiness".equals(item.getBusiness().trim())){
                    s="JH_PatrolRecordsBusiness";
                }else if("JH_PatrolMapBusiness".equals(item.getBusiness().trim())){
                    s="JH_PatrolMapBusiness";
                }else if("CoGovernanceImg".equals(item.getBusiness().trim())){
                    s="CoGovernanceImg";
                } else if (item.getURL() != null
                        && (item.getURL().contains("jhFragment=1")
                        || item.getURL().contains("isfragment=1"))) {
                    // Only the default-load web tab is built here; other web tabs are skipped with
                    // continue. Because the branch ends with return, bottom items after this one
                    // get no start-up fragment and are built on their first click.
                    if (item.isDefaultLoad()) {
                        //全局域名替换
                        replaceDomainForURL(item);
                        boolean gotoCordova = false;
                        // Cordova is chosen only when the URL has "jhCordova=1", the local URL is
                        // non-empty and contains "?", and the Cordova component supplies
                        // IStartCordovaActivity.
                        if (!TextUtils.isEmpty(item.getLocalUrl())
                                && item.getURL().contains("jhCordova=1")) {
                            String localUrl = item.getLocalUrl();
                            if (!TextUtils.isEmpty(localUrl) && localUrl.contains("?")) {
                                IStartCordovaActivity startCordovaActivity = (IStartCordovaActivity) ImplerControl.getInstance().getImpl(CordovaConstants.CORDOVA_COMPONENT_NAME, "IStartCordovaActivity", null);
                                if (startCordovaActivity != null) {
                                    gotoCordova = true;
                                }
                            }
                        }

                        // Web and Cordova tabs are cached under their URL and receive the whole
                        // item as JSON. The web variant appends "__cplus" to that JSON.
                        if (gotoCordova) {
                            s = CordovaConstants.CORDOVA_COMPONENT_NAME;
                            key = item.getURL();
                            type = GsonUtil.format(item);
                        } else {
                            s = JHWebviewConstants.COMPONENTNAME;
                            key = item.getURL();
                            type = GsonUtil.format(item);
                            type = type + "__cplus";
                        }
                        // Final copies so the asynchronous callback below can pass them to
                        // gotoFragment.
                        final String tmpS = s;
                        final String tmpkey = key;
                        final String tmptype = type;
                        final JHMenuItem item2 = item;

                        if (gotoCordova) {
                            CodavarDto dto = new CodavarDto();
                            dto.fragment = 1;
                            dto.title = item.getName();
                            // The Cordova fragment is created only in success. It gets a fresh
                            // JHMenuItem holding the processed local URL and the title, serialized
                            // into the "itemString" argument. On failure a toast is shown and no
                            // fragment is added.
                            new Util().viewLinkAddCode(this, item.getURL(),
                                    item.getLocalUrl(), dto, new Util.RelpaceCallBack() {

                                        @Override
                                        public void success(String localUrl, String url, Object callParams) {
                                            CodavarDto dto = (CodavarDto) callParams;
                                            JHMenuItem item = new JHMenuItem();
                                            item.setLocalUrl(ReplaceInitWebParameters.replaceParamters(MainActivity.this, localUrl));
                                            item.setName(dto.title);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("itemString", GsonUtil.format(item));
                                            gotoFragment(item2, tmpS, tmpkey,
                                                    tmptype, true, bundle);
                                        }

                                        @Override
                                        public void fail() {
                                            BaseToastV.getInstance(MainActivity.this).showToastLong("获取数据失败");
                                        }
                                    });
                            return;
                        } else {
                            // isRefresh true makes gotoFragment build a new fragment instead of
                            // reusing a cached one.
                            gotoFragment(item2, tmpS, tmpkey,
                                    tmptype, true);
                        }
                        return;
                    } else {
                        continue;
                    }
                } else if ("NewsColumn".equals(s)) {
                    // No earlier branch has renamed s here, so it still equals the business.
                    // Keying by item id gives each news column its own fragment, and the trimmed
                    // extended field becomes the type.
                    key = item.getId();
                    type = item.getExtended().trim();
                } else if(item.getBusiness().trim().equals("MessageCenter")){
                    // type becomes "homepage" only for the default-load item; the creation filter
                    // below requires it for this component.
                    s="MessageCenterComponent";
                    if (item.isDefaultLoad()) {
                        type = "homepage";
                    }
                }else if(item.getBusiness().trim().equals(MCShellConstants.MCSHELL_COMPONENT_NAME)){
                    // reDraw is set only by reDraw(). On a rebuild, the shell component is told
                    // whether its tab is the default one.
                    if (reDraw){
                        ReDrawEventMC reDrawEventMC = new ReDrawEventMC();
                        reDrawEventMC.setHome(item.isDefaultLoad());
                        EventControler.getDefault().post(reDrawEventMC);
                    }
                    if (item.isDefaultLoad()) {
                        // A default shell tab needs a logged-in user; without the CPlus component
                        // the login screen is opened right away.
                        if (!ILoginService.getIntance().isUserLogin()){
                            if (!Components.hasCPlus()){
                                LoginActivity.startLogin(this,true);
                            }
                        }
                        type = "homepage";
                    }
                }else if(item.getBusiness().trim().equals(MCTabShellConstants.MCTABSHELL_COMPONENT_NAME)){
                    if (reDraw){
                        ReDrawEvent reDrawEvent = new ReDrawEvent();
                        reDrawEvent.setHome(item.isDefaultLoad());
                        EventControler.getDefault().post(reDrawEvent);
                    }
                    if (item.isDefaultLoad()) {
                        if (!ILoginService.getIntance().isUserLogin()){
                            if (!Components.hasCPlus()){
                                LoginActivity.startLogin(this,true);
                            }
                        }
                        type = "homepage";
                    }
                }else if("ShopGoods".equals(s)){
                    // Product-list tabs are keyed and configured like news columns but use the
                    // "ShopGoodsListcomponent" component.
                    s="ShopGoodsListcomponent";
                    key = item.getId();
                    type = item.getExtended().trim();
                }else if(item.getBusiness().trim().equals("MyPaperNew")){
                    type = item.getName().trim();
                }else if(item.getBusiness().trim().equals("ShortVideo")){
                    type = item.getName().trim();
                }else if(item.getBusiness().trim().equalsIgnoreCase("IntelligentMyPaper")){
                    // Matched ignoring case; the business itself becomes the type.
                    type = item.getBusiness().trim();
                }else if(item.getBusiness().trim().equals(LiveContants.LIVECOMCONTANTS)){
                    s= LiveContants.LIVECOMCONTANTS;
                    key = item.getId();
                    type = item.getExtended().trim();
                } else if (item.getBusiness().trim().equals("CABShell")) {//好友动态
                    s = "CABShell";
                    key = item.getId();
                    type = item.getExtended().trim();
                }
                // Only the default-load item gets a fragment at start-up in this branch; it also
                // becomes homeId, mJHMenuItem and the backup home item.
                if (item.isDefaultLoad()) {
                    mJHMenuItem = item;
                    homeJHMenuItemBackup = item;
                    homeId = key;
                    mMapFragmentKey = key;
                    if (fMap.containsKey(key)) {
                        tabFragment = fMap.get(key);
                    } else {
                        // The fragment is requested only when the component exists and, for the
                        // message-center and the two shell components, type is "homepage".
                        IShowFragment fragment = (IShowFragment) ImplerControl.getInstance().getImpl(s, "IShowFragment", null);
                        if(fragment!=null&&(!s.equals("MessageCenterComponent") || (s.equals("MessageCenterComponent") && type.equals("homepage")))
                                && (!s.equals(MCShellConstants.MCSHELL_COMPONENT_NAME) || (s.equals(MCShellConstants.MCSHELL_COMPONENT_NAME) && type.equals("homepage")))
                                && (!s.equals(MCTabShellConstants.MCTABSHELL_COMPONENT_NAME) || (s.equals(MCTabShellConstants.MCTABSHELL_COMPONENT_NAME) && type.equals("homepage")))) {
                            tabFragment = fragment.getFragment(type);
                        }

                        if (tabFragment != null) {
                            // Menu data is attached before the add transaction, while the fragment
                            // is not yet attached. It is then added and hidden in separate
                            // transactions and cached under key.
                            setFragmentMenuData(item, tabFragment);
                            getSupportFragmentManager().beginTransaction()
                                    .add(R.id.fragment_container, tabFragment).commitAllowingStateLoss();
                            getSupportFragmentManager().beginTransaction()
                                    .hide(tabFragment).commitAllowingStateLoss();
                            fMap.put(key, tabFragment);
                        }
                    }
                    if (tabFragment != null) {
                        // Shown when its id is the preselected slot 2, or when no preselection
                        // exists. If slot 2 names another item, this fragment stays hidden.
                        if (item.getId().equals(TemplateConstants.defaultLoad[2])) {
                            hideFragment();
                            getSupportFragmentManager().beginTransaction().show(tabFragment)
                                    .commitAllowingStateLoss();
                            setTitle$(item);
                        } else if (TemplateConstants.defaultLoad[2] == null && item.isDefaultLoad()) {
                            hideFragment();
                            getSupportFragmentManager().beginTransaction()
                                    .show(tabFragment).commitAllowingStateLoss();
                            setTitle$(item);
                        } else {
                            getSupportFragmentManager().beginTransaction()
                                    .hide(tabFragment).commitAllowingStateLoss();
                        }
                    }
                }

            }
        }
    }

    /**
     * Adds the home fragment hidden, stores it under "home" and sets the app name as the title.
     * initFragment decides later whether it is shown.
     */
    private void addHomeFragment() {
        Fragment tabF;
        if(isHasYijieComponent()){
            tabF=new YijieTabFragment();
        }else{
            tabF=new TabFragment();
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, tabF).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().hide(tabF).commitAllowingStateLoss();
        fMap.put("home", tabF);
        title.setText(AppSystem.getInstance().getAPPName());
    }


    /**
     * The yijie variant of the home fragment and its events are used only when "qgpyijiecomponent"
     * is installed.
     */
    private boolean isHasYijieComponent(){
        return  Components.hasComponent("qgpyijiecomponent");
    }

    private void isHome(boolean is) {
        isHome = is;
    }

    private void setTitle(JHMenuItem item) {
        boolean is = item.isDefaultLoad();
        if (is) {
            defaultLoadPage = true;
            title.setText(AppSystem.getInstance().getAPPName());

            if (!layoutType.equals("11")) {
                    tv_location
                            .setVisibility((item.getBusiness().trim()
                                    .equals("home")||item.getBusiness().trim()
                                    .equals("yijiehome"))
                                    && mLbsManager != null ? View.VISIBLE
                                    : View.GONE);
            }
            Map<String, String> urlRequest = UrlResolution.URLRequest(item
                    .getURL());
            String state = urlRequest.get("state");
            String jhWebView = urlRequest.get("jhFragment");
            if (("tallelin".equalsIgnoreCase(state) && "1".equals(jhWebView))
                    || item.getURL().contains("hideTitle=1")
                    ||"CommodityCategory".equals(item.getBusiness().trim())
                    ||"StoreHomePage".equals(item.getBusiness().trim())
                    ||"QGPGoodsMine".equals(item.getBusiness().trim())
                    ||"couponcenter".equals(item.getBusiness().trim())
                    ||"GoodsLive".equals(item.getBusiness().trim())
                    ||"GoodsZSHHome".equals(item.getBusiness().trim())
                    ||"PavilionNet".equals(item.getBusiness().trim())
                    ||"more".equalsIgnoreCase(item.getBusiness().trim())
                    ||"ShopGoods".equalsIgnoreCase(item.getBusiness().trim())
                    || "MessageCenter".equalsIgnoreCase(item.getBusiness().trim())
                    || MCShellConstants.MCSHELL_COMPONENT_NAME.equalsIgnoreCase(item.getBusiness().trim())
                    || MCTabShellConstants.MCTABSHELL_COMPONENT_NAME.equalsIgnoreCase(item.getBusiness().trim())) {
                include_nav_return_layout1.setVisibility(View.GONE);
            }
        }

    }

	/**
	 * Returns the title view, which is null until initView has run.
	 */
	public TextView getNowTitle(){
		return title;
	}

    /**
     * Updates the title, location label and title-bar visibility for the tab being shown. is is
     * true when the item is the default-load item recorded in slot 1.
     */
    private void setTitle$(JHMenuItem item) {

        boolean is = false;
        if (TemplateConstants.defaultLoad[1] != null)
            is = TemplateConstants.defaultLoad[1].trim().equals(item.getId());

        // Title and location change only when a fragment for this item is cached under its
        // business, URL or id. For example, a tab that opened RectangleContentActivity instead
        // leaves the title untouched.
        if ((fMap.containsKey(item.getBusiness().trim())
                || fMap.containsKey(item.getURL()) || fMap
                .containsKey(item.getId()))) {
            // Priority order: app name for the default item or in business-shop mode, then the
            // organization name when organization parameters are active and the name is known,
            // otherwise the item's own name.
            if (is || isBusinessShop) {
                title.setText(AppSystem.getInstance().getAPPName());
            } else {
                if(GetParameterManager.isResetVigorous()&&!TextUtils.isEmpty(mOrgName)){
                    title.setText(mOrgName);
                }else{
                    title.setText(item.getName().trim());
                }

            }
            // Layout "11" never changes the location label. Otherwise it is visible only on the
            // home tabs, only when the lbs manager exists, and only outside organization mode.
            if (!"11".equals(layoutType)) {
                if (mHomFragment == null || !mHomFragment.getIsOrganization()) {
                    tv_location
                            .setVisibility((item.getBusiness().trim()
                                    .equals("home")||item.getBusiness().trim()
                                    .equals("yijiehome"))
                                    && mLbsManager != null ? View.VISIBLE
                                    : View.GONE);
                }
            }
        }
        // The URL query is parsed into a map so its "state" and "jhFragment" values can be tested.
        Map<String, String> urlRequest = UrlResolution.URLRequest(item
                .getURL());
        String state = urlRequest.get("state");
        String jhWebView = urlRequest.get("jhFragment");
        // The title bar is hidden when the URL has a particular state value together with
        // jhFragment=1, when it contains "hideTitle=1", or when the business is in the list below.
        // These components draw their own header; every other tab shows the bar again.
        if (("tallelin".equalsIgnoreCase(state) && "1".equals(jhWebView))
                || item.getURL().contains("hideTitle=1")
                || "more".equalsIgnoreCase(item.getBusiness().trim())
                || "CommodityCategory".equals(item.getBusiness().trim())
                ||"StoreHomePage".equals(item.getBusiness().trim())
                ||"QGPGoodsMine".equals(item.getBusiness().trim())
                ||"GoodsLive".equals(item.getBusiness().trim())
                ||"couponcenter".equals(item.getBusiness().trim())
                ||"GoodsZSHHome".equals(item.getBusiness().trim())
                ||"PavilionNet".equals(item.getBusiness().trim())
                ||"ShopGoods".equalsIgnoreCase(item.getBusiness().trim())
                || "MessageCenter".equalsIgnoreCase(item.getBusiness().trim())
                || MCShellConstants.MCSHELL_COMPONENT_NAME.equalsIgnoreCase(item.getBusiness().trim())
                || MCTabShellConstants.MCTABSHELL_COMPONENT_NAME.equalsIgnoreCase(item.getBusiness().trim())
                || "CABShell".equalsIgnoreCase(item.getBusiness().trim())
                || "FollowRecommend".equalsIgnoreCase(item.getBusiness().trim())
                || "OnlyRecommend".equalsIgnoreCase(item.getBusiness().trim())
                || "MyPaperNew".equalsIgnoreCase(item.getBusiness().trim())
                || "NewDiscover".equalsIgnoreCase(item.getBusiness().trim())
                || "easyvaas".equalsIgnoreCase(item.getBusiness().trim())
                || LiveContants.LIVECOMCONTANTS.equalsIgnoreCase(item.getBusiness().trim())
                || "StoreInfoMap".equalsIgnoreCase(item.getBusiness().trim())
                || "MapTemplate1".equalsIgnoreCase(item.getBusiness().trim())
                || "MapTempSH".equalsIgnoreCase(item.getBusiness().trim())
                || "MapTemplate2".equalsIgnoreCase(item.getBusiness().trim())
                || "StoreList".equalsIgnoreCase(item.getBusiness().trim())
                || "StoreEditList".equalsIgnoreCase(item.getBusiness().trim())
                || "JH_Patrol".equalsIgnoreCase(item.getBusiness().trim())
                || "JH_PatrolMap".equalsIgnoreCase(item.getBusiness().trim())
                || "JH_PatrolStore".equalsIgnoreCase(item.getBusiness().trim())
                || "JH_PatrolBusiness".equalsIgnoreCase(item.getBusiness().trim())
                || "JH_PatrolMapBusiness".equalsIgnoreCase(item.getBusiness().trim())
                || "CoGovernanceImg".equalsIgnoreCase(item.getBusiness().trim())
                || "JH_PatrolRecordsBusiness".equalsIgnoreCase(item.getBusiness().trim())
                || "JH_PatrolRecords".equalsIgnoreCase(item.getBusiness().trim())
                || "ShortVideo".equalsIgnoreCase(item.getBusiness().trim())
                || "PatrolSelfLayout".equalsIgnoreCase(item.getBusiness().trim())
                || "IntelligentMyPaper".equalsIgnoreCase(item.getBusiness().trim())) {
            include_nav_return_layout1.setVisibility(View.GONE);
        } else {
            include_nav_return_layout1.setVisibility(View.VISIBLE);
        }
    }

    // 导航栏部分
    private void initTabIndicator(ArrayList<Container> layout) {
        // Finds the first layout container whose position is "bottom" and feeds its Widget
        // elements to initBottomData. Non-Widget elements are ignored, and with no bottom
        // container the menu lists stay as they were.
        layoutType = AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");
        Container con = null;
        for (Container c : layout) {
            if (c.position.equals("bottom")) {
                con = c;
                break;
            }
        }

        if (con != null) {
            for (Object obj : con.elements) {
                if (obj instanceof Widget) {
                    Widget w = (Widget) obj;

                    initBottomData(w);

                }

            }

        }

    }

    // 下边bar
    private void initBottomData(Widget widget) {
        // Only a BottomMenu widget rebuilds the lists, and each call clears them first, so the
        // last BottomMenu wins. Child widgets with no entry in the main menu are dropped.
        if (widget instanceof BottomMenu) {
            bottomitems.clear();
            bottomitemsMap.clear();
            Vector<Widget> widgets = widget.elements;
            MenuControllerImpl instance = MenuControllerImpl.getInstance();

            if (instance != null) {
                HashMap<String, JHMenuItem> mainMenu = instance.getMainMenu();
                boolean isHave = false;
                for (Widget w : widgets) {
                    if (mainMenu.containsKey(w.id)) {
                        JHMenuItem item = mainMenu.get(w.id);
                        bottomitems.add(item);
                        bottomitemsMap.put(w.id, item);
                        // isHave records whether the preselected id in slot 2 belongs to this
                        // bottom bar.
                        if (item.getId().equals(TemplateConstants.defaultLoad[2])) {
                            isHave = true;
                        }
                        // Slots 0 and 1 take the business and id of the default-load item. If
                        // several items are marked, the last one wins.
                        if (item.isDefaultLoad()) {
                            // 获得默认加载bar的business
                            TemplateConstants.defaultLoad[0] = item.getBusiness();
                            // 获得默认加载bar的id
                            TemplateConstants.defaultLoad[1] = item.getId();
                        }
                    }
                }
                // A preselected id that is not on the bar is cleared, so initFragment falls back
                // to the default-load flags.
                if (!isHave && TemplateConstants.defaultLoad != null) {
                    TemplateConstants.defaultLoad[2] = null;
                }

            }

        }
    }

    private boolean isBottomView(JHMenuItem item) {
        if (bottomitemsMap.get(item.getId()) != null) {
            return true;
        }
        return false;
    }

    /**
     * Same as the six-argument form with no fragment arguments.
     */
    public boolean gotoFragment(JHMenuItem item, String s, String key,
                                String type, boolean isRefresh) {
        return gotoFragment(item, s, key, type, isRefresh, null);
    }

    /**
     * Shows the tab for key, reusing a cached fragment or creating one through component s with
     * argument type. It returns true when something was shown or an activity was started, and
     * false when no fragment could be obtained.
     */
    public boolean gotoFragment(JHMenuItem item, String s, String key,
                                String type, boolean isRefresh, Bundle bundle) {

        // Clicking the map that is already active returns at once. Another map key forces a
        // rebuild; for example, with "MapTemplate1" active, clicking "MapTemplate2" sets
        // isRefresh. Any non-map key clears mMapFragmentKey.
        if ("MapTemplate2".equals(key)||"MapTemplate1".equals(key) ||"StoreInfoMap".equals(key)) {
            if (key.equals(mMapFragmentKey)) {
                return true;
            } else {
                isRefresh = true;
            }
        } else {
            mMapFragmentKey = "";
        }

        // Reuse needs a cached fragment and no refresh request. A StoreInfo fragment is reused
        // only when the same item id created it; for example, StoreInfo item "7" after item "5"
        // builds a new fragment.
        if ((fMap.containsKey(key))
                && !isRefresh
                && (!item.getBusiness().trim().equals("StoreInfo") || (item
                .getId().equals(menuItemId) && item.getBusiness().trim()
                .equals("StoreInfo")))) {
            Fragment f = fMap.get(key);
            if (f != null) {
                // The goods-mine fragment that is already visible is left as is, without
                // re-selecting or re-titling.
                if (s.equals("qgpgoodsminecomponent") && !f.isHidden()) {
                    return true;
                }
                hideFragment();
                getSupportFragmentManager().beginTransaction().show(f)
                        .commitAllowingStateLoss();
                setSelected(item.getId());
                isHome(false);
                DataCollectManager
                        .collectDataByCurrentServiceType("0x0007", item == null ? null : item.getId());
                setTitle$(item);
                return true;
            }
        } else {// 否则，新建Fragment
            // Recorded before the lookup, so a later StoreInfo reuse compares against the item
            // that triggered this creation.
            menuItemId = item.getId();
            IShowFragment fragment = null;
            // These two office businesses try the "JC6_native" component first and fall back to s
            // when it is absent.
            if ("JoaNativeOffice".equals(item.getBusiness())
                    || "JoaNativeMyself".equals(item.getBusiness())) {
                fragment = (IShowFragment) ImplerControl.getInstance().getImpl(
                        "JC6_native", "IShowFragment", null);
            }
            if (fragment == null) {
                fragment = (IShowFragment) ImplerControl.getInstance().getImpl(
                        s, "IShowFragment", null);
            }
            Fragment tabFragment = null;
            if (fragment != null) {
                tabFragment = fragment.getFragment(type);
            }

            // The new fragment is added hidden. Any older fragment under the same key is removed
            // before the cache entry is replaced, so one fragment per key stays attached.
            if (tabFragment != null) {
                if (bundle != null) {
                    tabFragment.setArguments(bundle);
                }
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, tabFragment)
                        .commitAllowingStateLoss();

                getSupportFragmentManager().beginTransaction().hide(tabFragment)
                        .commitAllowingStateLoss();
                if (fMap.get(key) != null) {
                    getSupportFragmentManager().beginTransaction().remove(fMap.get(key)).commitAllowingStateLoss();
                }
                fMap.put(key, tabFragment);
                mMapFragmentKey = key;
                // Once the new key is recorded, the other map fragments are removed shortly
                // afterwards.
                removeMapFragmentAll();

            } else {// 如果模块不存在，执行跳转内嵌新的Activity
                // When getFragment(type) yields nothing but the component exists, it is retried
                // with the trimmed business. The result is hosted in RectangleContentActivity,
                // handed over through that class's static field and opened with the item name as
                // "title".
                if (fragment != null) {
                    tabFragment = fragment.getFragment(item.getBusiness()
                            .trim());
                }
                if (tabFragment != null) {
                    RectangleContentActivity.fragment = tabFragment;
                    Intent i = new Intent(this, RectangleContentActivity.class);
                    i.putExtra("title", item.getName());
                    startActivity(i);

                    return true;
                }
                return false;
            }
            if (tabFragment != null) {
                // For NewDiscover, StoreInfo and the two shell businesses, setFragmentMenuData
                // replaces any arguments set above with the serialized item.
                setFragmentMenuData(item, tabFragment);
                hideFragment();
                getSupportFragmentManager().beginTransaction().show(tabFragment)
                        .commitAllowingStateLoss();

                setSelected(item.getId());
                isHome(false);
                setTitle$(item);
            }
            DataCollectManager
                    .collectDataByCurrentServiceType("0x0007", item == null ? null : item.getId());
            return true;
        }
        return false;
    }

    /**
     * Runs 100 ms later on a new main-thread Handler, so the removals follow the add and show
     * transactions gotoFragment has just committed.
     */
    public void removeMapFragmentAll(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                removeMapFragment("MapTemplate1");
                removeMapFragment("MapTemplate2");
                removeMapFragment("StoreInfoMap");
                removeMapFragment("MapTempSH");
            }
        },100);
    }

    /**
     * Removes the fragment for key only when key is not the active map, the active key is
     * MapTemplate1, MapTemplate2 or StoreInfoMap, and a fragment is cached. For example, with
     * "StoreInfoMap" active, the MapTemplate1, MapTemplate2 and MapTempSH fragments are removed;
     * with a non-map key active, nothing is removed.
     */
    public void removeMapFragment(String key) {
        if(!key.equals(mMapFragmentKey) && (mMapFragmentKey.equals("MapTemplate1")
                || mMapFragmentKey.equals("MapTemplate2") || mMapFragmentKey.equals("StoreInfoMap")) && fMap.get(key) != null){
            getSupportFragmentManager().beginTransaction().remove(fMap.get(key)).commitAllowingStateLoss();
            fMap.remove(key);
        }
    }

    /**
     * Installs the menu click handler in MenuBinder and keeps it in clickHandler so goHomePager
     * can route through the same checks.
     */
    private void initHomeClick(){
        MenuBinder.getInstance(this).setHandler(clickHandler = new DefaultMenuClickHandler() {

            // Checks clicks in order: login for organization menus, organization membership, menu
            // data, authority. It then routes by parentflag and jumpType to the staged activities,
            // the home tab, a bottom tab via gotoFragment, or generic debounced handling.
            // Returning true means the click was consumed.
            @Override
            public boolean click(Context context, JHMenuItem item) {
                // Clicking a bottom item makes its code and navigate note the current layout
                // parameters.
                if (isBottomView(item)) {
                    GetParameterManager.setmLayoutID(item.getCode());
                    GetParameterManager.setmNavigateNote(item.getNavigateNote());
                }
                // Menus that need organization parameters send a logged-out user to login before
                // anything else.
                if (!ILoginService.getIntance().isUserLogin() && GetParameterManager.isResetVigorous(item.getCode(), item.getNavigateNote())) {
                    LoginActivity.startLogin(MainActivity.this);
                    return true;
                }else {
                    if (GetParameterManager.isResetVigorous(item.getCode(), item.getNavigateNote())) {//需要组织
                        if (!GetParameterManager.isOrganization()) {
                            BaseToastV
                                    .getInstance(MainActivity.this)
                                    .showToastLong("您还没有加入组织，请联系组织管理员");
                            return true;
                        }else {
                            // Marks in GetParameterManager that an organization-bound click passed
                            // the membership check.
                            GetParameterManager.setIsOnClick(true);
                        }
                    }
                    if (MenuControllerImpl.getInstance() == null || MenuControllerImpl.getInstance().getMainMenu() == null) {
                        return true;
                    } else {
                        // Decisions below mostly use the item from the current main menu under the
                        // clicked id. If the menu no longer holds it, a refresh toast is shown.
                        JHMenuItem mJHMenuItem = MenuControllerImpl.getInstance().getMainMenu().get(item.getId());
                        if(mJHMenuItem==null) {
                            BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort("当前数据有误，请重新刷新获取新数据");
                            return true;
                        }
                        replaceDomainForURL(mJHMenuItem);
                        if (mIPublicRedEvent != null) {
                            // Opening a menu deletes the red dot filed under its trimmed business.
                            mIPublicRedEvent.delete(mJHMenuItem.getBusiness().trim());
                        }
                        if (mIGetAuthority != null) {
                            // A news-cancel item must pass the authority-0 toast check before its
                            // own authority is tested.
                            if (mJHMenuItem.isNewsCancel()) {
                                if (!mIGetAuthority.showToast(context, "PlacerAuthority", 0, mJHMenuItem.getNavigateNote())) {
                                    return true;
                                }
                            }
                            // Authority 0 requires login. Any level for which showToast returns
                            // false stops the click.
                            int authority = mIGetAuthority.getAuthority(mJHMenuItem.getAuthority(), "PlacerAuthority", null);
                            if (!ILoginService.getIntance().isUserLogin() && authority == 0) {
                                LoginActivity.startLogin(MainActivity.this);
                                return true;
                            }
                            if (!mIGetAuthority.showToast(context, "PlacerAuthority", authority, mJHMenuItem.getNavigateNote())) {
                                return true;
                            }
                            // News columns also check the authority group in their extended JSON.
                            // If parsing fails, this extra check is skipped.
                            if ("NewsColumn".equals(mJHMenuItem.getBusiness())) {
                                String trim = mJHMenuItem.getExtended().trim();
                                SideiItemDto dto = null;
                                try {
                                    dto = GsonUtil.parseMessage(trim, SideiItemDto.class);
                                } catch (GsonUtil.JSONException e) {
                                    e.printStackTrace();
                                }
                                if (dto != null) {
                                    authority = mIGetAuthority.getAuthority(dto.getAuthorityGroup(), "PlacerAuthority", null);
                                    if (!mIGetAuthority.showToast(context, "PlacerAuthority", authority, mJHMenuItem.getNavigateNote())) {
                                        return true;
                                    }
                                }
                            }
                        }
                        // parentflag 1 with jumpType 1 on either the current or the clicked item
                        // opens the third-stage screen. parentflag 1 with an empty invokeActivity
                        // opens the second-stage screen.
                        if (mJHMenuItem.getParentflag() == 1 && mJHMenuItem.getJumpType() == 1) {
                            //三阶段
                            RectangleThirdStageActivity.startActivity(context, mJHMenuItem.getId(), mJHMenuItem.getName());
                        } else if (mJHMenuItem.getParentflag() == 1 && item.getJumpType() == 1) {
                            RectangleThirdStageActivity.startActivity(context, mJHMenuItem.getId(), mJHMenuItem.getName());
                        } else if (mJHMenuItem.getParentflag() == 1 && "".equals(mJHMenuItem.getInvokeActivity().trim())) {
                            //二阶段
                            com.jh.placerTemplateTwoStage.utils.Util.goRectangleTwoStage(MainActivity.this, mJHMenuItem.getId());
                            DataCollectManager
                                    .collectDataByCurrentServiceType("0x0007", mJHMenuItem == null ? null : mJHMenuItem.getId());
                        } else if (mJHMenuItem.getBusiness().equals("home")||mJHMenuItem.getBusiness().equals("yijiehome")) {
                            MainActivity.this.mMapFragmentKey = "";
                            menuItemId = mJHMenuItem.getId();
                            // When home is already shown and the item is on the bottom bar,
                            // nothing is switched. The yijie variant is asked to scroll its tabs
                            // to the first one, and the item is re-selected.
                            if (isHome && isBottomView(mJHMenuItem)) {
                                Fragment f = fMap.get("home");
                                boolean isF=false;
                                if(isHasYijieComponent()){
                                    isF=f instanceof YijieTabFragment;
                                }else{
                                    isF=f instanceof TabFragment;
                                }
                                if (f != null && isF) {
                                    if(isHasYijieComponent()){
                                        ScrollTabToFirstEvent event= new ScrollTabToFirstEvent();
                                        event.setJump(true);
                                        EventControler.getDefault().post(event);
                                    }
                                    setSelected(mJHMenuItem.getId());
                                }
                                setTitle$(mJHMenuItem);
                            } else {
                                // Otherwise everything is hidden and the home fragment shown, when
                                // it has the expected class. isHome becomes true even if no such
                                // fragment exists.
                                Fragment f = fMap.get("home");
                                boolean isF=false;
                                if(isHasYijieComponent()){
                                    isF=f instanceof YijieTabFragment;
                                }else{
                                    isF=f instanceof TabFragment;
                                }
                                if (f != null && isF) {
                                    hideFragment();
                                    getSupportFragmentManager().beginTransaction()
                                            .show(f).commitAllowingStateLoss();
                                    setSelected(mJHMenuItem.getId());
                                    setTitle$(mJHMenuItem);
                                }
                                isHome(true);
                            }
                            DataCollectManager
                                    .collectDataByCurrentServiceType("0x0007", mJHMenuItem == null ? null : mJHMenuItem.getId());
                        } else {
                            // 如果是需要加上jhCordova=1，则跳转Cordova模块
                            if (isBottomView(mJHMenuItem)) {

                                // Bottom tabs repeat initFragment's business-to-component mapping.
                                // Some branches test the clicked item and some the current menu
                                // item, and map-style types are built from the clicked item.
                                String s = mJHMenuItem.getBusiness().trim();
                                String key = mJHMenuItem.getBusiness().trim();
                                String type = mJHMenuItem.getBusiness().trim();
                                boolean isRefresh = false;
                                if (mJHMenuItem.getBusiness().trim().equals("customer")) {
                                    s = "customerService";
                                } else if (mJHMenuItem.getBusiness().trim().equals("chatMessage")) {
                                    s = "contactPublicComponent";
                                }else if(mJHMenuItem.getBusiness().trim().equals("PavilionNet")){
                                    s="qgpshopsconnectcomponent";
                                }else if(mJHMenuItem.getBusiness().trim().equals("CommodityCategory")){//商品品类
                                    s="qgpgoodssortcomponent";
                                }else if(mJHMenuItem.getBusiness().trim().equals("OnlyRecommend")||mJHMenuItem.getBusiness().trim().equals("FollowRecommend")) {
                                    s = "newsRecommend";
                                } else if (mJHMenuItem.getBusiness().trim().equals("StoreInfo")) {//门店信息
                                    s = "StoreInfo";
                                } else if (mJHMenuItem.getBusiness().trim().equals("StoreInfoMap")) {//门店地图
                                    s = "StoreInfoMap";
                                } else if (mJHMenuItem.getBusiness().trim().equals("MapTemplate1")) {
                                    s = "MapTemplate1";
                                    type = item.getNavigateNote() + ":" + item.getName() + ":MapTemplate1";
                                } else if (item.getBusiness().trim().equals("MapTempSH")) {
                                    s = "MapTempSH";
                                    type = item.getNavigateNote() + ":" + item.getName() + ":MapTempSH";
                                } else if (mJHMenuItem.getBusiness().trim().equals("MapTemplate2")) {
                                    s = "MapTemplate2";
                                    type = item.getNavigateNote() + ":" + item.getName() + ":MapTemplate2";
                                } else if (mJHMenuItem.getBusiness().trim().equals("StoreList")) {//门店列表
                                    s = "StoreList";
                                } else if (mJHMenuItem.getBusiness().trim().equals("StoreEditList")) {//门店列表
                                    s = "StoreEditList";
                                } else if(mJHMenuItem.getBusiness().trim().equals("follow")){//关注动态
                                    s="follow";
                                } else if ("easyvaas".equals(mJHMenuItem.getBusiness().trim())) {
                                    s = "easyvaas";
                                    type = item.getName();
                                } else if ("JH_Patrol".equals(mJHMenuItem.getBusiness().trim())) {
                                    type = item.getName();
                                } else if ("JH_PatrolMap".equals(mJHMenuItem.getBusiness().trim())) {
                                    type = item.getName();
                                } else if ("JH_PatrolRecords".equals(mJHMenuItem.getBusiness().trim())) {
                                    type = item.getName();
                                } else if ("JH_PatrolStore".equals(mJHMenuItem.getBusiness().trim())) {
                                    type = item.getName();
                                } else if ("JH_PatrolBusiness".equals(mJHMenuItem.getBusiness().trim())) {
                                    type = item.getName();
                                } else if ("JH_PatrolMapBusiness".equals(mJHMenuItem.getBusiness().trim())) {
                                    type = item.getName();
                                } else if ("JH_PatrolRecordsBusiness".equals(mJHMenuItem.getBusiness().trim())) {
                                    type = item.getName();
                                }else if("CoGovernanceImg".equals(item.getBusiness().trim())){
                                        type = item.getName();
                                } else if (item.getBusiness().trim().equals("ShoppingCart")) {
                                    if (!ILoginService.getIntance().isUserLogin()) {
                                        // Cart and goods-mine tabs need login; the login screen
                                        // gets the item id and the cart request code, and the
                                        // click is consumed.
                                        LoginActivity.startLogin(context, item.isDefaultLoad(), "", null, item.getId(), PublicContants.SHOPPINGCART_REQUSETCODE);
                                        return true;
                                    }
                                    s = "ShoppingCart";
                                } else if (item.getBusiness().trim().equals("QGPGoodsMine")) {
                                    if (!ILoginService.getIntance().isUserLogin()) {
                                        LoginActivity.startLogin(context, item.isDefaultLoad(), "", null, item.getId(), PublicContants.SHOPPINGCART_REQUSETCODE);
                                        return true;
                                    }
                                    s = "qgpgoodsminecomponent";
                                }else if (item.getBusiness().trim().equals("StoreHomePage")) {//门店首页
                                    s = "qgpshophomecomponent";
                                    type = item.getName();
                                } else if (item.getBusiness().trim().equals("GoodsLive")) {//直播
                                    s = "qgplivecomponent";
                                    type = item.getName();
                                }else if (item.getBusiness().trim().equals("couponcenter")) {//优惠卷中心
                                    s="qgpgoodsactivecomponent";
                                    type = item.getName();
                                }else if(item.getBusiness().trim().equals("GoodsZSHHome")){//招商会首页
                                    s="qgpzshcomponent";
                                    type = item.getName();
                                } else if (item.getBusiness().trim().equals("ShortVideo")) {//短视频
                                    type = item.getName();
                                } else if (mJHMenuItem.getURL() != null
                                        && mJHMenuItem.getURL().contains("jhFragment=1")
                                        && mJHMenuItem.getURL().contains("jhCordova=1")
                                        && !TextUtils.isEmpty((mJHMenuItem.getLocalUrl() == null ? null : mJHMenuItem.getLocalUrl().trim())) && getLocalsource(context, mJHMenuItem)) {
                                    // Reached only for URLs with both jhFragment=1 and
                                    // jhCordova=1, a non-empty local URL and a Cordova
                                    // IShowFragment (getLocalsource). "isRefresh=1" in the URL
                                    // forces a new fragment.
                                    if (mJHMenuItem.getURL().contains("isRefresh=1")) {
                                        isRefresh = true;
                                    }
                                    boolean gotoCordova = false;
                                    String localUrl = item.getLocalUrl();
                                    if (!TextUtils.isEmpty(localUrl) && localUrl.contains("?")) {
                                        String filePath = localUrl.substring(0, localUrl.indexOf("?"));
                                        filePath.replace("file:///android_asset/", "");
                                        try {
                                            IShowFragment fragment = (IShowFragment) ImplerControl.getInstance().getImpl(CordovaConstants.CORDOVA_COMPONENT_NAME, "IShowFragment", null);
                                            if (fragment != null) {
                                                gotoCordova = true;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Cordova also requires the component to be registered in
                                        // Components; otherwise the web view component is used.
                                        if (!Components.hasComponent(CordovaConstants.CORDOVA_COMPONENT_NAME)) {
                                            gotoCordova = false;
                                        }
                                    }
                                    if (gotoCordova) {
                                        s = CordovaConstants.CORDOVA_COMPONENT_NAME;
                                        key = mJHMenuItem.getURL();
                                        type = GsonUtil.format(mJHMenuItem);
                                    } else {
                                        s = JHWebviewConstants.COMPONENTNAME;
                                        key = item.getURL();
                                        type = GsonUtil.format(item);
                                        type = type + "__cplus";
                                    }
                                    final String tmpS = s;
                                    final String tmpkey = key;
                                    final String tmptype = type;
                                    final JHMenuItem item2 = item;
                                    // Cordova loading waits for viewLinkAddCode. success continues
                                    // only when the processed local URL is non-empty, and takes
                                    // the refresh flag from "isRefresh=1" in the local URL. The
                                    // click is consumed in every case.
                                    if (gotoCordova) {
                                        MainActivity.this.mMapFragmentKey = "";
                                        CodavarDto dto = new CodavarDto();
                                        dto.fragment = 1;
                                        dto.title = item.getName();
                                        new Util().viewLinkAddCode(MainActivity.this, item.getURL(),
                                                item.getLocalUrl(), dto, new Util.RelpaceCallBack() {

                                                    @Override
                                                    public void success(String localUrl, String url, Object callParams) {
                                                        CodavarDto dto = (CodavarDto) callParams;
                                                        JHMenuItem item1 = new JHMenuItem();
                                                        String localUrlNew = ReplaceInitWebParameters.replaceParamters(MainActivity.this, localUrl);
                                                        if (!TextUtils.isEmpty(localUrlNew)) {
                                                            item1.setLocalUrl(localUrlNew);
                                                            item1.setName(dto.title);
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("itemString", GsonUtil.format(item1));
                                                            gotoFragment(item2, tmpS, tmpkey,
                                                                    tmptype, localUrl.contains("isRefresh=1"), bundle);
                                                        }
                                                    }

                                                    @Override
                                                    public void fail() {
                                                        BaseToastV.getInstance(MainActivity.this).showToastLong("获取数据失败");
                                                    }
                                                });
                                    } else {
                                        gotoFragment(item2, tmpS, tmpkey, tmptype, isRefresh);
                                    }
                                    return true;
                                }else if (mJHMenuItem.getURL() != null
                                        && (mJHMenuItem.getURL().contains("jhFragment=1")
                                        || mJHMenuItem.getURL().contains("isfragment=1"))) {
                                    // Plain embedded web tabs are cached under the URL and receive
                                    // the current item as JSON, with no "__cplus" suffix.
                                    if (mJHMenuItem.getURL().contains("isRefresh=1")) {
                                        isRefresh = true;
                                    }
                                    s = JHWebviewConstants.COMPONENTNAME;
                                    key = mJHMenuItem.getURL();
                                    type = GsonUtil.format(mJHMenuItem);
                                } else if ("NewsColumn".equals(s)) {
                                    key = mJHMenuItem.getId();
                                    type = mJHMenuItem.getExtended().trim();
                                } else if ("ShopGoods".equals(s)) {
                                    s="ShopGoodsListcomponent";
                                    key = mJHMenuItem.getId();
                                    type = mJHMenuItem.getExtended().trim();
                                } else if ("MessageCenter".equals(s)) {
                                    // Message-center, both shell and friend-feed tabs need login;
                                    // the message-center and friend-feed tabs also clear their red
                                    // dots when opened.
                                    if (!ILoginService.getIntance().isUserLogin()) {
                                        LoginActivity.startLogin(MainActivity.this);
                                        return true;
                                    }
                                    s = "MessageCenterComponent";
                                    if (mJHMenuItem.isDefaultLoad()) {
                                        type = "homepage";
                                    }
                                    removeMCenterRedPoint(s);
                                } else if (MCShellConstants.MCSHELL_COMPONENT_NAME.equals(s)) {
                                    if (!ILoginService.getIntance().isUserLogin()) {
                                        LoginActivity.startLogin(MainActivity.this);
                                        return true;
                                    }
                                    if (mJHMenuItem.isDefaultLoad()) {
                                        type = "homepage";
                                    }
                                } else if (MCTabShellConstants.MCTABSHELL_COMPONENT_NAME.equals(s)) {
                                    if (!ILoginService.getIntance().isUserLogin()) {
                                        LoginActivity.startLogin(MainActivity.this);
                                        return true;
                                    }
                                    if (mJHMenuItem.isDefaultLoad()) {
                                        type = "homepage";
                                    }
                                } else if (mJHMenuItem.getBusiness().trim().equals("MyPaperNew")) {
                                    type = mJHMenuItem.getName().trim();
                                } else if ((mJHMenuItem.getBusiness().trim().equals("IntelligentMyPaper"))) {
                                    type = mJHMenuItem.getName().trim();
                                }
                                else if(mJHMenuItem.getBusiness().trim().equalsIgnoreCase(LiveContants.LIVECOMCONTANTS)){
                                    s= LiveContants.LIVECOMCONTANTS;
                                    key = mJHMenuItem.getId();
                                    type = mJHMenuItem.getExtended().trim();
                                }else if (mJHMenuItem.getBusiness().trim().equals("CABShell")) {
                                    if (!ILoginService.getIntance().isUserLogin()) {
                                        LoginActivity.startLogin(MainActivity.this);
                                        return true;
                                    }
                                    s = "CABShell";
                                    key = item.getId();
                                    type = item.getExtended().trim();
                                    if (mJHMenuItem.isDefaultLoad()) {
                                        type = "homepage";
                                    }
                                    removeCABShellRedPoint(s);
                                }else if (mJHMenuItem.getBusiness().trim().equals("PatrolSelfLayout")) {//定制布局
                                    s="PatrolSelfLayout";
                                    type = item.getNavigateNote()+":"+ item.getName()+":PatrolSelfLayout";
                                }

                                // A tab that gotoFragment could show consumes the click. Otherwise
                                // the visit is recorded and the generic handling below runs.
                                if (gotoFragment(mJHMenuItem, s, key, type,
                                        isRefresh)) {
                                    return true;
                                }

                                DataCollectManager
                                        .collectDataByCurrentServiceType("0x0007", mJHMenuItem == null ? null : mJHMenuItem.getId());
                            }

                            // Ignores clicks within MIN_CLICK_DELAY_TIME of the last accepted one.
                            // For example, accepted at 5000 ms, a click at 5600 ms is dropped (600
                            // ≤ 1000) and one at 6100 ms is accepted. Dropped clicks do not move
                            // lastClickTime.
                            long currentTime = System.currentTimeMillis();
                            if (currentTime - lastClickTime <= MIN_CLICK_DELAY_TIME) {
                                return false;
                            }
                            lastClickTime = currentTime;
                            // Function items with extended data, other than "contact", open in
                            // RectangleContentActivity through ClickEvent. When the home item's
                            // code needs organization parameters, the store id is set first
                            // through updateRectangleParameter.
                            if (!TextUtils.isEmpty(mJHMenuItem.getExtended().trim())
                                    && mJHMenuItem.getType()
                                    .equals("function")
                                    && !TextUtils.isEmpty(mJHMenuItem
                                    .getBusiness().trim())
                                    && !mJHMenuItem.getBusiness().trim()
                                    .equalsIgnoreCase("contact")) {
                                Log.i("MenuClick", "news:" + System.currentTimeMillis());
                                if (homeJHMenuItem != null && GetParameterManager.isResetVigorous(homeJHMenuItem.getCode())) {
                                    updateRectangleParameter(mJHMenuItem);
                                    return true;
                                } else {
                                    ClickEvent event = new ClickEvent("", 0);
                                    event.setContext(MainActivity.this);
                                    event.setObject(mJHMenuItem);
                                    event.setClas(RectangleContentActivity.class);
                                    EventControler.getDefault().post(event);
                                    DataCollectManager
                                            .collectDataByCurrentServiceType("0x0007", mJHMenuItem == null ? null : mJHMenuItem.getId());
                                }

                            } else {
                                // An "oaLogout" function item logs out through the CPlus component
                                // when it exists. Otherwise it falls through to the default
                                // handler.
                                if (mJHMenuItem.getBusiness().trim().equalsIgnoreCase("oaLogout") && mJHMenuItem.getType().equals("function")) {
                                    ICPlusLogout iCPlusLogout = (ICPlusLogout) ImplerControl.getInstance()
                                            .getImpl(CPlusConstants.CPLUS_COMPONENT_NAME, "ICPlusLogout", null);
                                    if (iCPlusLogout != null) {
                                        iCPlusLogout.cplusLogout(MainActivity.this);
                                        return true;
                                    }
                                }
                                return super.click(context, mJHMenuItem);
                            }
                        }
                    }
                }
                return true;
            }

            // The caller has already checked for a null or empty local URL. The check passes only
            // for a URL with a query string and an available Cordova IShowFragment.
            public boolean getLocalsource(Context context, JHMenuItem item) {
                String localUrl = item.getLocalUrl().trim();
                if (!TextUtils.isEmpty(localUrl) && localUrl.contains("?")) {
                    IShowFragment fragment = (IShowFragment) ImplerControl.getInstance().getImpl(CordovaConstants.CORDOVA_COMPONENT_NAME, "IShowFragment", null);
                    if (fragment != null) {
                        return true;
                    }
                }
                return false;
            }

            // Side items always open RectangleContentActivity through ClickEvent.
            @Override
            public boolean click(Context context, SideiItemDto item) {
                ClickEvent event = new ClickEvent("", 0);
                event.setContext(MainActivity.this);
                event.setObject(item);
                event.setClas(RectangleContentActivity.class);
                EventControler.getDefault().post(event);
                return true;
            }
        });

    }

    /**
     * Looks up the cached store by the item's name. When found, its id becomes the parameter id
     * before the content screen opens; otherwise a toast is shown.
     */
    private void updateRectangleParameter(JHMenuItem item) {
        StorePlacerCache.ResStore model = StorePlacerCache.getInstance(MainActivity.this).getData(item.getName());
        if (model != null) {
            GetParameterManager.setParameterID(model.getId());
            ClickEvent event = new ClickEvent("", 0);
            event.setContext(MainActivity.this);
            event.setObject(item);
            event.setClas(RectangleContentActivity.class);
            EventControler.getDefault().post(event);
            DataCollectManager
                    .collectDataByCurrentServiceType("0x0007", item == null ? null : item.getId());
        } else {
            BaseToastV.getInstance(MainActivity.this).showToastShort("未获取到栏目");
        }
    }

    /**
     * With exactly one bottom item, the bar keeps its place in the layout but gets zero height.
     */
    private void hideBottomView() {
        if (bottomitems == null || bottomitems.size() != 1) {
            return;
        }
        ViewGroup.LayoutParams params = bottomView.getLayoutParams();
        params.height = 0;
        bottomView.setLayoutParams(params);
    }

    /**
     * Opens the two-stage dialog activity with the event's column id, size, gravity and offset,
     * plus menuDto when present. The same scale animation is used for entering and leaving.
     */
    public void onEventMainThread(PlacerDialogEvent brocastEvent) {

        Intent i = new Intent(this, RectangleTwoStageDialogActivity.class);
        i.putExtra("oneColum", brocastEvent.id);
        i.putExtra("width", brocastEvent.width);
        i.putExtra("height", brocastEvent.height);
        i.putExtra("gravity", brocastEvent.gravity);
        i.putExtra("x", brocastEvent.x);
        i.putExtra("y", brocastEvent.y);
        if (brocastEvent.menuDto != null) {
            i.putExtra("menuDto", brocastEvent.menuDto);
        }
        startActivity(i);
        overridePendingTransition(R.anim.scale_in, R.anim.scale_in);
    }

    public void onEventMainThread(QGPYJBottomViewRedDtoEvent brocastEvent){
        resQGPRedQTOView(brocastEvent);
    }

    /**
     * Works only with the yijie component. It finds the bottom button tagged with a QGPGoodsMine
     * item and shows or hides its red point according to the event.
     */
    private void resQGPRedQTOView(QGPYJBottomViewRedDtoEvent redDtoEvent) {
        if(!isHasYijieComponent()) {
            return;
        }

        if (redDtoEvent != null) {
            View pointView = null;
            MainMenuView menuView = null;
            try {
                // Any failure reaching the menu view, such as a missing child or a different view
                // type, leaves menuView null and nothing changes.
                menuView = (MainMenuView) (((ViewGroup) bottomView.getChildAt(0)).getChildAt(0));
            }catch (Exception e){

            }
            if (menuView != null) {
                int childCount = menuView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = menuView.getChildAt(i);
                    Object object = view.getTag();
                    if (object instanceof JHMenuItem) {
                        JHMenuItem item = (JHMenuItem) object;
                        if (item.getBusiness().equals("QGPGoodsMine")) {
                            pointView = view.findViewById(R.id.homebutton_point);
                            break;
                        }
                    }
                }
                if (pointView != null) {
                    pointView.setBackgroundResource(R.drawable.qgp_info_bg_reddot);
                    pointView.setVisibility(redDtoEvent.isHasMsgUnRed() ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Hides every fragment the manager holds, including ones not in fMap, each in its own
     * transaction. Callers show a single fragment right after.
     */
    private void hideFragment() {
        List<Fragment> list = getSupportFragmentManager().getFragments();
        if (list != null) {
            for (Fragment f : list) {
                if (f != null)
                    getSupportFragmentManager().beginTransaction().hide(f)
                            .commitAllowingStateLoss();
            }
        }
    }

    /**
     * Ignored under layout "25". Any earlier content is removed; a non-null view is added with 3
     * dp padding and its skin callback kept for applySkin.
     */
    @Override
    public void addActivityView(View view, SkinCompatSupportable callback) {
        if (activityView != null && !"25".equals(PlacerTemplateApp.layoutType)) {
            activityView.setVisibility(View.VISIBLE);
            activityView.removeAllViews();
            if (view != null) {
                int dp = DensityUtil.dip2px(AppSystem.getInstance()
                        .getContext(), 3);
                activityView.setPadding(dp, dp, dp, dp);
                activityView.addView(view);
                activityViewSkinCompatSupportable = callback;
            }
        }
    }

    private SkinCompatSupportable activityViewSkinCompatSupportable;

    /**
     * Posts the selected item id so menu views can highlight it.
     */
    private void setSelected(String id) {
        SelectEvent event = new SelectEvent();
        event.setId(id);
        EventControler.getDefault().post(event);
    }

    /**
     * Set once by reDraw and never cleared here. From then on, initFragment tells shell components
     * that the screen is being rebuilt.
     */
    private boolean reDraw;

    /**
     * Rebuilds the tabs after clearing the preselected slot. It throws like initFragment when the
     * activity is finishing.
     */
    public void reDraw() throws InterruptedException {
        reDraw = true;
        if (TemplateConstants.defaultLoad != null) {
            TemplateConstants.defaultLoad[2] = null;
        } else
            TemplateConstants.defaultLoad = new String[3];
        initDatas();
    }

    public boolean isHome() {
        return isHome;
    }

    /**
     * Only the first visible fragment is asked; a web fragment that can go back consumes the
     * press. Otherwise, without CPlus the home screen is brought forward and this activity stays
     * alive.
     */
    @Override
    public void onBackPressed() {
        boolean isGoBack = false;
        if(getSupportFragmentManager() != null && getSupportFragmentManager().getFragments() != null){
            for(Fragment fragment : getSupportFragmentManager().getFragments()){
                if(fragment != null && !fragment.isHidden()){
                    if(fragment instanceof IWebViewGoBack){
                        isGoBack = ((IWebViewGoBack) fragment).isWebViewGoBack();
                    }
                    break;
                }
            }
        }
        if(!isGoBack) {
            if (!Components.hasCPlus()) {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            } else
                super.onBackPressed();
        }
    }

    /**
     * Results carrying data are forwarded to every fragment cached in fMap before the default
     * handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {

            Set<Map.Entry<String, Fragment>> entrySet = fMap.entrySet();
            Iterator<Map.Entry<String, Fragment>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Fragment> next = iterator.next();
                next.getValue().onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onEventMainThread(OnActivityDestroyEvent event) {
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * A CPlus logout closes this screen.
     */
    public void onEventMainThread(CPlusLogoutEvent event) {
        if(event!=null){
            finish();
        }
    }
    /**
     * Routes through the click handler, so the same login and organization checks apply.
     */
    public void onEventMainThread(GoHomeEvent event) {
        //回到首页
        goHomePager();
    }

    /**
     * Shows the update prompt with the information carried by the event.
     */
    public void onEventMainThread(UpdateRemindEvent updateRemindEvent){
        CheckUpdateView checkUpdateView=new CheckUpdateView(this);
        checkUpdateView.setUpdateinfo(updateRemindEvent.getUpdateinfo());
        checkUpdateView.showUpdateSelectView();
    }

    /**
     * Set by initHomeClick and null before init runs, so goHomePager does nothing until then.
     */
    DefaultMenuClickHandler clickHandler;
    /**
     * Prefers the home item, then the default-load backup. It does nothing when neither exists.
     */
    private void goHomePager() {
        if (homeJHMenuItem!=null&&clickHandler!=null) {
            clickHandler.click(this, homeJHMenuItem);
        }else if(homeJHMenuItemBackup!=null&&clickHandler!=null){
            clickHandler.click(this, homeJHMenuItemBackup);
        }
    }

    /**
     * Lets a component show or hide the bottom menu.
     */
    public void onEventMainThread(BottomStateEvent event) {
       //内置的底部的显示与隐藏
        bottomView.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
    }

//小红点的移除（红点消失）
    public  void removeMCenterRedPoint(String key) {
        // Files a freshly built RedDotNumModel under "message" for the key, updating the red dot
        // for the message center.
        RedDotNumModel numModel = new RedDotNumModel();
        RedDotDataManager.getInstance().addRedNum("message", key, numModel);
    }

    /**
     * Same as removeMCenterRedPoint but for the "friends_notice" group.
     */
    public  void removeCABShellRedPoint(String key) {
        RedDotNumModel numModel = new RedDotNumModel();
        RedDotDataManager.getInstance().addRedNum("friends_notice", key, numModel);
    }

    /**
     * Only these businesses receive the item itself, as the Serializable "JHMenuItem" argument,
     * and this replaces any arguments already set.
     */
    private void setFragmentMenuData(JHMenuItem item,Fragment f) {
        if(item.getBusiness().trim().equalsIgnoreCase("NewDiscover") || item.getBusiness().trim().equalsIgnoreCase("StoreInfo")
             || item.getBusiness().trim().equalsIgnoreCase(MCShellConstants.MCSHELL_COMPONENT_NAME)
                || item.getBusiness().trim().equalsIgnoreCase(MCTabShellConstants.MCTABSHELL_COMPONENT_NAME)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("JHMenuItem", item);
            f.setArguments(bundle);
        }
    }

    /**
     * Rewrites the item's domain in place through the CPlus component; does nothing when that
     * component is absent.
     */
    private void replaceDomainForURL(JHMenuItem mJHMenuItem) {
        IPublicClientCache publicClientCache = (IPublicClientCache)ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME,"IPublicClientCache",null);
        if(publicClientCache!=null){
            publicClientCache.domainReplace(mJHMenuItem);
        }
    }
    /**
     * Reports the bottom bar height as 44 dp converted to pixels for this screen.
     */
    @Override
    public int getBottomHeight() {
        return DensityUtil.dip2px(MainActivity.this, 44f);
    }

    /**
     * Only user id "4" triggers the refresh; it reruns login with the current user id.
     */
    @Override
    public void logout(String userId) {
        if ("4".equals(userId)) {
            login(ILoginService.getIntance().getLoginUserId(),false);
        }
    }

    /**
     * Refreshes state after login. It updates the yijie red point, reloads organization parameters
     * and data into the home fragment, and may refetch the template.
     */
    @Override
    public void login(String userId, boolean isAnon) {
        if(isHasYijieComponent()){
            int unredCount= AddressPartReflection.getQGPUnRedMessageCount();
            QGPYJBottomViewRedDtoEvent qgpevent = new QGPYJBottomViewRedDtoEvent();
            qgpevent.setHasMsgUnRed(unredCount!=0);
            resQGPRedQTOView(qgpevent);
        }
        // On success, the organization name is kept for setTitle$ and the home fragment refreshes;
        // failures are ignored.
        GetParameterManager.getCustomParameter(new GetParameterCallBack() {
            @Override
            public void success(GetParameterResponseDTO responseDTO) {
                mOrgName = responseDTO.getOrgName();

                if (mHomFragment != null) {
                    mHomFragment.refresh();
                }
            }

            @Override
            public void fail(String msg) {

            }
        });
        IOrganizationView mIOrganizationView = (IOrganizationView) ImplerControl.getInstance()
                .getImpl("jh_organization", "IOrganizationView", null);
        if (mIOrganizationView != null) {
            // Organization results go to the home fragment and are posted as OrganizationEvent,
            // but only while mHomFragment exists.
            mIOrganizationView.syncOrganization(new OrganizationResultCallBack() {
                @Override
                public void onResultCallBack(boolean status, OrganizationResponseData data,int position) {
                    if (mHomFragment != null) {
                        mHomFragment.setDataOrganization(status, data,position);
                        final OrganizationEvent event = new OrganizationEvent();
                        event.setStatus(status);
                        event.setData(data);
                        event.setPosition(position);
                        EventControler.getDefault().post(event);
                        LogUtil.println("onEventMainThread_mHomFragment post:" + event.isStatus());
                    }
                }
            });
            LoginSuccessNotifyCCPEvent event = new LoginSuccessNotifyCCPEvent();
            EventControler.getDefault().post(event);
        }

        // The template is refetched only when no IntelligentMyPaper tab is cached, the user is
        // logged in, and the call is not an anonymous login with an empty id.
        if (null!=fMap && !fMap.containsKey("IntelligentMyPaper")){
            if (!TextUtils.isEmpty(userId) ||
                    (TextUtils.isEmpty(userId) && !isAnon)){
                if (ILoginService.getIntance().isUserLogin()){
                    //登录重新获取模板
                    IAutoConfigTempInterface iMineServiceInterface = (IAutoConfigTempInterface) ImplerControl.getInstance().
                            getImpl("AutoConfigComponent", "IAutoConfigTempInterface", null);
                    if (iMineServiceInterface != null) {
                        iMineServiceInterface.startMineService(this);
                        Log.i("aaaaa", "home重新获取模板");
                    }
                }
            }
        }
    }

    /**
     * Resets the home fragment's organization data and posts a negative OrganizationEvent, only
     * when a home fragment exists.
     */
    @Override
    public void loginCancel() {
        if (mHomFragment != null) {
            final OrganizationEvent event = new OrganizationEvent();
            event.setStatus(false);
            event.setData(null);
            event.setPosition(0);
            EventControler.getDefault().post(event);
            mHomFragment.setDataOrganization(false, null,0);
        }
    }

    /**
     * Socket initialization triggers another attempt, forced or not according to the event.
     */
    public void onEventMainThread(SocketInitSuccessEvent brocastEvent){
        Log.e("SocketInit","-----获取到SocketInitSuccessEvent");
        checkToSendMessage(brocastEvent.isReRequest());
    }

    /**
     * Sends the GET_PASSWORD request over the socket when forced or when no socket data is stored,
     * and only once the socket is initialized. A failed send retries while setMessageTimes ≤ 3.
     */
    private void checkToSendMessage(boolean isReRequest) {
        if (isReRequest || TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getSocketData())) {
            if (SocketApi.getInstance(MainActivity.this).isInit()) {
                Log.e("SocketInit","-----socket初始化成功");
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("xns", "XNS_CHAT_MSG");
                headers.put("cmd", "GET_PASSWORD");
                headers.put("userid", ContextDTO.getCurrentUserId());
                headers.put("appid", AppSystem.getInstance().getAppId());
                headers.put("msgid", "");
                headers.put("touid", ContextDTO.getCurrentUserId());
                try {
                    SocketApi socketApi = SocketApi.getInstance(MainActivity.this);
                    boolean sendSuccess = socketApi.sendKeyMessage(ILoginService.getIntance().getLoginUserId(),
                            AppSystem.getInstance().getAppId(), headers);
                    // The counter is never reset. Failures at counts 1, 2 and 3 each retry, and
                    // the send at count 4 is the last one. So at most four failed sends happen
                    // over the activity's life, across all callers.
                    setMessageTimes++;
                    if (setMessageTimes <= 3) {
                        if (!sendSuccess) {
                            checkToSendMessage(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    int setMessageTimes = 0;

    /**
     * Visible replaces the right drawer's content with the event's fragment and opens it; any
     * other visibility closes it. Nothing happens when the layout has no drawer.
     */
    public void onEventMainThread(HomeViewTopEvent brocastEvent){
        if(mDrawerLayout!=null) {
            if(brocastEvent.visibilty==View.VISIBLE){
                getSupportFragmentManager().beginTransaction().replace(R.id.main_drawer_right,brocastEvent.fragment).commitAllowingStateLoss();
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }else{
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            }
        }
    }

    /**
     * Back first closes an open drawer. Otherwise a second press within 2000 ms exits the app. For
     * example, presses at 10000 ms and 11500 ms exit, while a press at 12600 ms after 10000 ms
     * only shows the toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mDrawerLayout!=null&&mDrawerLayout.isDrawerOpen(Gravity.RIGHT)){
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                return true;
            }
            long backClickTime = SystemClock.elapsedRealtime();
            if (lastClickBackTime==0||backClickTime - lastClickBackTime > 2000) {
                lastClickBackTime=backClickTime;
                Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
                return true;
            }else{
                AppManager.exitApp(this);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Time of the last accepted menu click, in wall-clock milliseconds.
     */
    private long lastClickTime=0;
    /**
     * Debounce window in milliseconds for generic menu clicks.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Time of the last back press on the elapsed-realtime clock; 0 means none yet.
     */
    private long lastClickBackTime=0;


    /**
     * Applies the base skin, then reskins cached fragments that support it, the title colour and
     * the view added through addActivityView.
     */
    @Override
    public void applySkin() {
        super.applySkin();

        for (Fragment fragment : fMap.values()) {
            if (fragment instanceof SkinCompatSupportable) {
                ((SkinCompatSupportable) fragment).applySkin();
            }
        }
        if (title != null) {
            title.setTextColor(JHThemeUtil.getColor(this, R.color.theme_title_text));
        }
        if (activityViewSkinCompatSupportable != null)
            activityViewSkinCompatSupportable.applySkin();
    }

    /**
     * Set in initFragment when the default-load bottom item is "businessShop". It makes setTitle$
     * always show the app name.
     */
    private boolean isBusinessShop;

}
