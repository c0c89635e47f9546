/*
 * Shows one menu tab whose content comes from a locally copied resource component. The constructor
 * builds or parses a JHMenuItem, and onCreate derives componentName from its local URL.
 * onViewCreated registers for copy callbacks and may call doData, which reads copy status and
 * either queues ResourcesTask, calls onCompleted, or calls dealUpdate. onCompleted checks that the
 * local page file exists, draws the content through ViewPresenterControl and may request an
 * update. The alreadyLoadUrl flag is shared between the callbacks so onAllCompleted does not load
 * a second time. Registration in onViewCreated is paired with unRegister in onDestroyView.
 */
package com.pelmedor.jc6native.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.net.NetworkUtils;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.ui.JHTopTitle;
import com.jh.ui.interfaces.IWidget;
import com.jh.util.GsonUtil;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.ICPlusLogout;
import com.pelmedor.commonlib.R;
import com.pelmedor.cordova.cache.CopyStatusManager;
import com.pelmedor.cordova.common.ComAddressUtil;
import com.pelmedor.cordova.common.ComFilesCopyControl;
import com.pelmedor.cordova.common.CordovaFileUtil;
import com.pelmedor.cordova.common.SharePreferenceCordova;
import com.pelmedor.cordova.core.ICopyFileCallBack;
import com.pelmedor.cordova.serviceImpl.ResourcesUpdateServiceImpl;
import com.pelmedor.cordova.task.ResourcesTask;
import com.pelmedor.jc6native.model.ViewDataCache;
import com.pelmedor.jc6native.presenter.ViewPresenterControl;
import com.pelmedor.jc6native.task.GetTurnsFigureAndPgCtIcnLnkTask;

/**
 * 办公标签
 */
public class Jc6OfficeFragment extends Fragment implements ICopyFileCallBack {

    /**
     * Evaluates to 20180; handleMessage reacts only to this what value and ignores all others.
     */
    private final static int messageWhat=2018*10;
    private FragmentActivity activity;
    private String componentName;
    private boolean alreadyLoadUrl;
    private JHTopTitle title;
    private JHMenuItem item;
    private String mValue;
    /**
     * Default remote URL for the built-in item; onCompleted passes it to the update service when
     * the local file is missing.
     */
    private static final String Url="oaserver:jcplusclientOAPlus/view/login/login.html?hideShare=1&amp;hideTitle=1&amp;titleBase=5oiR&amp;jhFragment=1&amp;showTabName=3&amp;jhCordova=1&amp;jhParams=[userId|userName|deptName|appSign|appId|appServer]&amp;state=tallelin";
    /**
     * Default local URL, used for the built-in item and as the fallback in onCreate when the item
     * has no local URL.
     */
    private static final String loctionUrl="file:///android_asset/www/OAPlus/view/login/login.html?hideTitle=1&amp;titleBase=5oiR&amp;title=5oiR&amp;jhFragment=1&amp;showTabName=3&amp;jhFragment=1&amp;jhCordova=1&amp;jhParams=[userId|userName|deptName|appSign|appId|appServer]&amp;state=tallelin&amp;serviceUrl=oaserver:jcplusclient";
    private static final String reqError_400="400";
    private LinearLayout ll_office_content;
    /**
     * Set true in onCreate and flipped on every onResume, so the badge task runs on alternate
     * resumes.
     */
    private boolean reqTimes;
    private String isForce;

    public Jc6OfficeFragment(){

    }

    /**
     * A non-empty value is parsed from JSON into a JHMenuItem; an empty one builds the default
     * office item. The business names are then rewritten, because showView maps "JoaToffice" to
     * view type 1 and anything else to 3. The null checks guard against the parse returning no
     * item.
     */
    public Jc6OfficeFragment(String value){
        mValue=value;
        if (!TextUtils.isEmpty(value)) {
            item = GsonUtil.parseMessage(value,JHMenuItem.class);
        }else {
            item=new JHMenuItem();
            item.setBusiness("JoaNativeOffice");
            item.setURL(Url);
            item.setName("办公");
            item.setLocalUrl(loctionUrl);
        }
        if (item != null && "JoaNativeOffice".equalsIgnoreCase(item.getBusiness())){
            item.setBusiness("JoaToffice");
        }else if (item != null && "JoaNativeMyself".equalsIgnoreCase(item.getBusiness())){
            item.setBusiness("JoaTMyself");
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case messageWhat:
                    // Looks up the logout implementation; it acts only when one is found and the
                    // fragment is still attached to an activity.
                    ICPlusLogout  iCPlusLogout = (ICPlusLogout) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME, "ICPlusLogout", null);
                    if(iCPlusLogout!= null && getActivity() instanceof Activity){
                        getActivity().finish();
                        iCPlusLogout.cplusLogout(getActivity(),"密码已修改，请重新验证登录");
                    }
                    break;
            }
            // Runs for every message, whether or not its what value matched.
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for the later toasts and update calls, which may run from copy callbacks.
        activity = getActivity();
        String url = "";
        if (item != null) {
            url = item.getLocalUrl();
        }
        if (TextUtils.isEmpty(url)) {
            url = loctionUrl;
        }
        // The local URL is switched to https before the component name is extracted. An empty
        // result makes onViewCreated show the address-error toast instead of loading.
        componentName = CordovaFileUtil
                .getComNameByUrl(NetworkUtils.replaceHttpToHttps(url));
        reqTimes=true;
    }
    /**
     * Branches on the overall copy status and this component's status. If the overall status is 0,
     * it queues ResourcesTask. If the overall status is 1, it loads only when the component status
     * is 2. If the overall status is 2, it loads when the component status is 2 and otherwise
     * calls dealUpdate. Any other combination does nothing here and waits for a copy callback.
     */
    private void doData(){

        int comStatus=CopyStatusManager.getInstance().getAllComCopyStatus();
        int status= CopyStatusManager.getInstance().getComCopyStatus(componentName);
        if (comStatus==0){
                JHTaskExecutor.getInstance().addTask(ResourcesTask.newInstance());
        }else if (comStatus==1){
            if (status==2){
                onCompleted(componentName,false);
            }
        }else if (comStatus==2){
            if (status==2){
                onCompleted(componentName,false);
            }else {
                dealUpdate();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_office, null);
        title=(JHTopTitle) view.findViewById(R.id.jhtoptitle_office_titile);
        IWidget widget= title.getWidget(1);
        // Without a menu value, widget 1 finishes the host activity; for an item given by value it
        // is hidden.
        if(TextUtils.isEmpty(mValue)){

            widget.setOnJHClickListener(new MyListener());
        }else{
            widget.setVisible(View.GONE);
        }
        ll_office_content=(LinearLayout) view.findViewById(R.id.ll_office_content);
        if(item!=null){
            title.setText(0,item.getName());
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registered before doData so that copy callbacks fired while loading reach this fragment.
        ComFilesCopyControl.getInstance().register(this);
        if (TextUtils.isEmpty(componentName)) {
            Toast.makeText(activity, "加载失败-地址错误", Toast.LENGTH_SHORT).show();
        } else if(TextUtils.isEmpty(mValue)) {
            doData();
        }
    }



    /**
     * 更新
     */
    private void dealUpdate() {
        //更新业务组件（可以抽取封装）
        if (componentName.equals("www")) {
            ResourcesUpdateServiceImpl abstractUpdateService = new ResourcesUpdateServiceImpl();
            abstractUpdateService.updateWithH5NotExist(activity, componentName,
                    null, null);
        }
    }

    /**
     * 加载成功
     */
    @Override
    public void onCompleted(final String comName, final boolean fromUpdate) {
        //开始加载业务页面（可以抽取封装）
        if (item != null && componentName.equals(comName)) {
            String localUrl = item.getLocalUrl();
            String newUrl=ComAddressUtil
                    .changeAssetsUrlToSDCardUrl(NetworkUtils
                            .replaceHttpToHttps(localUrl));
            String newS = newUrl.replace("file:///", "");
            int loc = newS.indexOf("?");
            // 去掉查询参数，得到本地文件路径
            String url = loc >= 0 ? newS.substring(0, loc) : newS;
            ViewDataCache.getInstance().saveImagePath(url, componentName);

            boolean isFileExist = CordovaFileUtil.isSDCardFileExist(url);
            ResourcesUpdateServiceImpl abstractUpdateService = new ResourcesUpdateServiceImpl();
            // An update check for "www" is requested only on a normal load, not when the callback
            // itself came from an update.
            if (isFileExist) {
                showView();
                if (componentName.equals("www")
                        && !fromUpdate) {
                    abstractUpdateService.updateWithH5Exist(activity,
                            comName, null);
                }
            } else {
                // With no local file, "www" asks the update service to fetch using the item's
                // https main URL; other components just show the failure toast.
                if (componentName.equals("www")
                        && !fromUpdate) {
                    String mainMenUrl = NetworkUtils
                            .replaceHttpToHttps(item.getURL());
                    abstractUpdateService.updateWithH5NotExist(activity,
                            comName, mainMenUrl, null);
                } else {
                    Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
            // Set whether or not the view was drawn, so onAllCompleted will not try again.
            alreadyLoadUrl = true;
        }
    }

    private void showView() {
        ViewPresenterControl.getInstance().drawView(ll_office_content, "JoaToffice".equals(item.getBusiness()) ? 1 : 3);
    }

    @Override
    public void onFaild(final String comName, String errorMsg, boolean fromUpdate) {
        // The failure is handled only when it concerns this component.
        if (componentName.equals(comName)) {
            Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
            // dealUpdate is skipped when the failure came from an update, so a failed update does
            // not start another one.
            if (!fromUpdate){
                dealUpdate();
            }
            alreadyLoadUrl = true;
        }
    }

    @Override
    public void onAllCompleted() {
        //开始加载业务页面（可以抽取封装）
        if (!alreadyLoadUrl) {
            int status=CopyStatusManager.getInstance().getComCopyStatus(componentName);
            if (status==2){
                onCompleted(componentName,false);
            }else {
                Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
                dealUpdate();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ComFilesCopyControl.getInstance().unRegister(this);
    }

    public class MyListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        // Worked trace: on the first resume reqTimes is true, so the task is queued and the flag
        // becomes false. The second resume queues nothing and sets the flag back to true, and the
        // third queues again.
        if (reqTimes){
            ConcurrenceExcutor.getInstance().addTask(new GetTurnsFigureAndPgCtIcnLnkTask());
        }
        if (reqTimes){
            reqTimes=false;
        }else {
            reqTimes=true;
        }
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the preference is "1", every reveal reloads. Otherwise it reloads only on a reveal
        // before anything has loaded and only with a valid componentName.
        isForce= SharePreferenceCordova.getInstance(AppSystem.getInstance().getContext()).getIsForce();
        if (isForce.equals("1")){
            if(!hidden){
                doData();
            }
        }else{
            if((!hidden) && (!alreadyLoadUrl) && !TextUtils.isEmpty(componentName)){
                doData();
            }
        }
        super.onHiddenChanged(hidden);
    }

}
