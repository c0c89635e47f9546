/*
 * Handles packets of form messages: each message's JSON content is saved in a local database with
 * the receipt time and the packet's secondary type. A refresh event is posted when the form notice
 * screen is on top. The message is then published to the message center under its own title, with
 * its "content" text as the body. If the lifecycle callback reports no running activity, a
 * receiver-based notification is raised; otherwise a toast is shown on the main thread. A
 * registered notifier also gets a notification that opens the web view at the message's url.
 * Unlike the fast-pass handler, invalid JSON stops the packet.
 */
package com.jh.jhwebview.message.handler;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jh.callback.PublicActivityLifeCycleCallback;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.message.ToastManager;
import com.jh.jhwebview.message.db.FormMessageOperate;
import com.jh.jhwebview.message.model.FormMessageDTO;
import com.jh.jhwebview.message.model.OnFastPassCodeRefreshEvent;
import com.jh.jhwebview.message.receive.NotificationReceiver;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.IMessageNotify;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFormHandler {

    /**
     * Fixed id shared by every form entry published to the message center.
     */
    public static final String MESSAGE_Partol_ID = "msg_form_code_id";
    /**
     * Shared by every instance and never reset; each notification takes the next value.
     */
    private static int queue = 0;
    /**
     * Any JSONException from parsing a message propagates out, so messages after a bad one in the
     * same packet are not handled.
     */
    public void handleMessage(MessagePacket response) throws JSONException {
        parseMessage(response);
    }

    private void parseMessage(MessagePacket response) throws JSONException {
        List<JHMessage> messages = response.getMessages();
        FormMessageOperate formMessageOperate = FormMessageOperate.getInstance(AppSystem.getInstance().getContext());
        for (JHMessage message : messages) {
            String content = message.getContent();
            long currentTime = System.currentTimeMillis();
            // The insert runs before the JSON is read, so a message with bad content is still
            // stored before the exception aborts the loop.
            formMessageOperate.insertMessage(content, "" + currentTime, response.getProductSecondType());
            boolean isForeground = isForeground(AppSystem.getInstance().getContext(), "com.jh.jhwebview.message.ui.activity.FormNoticeActivity");
            if (isForeground) {
                EventControler.getDefault().post(new OnFastPassCodeRefreshEvent(2));
            }
            // getString throws when "title" or "content" is missing, which ends processing of this
            // and every later message.
            JSONObject fastPassCodeMessageDTO = new JSONObject(content);
            String title = fastPassCodeMessageDTO.getString("title");
            String mContent = fastPassCodeMessageDTO.getString("content");
            // The title becomes the message-center classification name, so each form entry is
            // grouped under its own title.
            saveMessageInMessageCenter(AppSystem.getInstance().getContext(), content, isForeground? 1: 0, title, currentTime);
            showNotificationIntent(content);
            IMessageNotify iMessageNotify = (IMessageNotify) ImplerControl.getInstance().getImpl("MessageRemind", "IMessageNotify", null);
            if (iMessageNotify != null) {
                // Content that reached this point has already parsed as a JSON object with a title
                // and a content field.
                FormMessageDTO formMessageDTO = new Gson().fromJson(content, FormMessageDTO.class);
                Class<?> clazz = getMainActivity();
                Intent intent = new Intent(AppSystem.getInstance().getContext(), clazz);
                JHWebViewData jhWebViewData = new JHWebViewData();
                jhWebViewData.setUrl(formMessageDTO.getUrl());
                intent.putExtra(JHWebviewConstants.PASSDATA, jhWebViewData);
                // queue++ hands out 0, then 1, and so on. The random term gives a value from 300
                // to 1299 for each call.
                iMessageNotify.messageNotify("PelmedorEpidemicCode", formMessageDTO.getTitle(), R.drawable.icon,
                        title, mContent, intent, queue++, null, new Random().nextInt(1000) + 300, 2000);
            }
        }
    }

    /**
     * Returns null when the web-view activity class cannot be loaded, and the Intent is built with
     * that value.
     */
    private Class<?> getMainActivity() {
        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.jh.jhwebview.activity.JHWebViewActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clazz;
    }

    /**
     * The context is unused; the result is true when the lifecycle callback reports a running
     * activity.
     */
    public static boolean isForeground(Context context) {
        return PublicActivityLifeCycleCallback.isRunningActivity() != null;
    }

    /**
     * Only the top activity of the first running task is compared. A null context or empty name
     * gives false.
     */
    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if(className.equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The body shown in the message center is the "content" field, not the title. A parse failure
     * is caught here, so this method itself never throws.
     */
    public static void saveMessageInMessageCenter(Context context, String content, int state, String classifyName, long time) {
        try {
            MessageNotifyEvent messageNotify = new MessageNotifyEvent("", state);
            List<BusinessMessageDTO> bContactDtos = new ArrayList<BusinessMessageDTO>();
            BusinessMessageDTO bDto = new BusinessMessageDTO();
            bDto.setBusinessJson("PelmedorEpidemicCode");
            bDto.setLoginUserId(ContextDTO.getCurrentUserId());
            JSONObject data = new JSONObject(content);
            String title = data.getString("content");
            bDto.setMessageContent(title);
            bDto.setMessageId(MESSAGE_Partol_ID);
            bDto.setMessageName(classifyName);
            bDto.setMessageTime(time);
            bDto.setMessageHead("");
            bDto.setMessageType(1);
            bDto.setDefaultId(R.drawable.ic_fastcode_msg);
            bDto.setMessageBitmapHead(getResourcesUri(context, R.drawable.ic_fastcode_msg));
            bContactDtos.add(bDto);
            messageNotify.setBusinessMessages(bContactDtos);
            messageNotify.setMsgCode("PelmedorEpidemicCode");
            // 发布消息
            EventControler.getDefault().post(messageNotify);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    private static String getResourcesUri(Context context, @DrawableRes int id) {
        android.content.res.Resources resources = context.getResources();
        String uriPath = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(id) + '/' + resources.getResourceTypeName(id) + '/' +
                resources.getResourceEntryName(id);
        return uriPath;
    }

    /**
     * Holds the most recently posted toast task and is overwritten by each call to noticeToast.
     */
    private Runnable runnable;
    /**
     * The fields are read before the foreground test because the toast branch needs the title,
     * content and url too.
     */
    private void showNotificationIntent(String content) {
        String name = getValue(content,"title");
        String text = getValue(content, "tip");
        String msg = getValue(content,"content");
        String type = getValue(content, "subType");
        String storeid = getValue(content, "storeId");
        String companyName = getValue(content, "companyName");
        String url = getValue(content, "url");
        if (!isForeground(AppSystem.getInstance().getContext())) {
            // A missing or non-numeric subType leaves -1, which suppresses the notification. For
            // example, "2" gives 2.
            int subType = -1;
            try {
                subType = Integer.valueOf(type);
            } catch (Exception e) {
            }
            IMessageNotify iMessageNotify = (IMessageNotify) ImplerControl.getInstance().getImpl("MessageRemind", "IMessageNotify", null);
            // A notification needs a numeric subType, a non-empty title and content, and a
            // registered notifier.
            if (subType != -1 && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(msg) && iMessageNotify != null) {
                Intent intent = new Intent(AppSystem.getInstance().getContext(), NotificationReceiver.class);
                intent.putExtra("flag", "PelmedorEpidemicCode");
                intent.putExtra("subtype", subType);
                intent.putExtra("companyName", companyName);
                intent.putExtra("storeid", storeid);
                iMessageNotify.messageNotifyBroadcastReceiver("PelmedorEpidemicCode", text, R.drawable.icon, name, msg,
                        intent, queue++, null, new Random().nextInt(1000) + 300, 2000);
            }
        } else {
            // When an activity is running, the system notification is replaced by an in-app toast,
            // even if some fields are empty.
            noticeToast(AppSystem.getInstance().getContext(), name, msg, url);
        }
    }

    /**
     * Returns an empty string for invalid JSON or a missing key; each call parses the content
     * again.
     */
    public String getValue(String content, String key) {
        String value = "";
        try {
            JSONObject jsonObject = new JSONObject(content);
            value = jsonObject.getString(key);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * The toast is posted to the main looper because message handling can run on another thread.
     */
    private void noticeToast(Context context, String title, String content, String url) {
        // 弹出信息
        Handler mainHander = new Handler(Looper.getMainLooper());
        runnable = new Runnable() {
            @Override
            public void run() {
                ToastManager.getInstance(AppSystem.getInstance().getContext()).makeToastSelfViewAnim(title, content, url, R.style.messageToast);
            }
        };
        mainHander.post(runnable);
    }

}
