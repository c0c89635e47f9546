/*
 * Logs in with a phone number and either a password or a code, then runs the post-login chain. On
 * success loadApp saves the login name, looks up the organisation type and tells the view. Once
 * SelfNoteUtils reports back, it posts login events, starts the message socket through
 * loginSuccessInitSocket and closes the activity. On failure the view and a long toast receive the
 * error. loginSuccessInitSocket is static and uses one shared executor, so it can run without a
 * presenter.
 */
package com.jh.common.login.presenter;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginAPPTypeManager;
import com.jh.common.login.LoginAppTypeCallBack;
import com.jh.common.login.LoginTask;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.login.callback.ITaskCallBack;
import com.jh.common.login.event.LoginFailNotifyCCPEvent;
import com.jh.common.login.event.LoginSuccessEvent;
import com.jh.common.login.event.LoginSuccessNotifyCCPEvent;
import com.jh.common.login.interfaceview.InterfaceLoginView;
import com.jh.common.login.task.OrgLoginTask;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.common.noteself.OnCheckNoteWork;
import com.jh.common.noteself.SelfNoteUtils;
import com.jh.common.utils.SettingConfigDao;
import com.jh.cplusmessagecomponentinterface.event.InitSocketEvent;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.fragment.BaseActivity;
import com.jh.getcode.GetCodeManager;
import com.jh.multidex.MultiDexApplication;
import com.jh.util.GsonUtil;
import com.jh.utils.UpdateOrgInfoUtils;
import com.pelmedor.commonlib.R;

import java.util.List;

public class LoginPresenter {

    private BaseActivity context;

    private InterfaceLoginView loginView;

    private SettingConfigDao configDao;

    /**
     * Passed into the second LoginSuccessEvent along with businessType as its request code.
     */
    private String businessMsg;

    private int businessType;

    public LoginPresenter(BaseActivity context, InterfaceLoginView loginView, SettingConfigDao configDao,
                          String businessMsg, int businessType) {
        this.context = context;
        this.loginView = loginView;
        this.configDao = configDao;
        this.businessMsg = businessMsg;
        this.businessType = businessType;
    }

    public void loadApp(String phoneNum, String password, boolean isCodeLogin) {

        MultiDexApplication.getProcessName(context, android.os.Process.myPid());

        // Marks the latest login as not third-party before the request starts, so the flag is set
        // whether the login succeeds or fails.
        SharedPreferencesUtil.getInstance().setLastestLoginISThirdpart(false);
        new LoginTask(context).asyncLogin(phoneNum, password, isCodeLogin, new LoginTask.ILoginResult() {
            @Override
            public void success(String account, String password) {
                configDao.saveLoginName(true);
                //获取用户所在组织的类型
                LoginAPPTypeManager.getInstance().getUserIdentity(new LoginAppTypeCallBack() {
                    @Override
                    public void apptype(int apptype, String orgId, String orgCreatorId) {
                        if (apptype == 2) {
                            GetCodeManager.getCode(null);
                        }
                    }
                });
                loginView.onLoginSuccess();
                // Everything after the self-note check runs inside its callback, in order: a bare
                // LoginSuccessEvent, the toast, socket setup, then a second LoginSuccessEvent
                // carrying businessType, businessMsg and the activity, and finally closing the
                // activity.
                SelfNoteUtils.checkSelfNote(context, new OnCheckNoteWork() {
                    @Override
                    public void onState(boolean isShow) {
                        LoginSuccessEvent event = new LoginSuccessEvent();
                        EventControler.getDefault().post(event);

                        context.showToast(R.string.login_success);
                        loginSuccessInitSocket();
                        LoginSuccessEvent loginSuccessEvent = new LoginSuccessEvent();
                        loginSuccessEvent.setRequestCode(businessType);
                        loginSuccessEvent.setBusinessMsg(businessMsg);
                        loginSuccessEvent.setContext(context);
                        EventControler.getDefault().post(loginSuccessEvent);
                        dealStartApp(context);
                        // When isShow is true, the activity closes after a 1000 ms delay posted on
                        // a Handler; otherwise it closes at once.
                        if (isShow) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    context.finish();
                                }
                            }, 1000);
                        } else {
                            context.finish();
                        }

                    }
                });

            }

            @Override
            public void failed(String errorMessage) {
                // The view gets the raw message, which may be null or empty; the fallback text
                // below applies only to the toast.
                loginView.onLoginFild(errorMessage);
                if (errorMessage == null || errorMessage.equals(""))
                    errorMessage = context.getString(R.string.login_fail);
                BaseToastV.getInstance(context).showToastLong(errorMessage);
            }
        });
    }

    private static ConcurrenceExcutor excutor = new ConcurrenceExcutor(10);

    /**
     * Does nothing when ContextDTO holds no original string. Otherwise it parses that string as
     * ReturnInfo and re-serialises only the inner ContextDTO, which OrgLoginTask sends along with
     * the user id. The socket is started with the app id and user id before the task is queued.
     */
    public static void loginSuccessInitSocket() {
        String contextString = ContextDTO.getOriginString();
        if (contextString != null) {
            String userId = ContextDTO.getInstance().getLoginUserID();
            ContextDTO.ReturnInfo returnInfo = GsonUtil.parseMessage(contextString, ContextDTO.ReturnInfo.class);
            contextString = GsonUtil.format(returnInfo.getContextDTO());
            SocketApi.getInstance(AppSystem.getInstance().getContext()).initSocket(AppSystem.getInstance().getAppId(), ContextDTO.getUserId());
            OrgLoginTask orgLoginTask = new OrgLoginTask(AppSystem.getInstance().getContext(), userId, contextString, new ITaskCallBack() {
                @Override
                public void success(Object obj) {
                    // Sets the last user's status code to 1, then posts LoginSuccessNotifyCCPEvent
                    // and an InitSocketEvent with message type "oa_msg", in that order.
                    UpdateOrgInfoUtils.getInstance().setUserStatusCode(AppSystem.getInstance().getContext(), ILoginService.getIntance().getLastUserId(), 1);
                    LoginSuccessNotifyCCPEvent event = new LoginSuccessNotifyCCPEvent();
                    EventControler.getDefault().post(event);//通知登录请求成功
                    // 登录成功初始化底层通信框架
                    InitSocketEvent initEvent = new InitSocketEvent();
                    initEvent.setContext(AppSystem.getInstance().getContext());
                    initEvent.setMsgType("oa_msg");
                    EventControler.getDefault().post(initEvent);
                }

                @Override
                public void fail(Object obj) {
                    LoginFailNotifyCCPEvent event = new LoginFailNotifyCCPEvent();
                    // The failure object is cast to String, so the task must report a String or
                    // null here or a ClassCastException follows.
                    event.setError((String) obj);
                    EventControler.getDefault().post(event);
                }
            });
            // With an empty user id, the org login task is never queued. A JHException is thrown
            // and caught at once only to print its stack trace, so neither CCP event is posted.
            if (!TextUtils.isEmpty(userId)) {
                excutor.appendTask(orgLoginTask);
            } else {
                try {
                    throw new JHException("Network_requests_userId_is_empty");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Reads up to two running tasks and the activity count of the first; a null list ends the
     * method early.
     */
    @SuppressWarnings("deprecation")
    private void dealStartApp(Context context) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager
                .getRunningTasks(2);
        if (runningTaskInfos == null) {
            return;
        }

        int numAcs = runningTaskInfos.get(0).numActivities;
        if (numAcs <= 1) {

        }
    }

}
