/*
 * Shows a second-level menu page whose content is drawn by placers, in one of two modes chosen by
 * the FIRSTLAYOUT intent extra. In the normal mode, onCreate looks up the menu item named by the
 * "oneColum" extra and draws it with the two-stage Placer, either right away or after fetching
 * custom parameters; initHomeClick then installs the menu click handler. In the first-layout mode,
 * onCreate writes temporary store and org values into the shared GetParameterManager parameter and
 * into preferences, and draws with the placerTemplate Placer without that click handler. Refresh
 * requests and menu clicks travel as EventControler events; registration happens in onCreate and
 * unregistration in onDestroy. Leaving through the back image or the back key clears the temporary
 * store state first.
 */
package com.jh.placerTemplateTwoStage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.authoritycomponentinterface.IGetAuthority;
import com.jh.authoritycomponentinterface.dto.MenuDto;
import com.jh.common.about.view.PullToRefreshView;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.fragment.JHBaseSkinActivity;
import com.jh.getparameter.GetParameterCallBack;
import com.jh.getparameter.GetParameterManager;
import com.jh.getparameter.GetParameterResponseDTO;
import com.jh.net.NetworkUtils;
import com.jh.placerTemplate.activity.RectangleContentActivity;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.model.StorePlacerCache;
import com.jh.placerTemplate.util.ShareTemporaryStoreInfoUtil;
import com.jh.placerTemplateThirdStage.activity.RectangleThirdStageActivity;
import com.jh.placerTemplateTwoStage.Interface.IrectangleTwoStageActivity;
import com.jh.placerTemplateTwoStage.placer.Placer;
import com.jh.placerTemplateTwoStage.placer.WidgetControler;
import com.jh.placerTemplateTwoStage.utils.RefreshEvent;
import com.jh.placerTemplateTwoStage.utils.Util;
import com.jh.templateinterface.constants.TemplateConstants;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.templateinterface.event.RefreshListViewEvent;
import com.jh.templateinterface.event.StopRefreshListViewEvent;
import com.jh.templateinterface.interfaces.IActivityLayout;
import com.jh.templateinterface.menu.clickbinder.DefaultMenuClickHandler;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.model.SideiItemDto;
import com.jh.themecomponent.uitls.JHThemeUtil;
import com.jh.util.GsonUtil;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;
import com.pelmedor.commonlib.R;
import com.pelmedor.moremenu.MoreMenuActivity;

import skin.support.widget.SkinCompatSupportable;

/**
 *  
 * 长方形二级placer activity 
 *
 */
public class RectangleTwoStageActivity extends JHBaseSkinActivity implements PullToRefreshView.OnHeaderRefreshListener,
        View.OnClickListener, IActivityLayout, IrectangleTwoStageActivity, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Passed as the second argument of every two-stage Placer built here; this class never
     * reassigns it.
     */
    protected int mResourceId = -1;
    /**
     * Looked up in onCreate; when it is null, the click handler skips every authority check and
     * goes straight to routing.
     */
    private  IGetAuthority mIGetAuthority;

    /**
     * Intent extra keys read only in the first-layout branch of onCreate.
     */
    public static final String TEMPORARYAPPID = "temporaryAppId";
    public static final String TEMPORARYSTOREID = "temporaryStoreId";
    public static final String TEMPORARYSTORENAME = "temporaryStoreName";
    public static final String TEMPORARYSTOREURL = "temporaryStoreUrl";
    public static final String TEMPORARYORGID = "temporaryOrgId";
    public static final String TEMPORARYORGNAME = "temporaryOrgName";
    /**
     * Boolean extra that picks the branch in onCreate; when it is absent, the normal menu branch
     * runs.
     */
    public static final String FIRSTLAYOUT = "first_layout";
    public static final String TEMPORARYSTORESTATUS = "temporaryStoreStatus";
    /**
     * Hides the loading view and ends the header refresh. It is sent at once by
     * onHeaderRefreshComplete and after 10 s by onHeaderRefresh, so a refresh still stops when no
     * stop event arrives.
     */
    public static final int REFRESH_OK = 0x111; // 刷新数据成功
    /**
     * Sent 300 ms after a "home" or "yijiehome" menu click to put the header into its refreshing
     * state.
     */
    public static final int AUTO_REFRESH_DATA = 0x888; // 自动刷新数据
    /**
     * A click within 1000 ms of the last accepted one is rejected. For example, with one accepted
     * at t=5000, a click at 5800 gives 800 <= 1000 and is dropped, one at 6000 is also dropped,
     * and one at 6001 is accepted.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000; // 两次点击的最小间隔

    @Override
    public void onHeaderRefreshComplete() {
        // Goes through the handler with no delay, so the completion runs on the handler's looper
        // rather than in the caller's stack.
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(REFRESH_OK, 0);
        }

    }

    /**
     * Read from the "menuDto" intent extra and handed to each placer draw and to the general
     * authority lookup; it is null when the extra is missing.
     */
    public  MenuDto menuDto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the static Placer.menuDto here and again in onPause, so this shared field does
        // not carry a value from an earlier screen into this draw.
        Placer.menuDto = null;
        // Registered before any drawing, so StopRefreshListViewEvent reaches onEventMainThread;
        // the early finish() returns below still reach onDestroy, which unregisters.
        EventControler.getDefault().register(this);
        setContentView(R.layout.placer_template_rectangle_stage_two_activity);
        // Must run before the branches, because both use titleView and the normal branch passes
        // the title slot layouts to Placer.draw.
        initView();
        
        mIGetAuthority = (IGetAuthority) ImplerControl.getInstance().getImpl("authority",
				 "IGetAuthority", null);
        Intent intnet = getIntent();
        mOneColumMenu = intnet.getStringExtra("oneColum");
        menuDto = (MenuDto) intnet.getSerializableExtra("menuDto");
        boolean isFirstLayout = intnet.getBooleanExtra(FIRSTLAYOUT,false);

        if(!isFirstLayout){
            MenuControllerImpl impl = MenuControllerImpl.getInstance();
            // The menu controller singleton may not exist yet; in that case the page shows a retry
            // toast and closes instead of drawing.
            if (impl == null )
            {
                BaseToastV.getInstance(this).showToastShort("操作太快导致数据获取失败,请刷新重试");
                finish();
                return;
            }
            // The item is looked up by the "oneColum" key in the main menu map; an unknown key
            // shows a toast and closes the page.
            JHMenuItem item = (JHMenuItem) impl.getMainMenu().get(mOneColumMenu );
            if(item == null){
                BaseToastV.getInstance(this).showToastShort("菜单不存在");
                this.finish();
                return ;
            }
            
            // Kept for the later isResetVigorous(mCode) checks and setmLayoutID(mCode) calls in
            // the click handler; it stays null in the first-layout mode.
            mCode = item.getCode() ;
            titleView.setText(item.getName());
            GetParameterManager.setmNavigateNote(item.getNavigateNote()); //维护了PlacerParam在用一个Placer中都能拿到数据
            GetParameterManager.setmLayoutID(mCode);//维护了PlacerParam在用一个Placer中都能拿到数据
            //是否开启可变化布局
            if(GetParameterManager.isResetVigorous()){
                // Here drawing waits for the getCustomParameter callback, so the placer area is
                // empty until success or fail returns; both callbacks draw the same way.
                updateWPParameter();
            }else{
                // Draws into the rectangle and bottom containers plus the title side slots, then
                // refreshes the widgets, and only then installs the click handler on that
                // WidgetControler's menu binder.
                new Placer(mOneColumMenu, mResourceId).draw((LinearLayout) findViewById(R.id.rectangle), (LinearLayout) findViewById(R.id.bottomView),ll_title_right,ll_title_left,menuDto);
                WidgetControler.getInstance(this).notifyData();
                initHomeClick();
            }

        }else{
            // The first-layout mode always uses this fixed navigate note instead of one taken from
            // a menu item.
            GetParameterManager.setmNavigateNote("FoodSafetyShop");
            String temporaryAppId = intnet.getStringExtra(TEMPORARYAPPID);
            String temporaryStoreId = intnet.getStringExtra(TEMPORARYSTOREID);
            String temporaryStoreName = intnet.getStringExtra(TEMPORARYSTORENAME);
            String temporaryStoreUrl = intnet.getStringExtra(TEMPORARYSTOREURL);
            String temporaryOrgId = intnet.getStringExtra(TEMPORARYORGID);
            String temporaryOrgName = intnet.getStringExtra(TEMPORARYORGNAME);
            String temporaryStoreStatus = intnet.getStringExtra(TEMPORARYSTORESTATUS);
            GetParameterResponseDTO parameter = GetParameterManager.getParameter();
            // Only app, store, org id and org name go into the shared parameter; store name, URL
            // and status are kept only in the preferences written below. With no parameter,
            // nothing is written here but the preferences are still saved.
            if(parameter != null){
                parameter.setTemporaryAppId(temporaryAppId);
                parameter.setTemporaryStoreId(temporaryStoreId);
                parameter.setTemporaryOrgId(temporaryOrgId);
                parameter.setTemporaryOrgName(temporaryOrgName);
                GetParameterManager.setParameter(parameter);
            }
            //为了刷新数据时数据库适配器更新选中状态是用到，或者暂时保存店铺信息
            saveStroeData(temporaryAppId,temporaryStoreId,temporaryStoreName,temporaryStoreUrl,temporaryOrgId,temporaryOrgName,temporaryStoreStatus);

            // Stores the app id in StorePlacerCache before the placer draws.
            StorePlacerCache.getInstance(this).setCache(temporaryAppId);
            titleView.setText(temporaryStoreName);


            //画面placer部分调用
            com.jh.placerTemplate.placer.Placer.draw((LinearLayout) findViewById(R.id.rectangle),(RelativeLayout)findViewById(R.id.include_nav_return_layout), menuDto);
          //常驻自定义控制类调用
            com.jh.placerTemplate.placer.WidgetControler.getInstance(this).notifyData();
        }
        
        // Runs for both branches, so the back icon and title colour follow the theme once the
        // views exist.
        applySkin();
        
    }

    private  String mCode;

    private PullToRefreshView pullToRefreshView;
    private LinearLayout activityView;

    private LinearLayout loading_ll;
    private Animation loadAnimation;
    private TextView titleView;
    private ImageView ivBack;
    private LinearLayout ll_title_right;
    private LinearLayout ll_title_left;

    /**
     * 初始化页面view
     */
    private void initView() {
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.enterpriserefreshview);
        // Both pulls start disabled; they are turned on later through setNoRefresh and
        // setNoAddMore, or by a StopRefreshListViewEvent for the footer.
        pullToRefreshView.setNoAddMore(true);
        pullToRefreshView.setNoRefresh(true);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);
        
        ivBack = (ImageView) findViewById(R.id.iv_return);
        ll_title_right = (LinearLayout)findViewById(R.id.ll_title_right);
        ll_title_left = (LinearLayout)findViewById(R.id.ll_title_left);
        ivBack.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
    }



    private String mOneColumMenu;
    /**
     * 开启业务参数可变化模式布局
     */
    private void updateWPParameter() {
        // On success, a non-empty org name replaces the menu title; on failure, a non-empty error
        // is shown as a toast. Either way the page is then drawn exactly as in the direct path of
        // onCreate.
        GetParameterManager.getCustomParameter(new GetParameterCallBack() {
            @Override
            public void success(GetParameterResponseDTO respDTO) {
                if(!TextUtils.isEmpty(respDTO.getOrgName())){
                    //更新标题
                    TextView title = (TextView) findViewById(R.id.title);
                    title.setText(respDTO.getOrgName());
                }
                new Placer(mOneColumMenu, mResourceId).draw((LinearLayout) findViewById(R.id.rectangle), (LinearLayout) findViewById(R.id.bottomView),ll_title_right,ll_title_left,menuDto);
                WidgetControler.getInstance(RectangleTwoStageActivity.this).notifyData();
                initHomeClick();
            }

            @Override
            public void fail(String error) {
                if(!TextUtils.isEmpty(error)){
                    BaseToastV.getInstance(RectangleTwoStageActivity.this).showToastShort(error);
                }
                new Placer(mOneColumMenu, mResourceId).draw((LinearLayout) findViewById(R.id.rectangle), (LinearLayout) findViewById(R.id.bottomView),ll_title_right,ll_title_left,menuDto);
                WidgetControler.getInstance(RectangleTwoStageActivity.this).notifyData();
                initHomeClick();
            }
        });

    }

    @Override
    public void setNoRefresh(boolean isNoRefresh) {
        pullToRefreshView.setNoRefresh(isNoRefresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Resets the static menuDto on every pause, matching the reset at the start of onCreate.
        Placer.menuDto = null;
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleans the widget controller before unregistering from events.
        WidgetControler.getInstance(this).clean();
        EventControler.getDefault().unregister(this);
    }

    
    /**
     * The passed view must contain custom_content_loading_image; the animation starts on that
     * child before the whole view is made visible.
     */
    public void loading_ing(View view) {
        loadAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_anim);// 加载动画
        View imageView = view.findViewById(R.id.custom_content_loading_image);
        imageView.startAnimation(loadAnimation);
        view.setVisibility(View.VISIBLE);// 显示默认界面
    }

    /**
     * Uses GONE, so the loading view no longer takes up layout space.
     */
    public void loading_finish(View view) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Queued before the network check as the 10 s fallback; without a network, the toast
        // appears and the header completes at once, and otherwise a RefreshEvent asks the page
        // content to reload.
        mHandler.sendEmptyMessageDelayed(REFRESH_OK, 10000);
        if (!NetworkUtils.isNetworkAvailable(AppSystem.getInstance().getContext())) {
            BaseToastV.getInstance(this).showToastShort("当前网络连接不可用");
            pullToRefreshView.onHeaderRefreshComplete();
        } else {
            EventControler.getDefault().post(new  RefreshEvent("", 0));
        }

    }

    /**
     * Only events marked isTwo are handled, the same flag that onFooterRefresh sets. isLoad true
     * keeps the footer able to load more, and false disables it.
     */
    public void onEventMainThread(StopRefreshListViewEvent event) {
        if (event.isTwo()) {
            pullToRefreshView.onHeaderRefreshComplete();
            pullToRefreshView.onFooterRefreshComplete();
            pullToRefreshView.setNoAddMore(!event.isLoad());
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the thread that builds the
     * activity and handles the two message codes defined above.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case REFRESH_OK:
                    // The loading view is hidden only when it exists and is currently visible.
                    if (null != loading_ll && loading_ll.getVisibility() == View.VISIBLE) {
                        loading_finish(loading_ll);
                    }
                    if (pullToRefreshView != null){
                        pullToRefreshView.onHeaderRefreshComplete();
                    }
                    break;
                case AUTO_REFRESH_DATA:
                    // Puts the refresh view into its header refreshing state from code instead of
                    // by a user pull.
                    pullToRefreshView.headerRefreshing();
                    break;
            }

        };
    };

    @Override
    public void addActivityView(View view, SkinCompatSupportable attrs) {
        // The view is appended only when the container exists, and the container is made visible
        // first.
        if (null != activityView) {

            activityView.setVisibility(View.VISIBLE);
            activityView.addView(view);
        }
    }
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Marks the request as two-stage with refresh type 2, and onEventMainThread only accepts
        // stop events carrying the same two flag.
        RefreshListViewEvent refreshEvent = new RefreshListViewEvent("", 0);
        refreshEvent.setTwo(true);
        refreshEvent.setRefreshType(2);
        EventControler.getDefault().post(refreshEvent);
    }

    @Override
    public void setNoAddMore(boolean isNoAddMore) {
        // Part of IrectangleTwoStageActivity; switches the footer load-more pull on or off.
        pullToRefreshView.setNoAddMore(isNoAddMore);
    }
    
    @Override
    public void onClick(View v) {
        // Clears the temporary store state before closing, the same as the back key.
        if (v.getId() == R.id.iv_return) {//关闭
            clearStoreInfoCache();
            finish();
        }
        
    }

    /**
     * Time of the last accepted click. It starts at 0, so the first click always passes the 1000
     * ms check.
     */
    private long lastClickTime = 0;//单击的时间


    /**
	 * 初始化单击处理事件
	 */
    private void initHomeClick() {
        // Replaces the menu binder's handler. Each click is debounced, then the domain is
        // replaced, then authority is checked, and then the first matching business or type branch
        // below runs.
        WidgetControler.getInstance(this).getMenuBinder().setHandler(new DefaultMenuClickHandler(){

            @Override
            public boolean click(final Context context, final JHMenuItem item) {

                boolean result = true;
                // The layout id is cleared on every click, including rejected ones; only the
                // variable-layout branches set it back to mCode.
                GetParameterManager.setmLayoutID("");
                long c = System.currentTimeMillis();//该点击的时间
                // A rejected click returns false, so no navigation or refresh happens.
                if (c - lastClickTime <= MIN_CLICK_DELAY_TIME)
                {
                    result = false;
                } else {
                    lastClickTime = c;
                    //更换域名
                    IPublicClientCache mPublicClientCache =(IPublicClientCache) ImplerControl
                            .getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME,
                                    "IPublicClientCache", null);
                    if(mPublicClientCache != null){
                        // Done before the authority checks and routing, so every later branch sees
                        // the item after domainReplace.
                        mPublicClientCache.domainReplace(item);
                    }

                        if(mIGetAuthority != null) {
                            // Items flagged as news-cancel are checked first with authority 0;
                            // when showToast returns false, the click is consumed and nothing
                            // opens.
                            if(item.isNewsCancel() && !mIGetAuthority.showToast(context,"PlacerAuthority",0, item.getNavigateNote()))
                                return true;

                            // General check using the item's authority and the page's menuDto; a
                            // false showToast consumes the click.
                            int authority = mIGetAuthority.getAuthority(item.getAuthority(), "PlacerAuthority", menuDto, null);
                            if (!mIGetAuthority.showToast(context,"PlacerAuthority",authority, item.getNavigateNote()))
                            {
                                return true;
                            }
                            // NewsColumn items get a further check against the authority group
                            // parsed from their extended JSON; if parsing fails, sideiItemDto
                            // stays null and this check is skipped.
                            if("NewsColumn".equals(item.getBusiness())){
                                //权限验证
                                String extended = item.getExtended();
                                extended = extended.trim();
                                SideiItemDto sideiItemDto = null;
                                try {
                                    sideiItemDto = GsonUtil.parseMessage(extended, SideiItemDto.class);
                                } catch (GsonUtil.JSONException e) {
                                    e.printStackTrace();
                                }
                                if(sideiItemDto != null){
                                    authority = mIGetAuthority.getAuthority(sideiItemDto.getAuthorityGroup(), "PlacerAuthority", null);
                                    if (!mIGetAuthority.showToast(context,"PlacerAuthority",authority, item.getNavigateNote()))
                                    {
                                        return true;
                                    }
                                }


                            }
                        }
                        // Home clicks do not navigate; they schedule AUTO_REFRESH_DATA after 300
                        // ms and return true.
                        if (item.getBusiness().equals("home") || item.getBusiness().equals("yijiehome")) {
                            mHandler.sendEmptyMessageDelayed(AUTO_REFRESH_DATA, 300);

                        } else if (!TextUtils.isEmpty(item.getExtended().trim())
                                && item.getType().equals(
                                "function")
                                && !TextUtils.isEmpty(item.getBusiness().trim())) {
                            //是否开启可变化布局
                            if (GetParameterManager.isResetVigorous(mCode)) {
                                // Function items with non-empty extended and business: in
                                // variable-layout mode, the menu id is fetched first by
                                // updateRectangleParameter; otherwise a ClickEvent targeting
                                // RectangleContentActivity is posted right away.
                                GetParameterManager.setmLayoutID(mCode); //解决用同一个placer布局的menuId找不到问题
                                updateRectangleParameter(item);
                            } else {
                                ClickEvent event = new ClickEvent("", 0);
                                event.setContext(RectangleTwoStageActivity.this);
                                event.setObject(item);
                                event.setClas(RectangleContentActivity.class);
                                EventControler.getDefault().post(event);
                            }
                        }else if (item.getType().trim()
                                .equals("function")
                                && !TextUtils.isEmpty(item
                                .getBusiness().trim()) && item
                                .getBusiness()
                                .trim()
                                .equals(TemplateConstants.TEMPLATE_STAGETWO_NAME)) {
                                // Reached only when the branch above did not match, for example
                                // when extended is empty. It opens another two-stage page for the
                                // item's id.
                                Util.goRectangleTwoStage(RectangleTwoStageActivity.this,item.getId());
                        } else if (item.getParentflag() == 1 && item.getJumpType() == 1) {
                            // 需要跳出第三级的列表
                            RectangleThirdStageActivity.startActivity(context, item.getId(), item.getName());
                            // Parent items with jump type 1 open a third-level list and return at
                            // once.
                            return true;
                        }else if (item.getParentflag() == 1) {
                            // 需要跳出更多界面页
                            MoreMenuActivity.StartMoreMenuActivity(context, item.getName(), item.getId(),RectangleContentActivity.class);
                            // Other parent items open the more-menu page, whose entries lead to
                            // RectangleContentActivity.
                            return true;
                        } else {
                            //是否开启可变化布局
                            if (GetParameterManager.isResetVigorous(mCode)) {
                                GetParameterManager.setmLayoutID(mCode); //解决用同一个placer布局的menuId找不到问题
                            }
                            // Any other item falls back to DefaultMenuClickHandler's own handling,
                            // and its return value becomes the result.
                            result = super.click(context, item);
                        }



                }
                // Holds false for a debounced click, the super.click value for the fallback
                // branch, and true for every other path that reaches here.
                return result;
            }

            /**
             * 封装请求条件
             */
            private void updateRectangleParameter(final JHMenuItem item) {
                // Asks for custom parameters using the item name and "2". On response code "2000",
                // the item's id is replaced in place by the returned menu id before the ClickEvent
                // is posted; any other code shows the response message. A failure clears the
                // layout id again.
                GetParameterManager.getCustomParameter(new GetParameterCallBack() {
                    @Override
                    public void success(GetParameterResponseDTO respDTO) {
                        GetParameterManager.setmLayoutID(mCode); //解决用同一个placer布局的menuId找不到问题
                        if("2000".equals(respDTO.getCode())){
                            JHMenuItem item2 = item;
                            item2.setId(respDTO.getMenuId());
                            ClickEvent event = new ClickEvent("", 0);
                            event.setContext(RectangleTwoStageActivity.this);
                            event.setObject(item2);
                            event.setClas(RectangleContentActivity.class);
                            EventControler.getDefault().post(event);
                        }else{
                            BaseToastV.getInstance(RectangleTwoStageActivity.this).showToastLong(respDTO.getMessage());
                        }

                    }

                    @Override
                    public void fail(String error) {
                        GetParameterManager.setmLayoutID("");
                    }
                },item.getName(),"2");
            }

            /**
             * 执行点击事件触发逻辑
             */
            @Override
            public boolean click(Context context, SideiItemDto item) {
                // The SideiItemDto overload skips debounce and authority checks, posts a
                // ClickEvent for RectangleContentActivity, and always reports the click as
                // handled.
                ClickEvent event = new ClickEvent("", 0);
                event.setContext(RectangleTwoStageActivity.this);
                event.setObject(item);
                event.setClas(RectangleContentActivity.class);
                EventControler.getDefault().post(event);
                return true;
            }

        });
    }
    
    //保存店铺的信息，为了刷新数据时数据库适配器更新选中状态是用到，或者暂时保存店铺信息
    private void saveStroeData( String temporaryAppId, String temporaryStoreId, String temporaryStoreName,
            String temporaryStoreUrl, String temporaryOrgId, String temporaryOrgName, String temporaryStoreStatus){
        // Writes the seven temporary store values under fixed keys, which clearStoreInfo removes
        // when the page is left through either back path.
        ShareTemporaryStoreInfoUtil.getInstance(getApplicationContext()).
        putString("storeAppId", temporaryAppId) ;
        ShareTemporaryStoreInfoUtil.getInstance(getApplicationContext()).
        putString("storeId", temporaryStoreId) ;
        ShareTemporaryStoreInfoUtil.getInstance(getApplicationContext()).
        putString("storeName", temporaryStoreName) ;
        ShareTemporaryStoreInfoUtil.getInstance(getApplicationContext()).
        putString("storeUrl", temporaryStoreUrl) ;
        ShareTemporaryStoreInfoUtil.getInstance(getApplicationContext()).
        putString("orgId", temporaryOrgId) ;
        ShareTemporaryStoreInfoUtil.getInstance(getApplicationContext()).
        putString("orgName", temporaryOrgName) ;
        ShareTemporaryStoreInfoUtil.getInstance(getApplicationContext()).
        putString("storeStatus", temporaryStoreStatus) ;
        
    }
    
    /**
     * 手机实体按键点击监听事件
     *
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back-key event clears the state and closes the page; repeat events from a
        // held key and all other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            clearStoreInfoCache();
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    
    private void clearStoreInfoCache() {
        // Undoes the first-layout setup by resetting the four temporary fields in the shared
        // parameter to empty strings, then clearing the stored store info.
        GetParameterResponseDTO parameter = GetParameterManager.getParameter();
        if(parameter != null){
            parameter.setTemporaryAppId("");
            parameter.setTemporaryStoreId("");
            parameter.setTemporaryOrgId("");
            parameter.setTemporaryOrgName("");
            GetParameterManager.setParameter(parameter);
        }
        ShareTemporaryStoreInfoUtil.getInstance(RectangleTwoStageActivity.this).clearStoreInfo();
    }
    
    /** 设置皮肤 */
    @Override
    public void applySkin() {
    	// Both views are null-checked in case the skin is applied before initView has run.
    	super.applySkin();
    	if (ivBack != null) {
    		ivBack.setImageDrawable(JHThemeUtil.getDrawable(RectangleTwoStageActivity.this,R.mipmap.theme_title_back));
    	}
    	if (titleView != null) {
    		titleView.setTextColor(JHThemeUtil.getColor(RectangleTwoStageActivity.this,R.color.theme_title_text));
    	}
    }
}
