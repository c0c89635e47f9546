/*
 * Handles packets of fast-pass-code messages: each message's JSON content is saved in a local
 * database together with the receipt time and the packet's secondary type, and is then announced
 * in several ways. If the fast-pass notice screen is on top, a refresh event is posted. A
 * message-center entry is published with state 1 when that screen is on top and 0 otherwise. A
 * receiver-based system notification is raised only when the lifecycle callback reports no running
 * activity, and a registered notifier also gets a notification that opens the web view at the
 * message's url. The static queue counter supplies the id for both kinds of notification.
 */
package com.jh.jhwebview.message.handler;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jh.callback.PublicActivityLifeCycleCallback;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.message.db.FastPassCodeOperate;
import com.jh.jhwebview.message.model.FastPassCodeMessageDTO;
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

/**
 * 快速通行码消息管理
 */
public class MessageFastPassCodeHandler {

    /**
     * Fixed id given to every message-center entry this class publishes, so all fast-pass entries
     * share one id.
     */
    public static final String MESSAGE_Partol_ID = "msg_fast_pass_code_id";
    /**
     * Static, so every instance shares it; each notification takes the current value and bumps it,
     * and it is never reset.
     */
    private static int queue = 0;
    public void handleMessage(MessagePacket response) {
        parseMessage(response);
    }

    private void parseMessage(MessagePacket response) {
        List<JHMessage> messages = response.getMessages();
        // Fetched once per packet; every message in the loop is inserted through this same helper.
        FastPassCodeOperate fastPassCodeOperate = FastPassCodeOperate.getInstance(AppSystem.getInstance().getContext());
        for (JHMessage message : messages) {
            String content = message.getContent();
            long currentTime = System.currentTimeMillis();
            // The time is stored as a decimal string, and the same currentTime is reused for the
            // message-center entry so both records carry one timestamp.
            fastPassCodeOperate.insertMessage(content, "" + currentTime, response.getProductSecondType());
            // The check is made once per message, and its result drives both the refresh event and
            // the state flag passed on the next lines.
            boolean isForeground = isForeground(AppSystem.getInstance().getContext(), "com.jh.jhwebview.message.ui.activity.FastPassCodeNoticeActivity");
            if (isForeground) {
                EventControler.getDefault().post(new OnFastPassCodeRefreshEvent(2));
            }
            // The classification name is fixed here, unlike the form handler, which passes each
            // message's title.
            saveMessageInMessageCenter(AppSystem.getInstance().getContext(), content, isForeground? 1: 0, "个人信息审核", currentTime);
            showNotificationIntent(content);
            // The lookup is repeated for every message; when it yields null, only this web-view
            // notification is skipped, because storing and publishing have already run.
            IMessageNotify iMessageNotify = (IMessageNotify) ImplerControl.getInstance().getImpl("MessageRemind", "IMessageNotify", null);
            if (iMessageNotify != null) {
                // Gson parses the same content again here; a content string that is empty or not
                // valid JSON skips this notification, and later messages in the packet are handled.
                FastPassCodeMessageDTO fastPassCodeMessageDTO = null;
                try {
                    fastPassCodeMessageDTO = new Gson().fromJson(content, FastPassCodeMessageDTO.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                if (fastPassCodeMessageDTO == null) {
                    continue;
                }
                // The result may be null when the web-view class cannot be loaded; it goes into
                // the Intent unchanged.
                Class<?> clazz = getMainActivity();
                Intent intent = new Intent(AppSystem.getInstance().getContext(), clazz);
                JHWebViewData jhWebViewData = new JHWebViewData();
                jhWebViewData.setUrl(fastPassCodeMessageDTO.getUrl());
                intent.putExtra(JHWebviewConstants.PASSDATA, jhWebViewData);
                // queue++ passes the current value and then increments it, so the first call gets
                // 0 and the next gets 1. The random term gives a value from 300 to 1299 on each
                // call, and it is passed along with the fixed 2000.
                iMessageNotify.messageNotify("FastpassSecurityCode", fastPassCodeMessageDTO.getTitle(), R.drawable.icon,
                        "个人信息审核", fastPassCodeMessageDTO.getTitle(), intent, queue++, null, new Random().nextInt(1000) + 300, 2000);
            }
        }
    }

    /**
     * Loads the web-view activity by its class name, so this module needs no compile-time
     * reference to it, and returns null if the class is missing.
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
     * The context argument is ignored; the result depends only on whether the lifecycle callback
     * reports a running activity.
     */
    public static boolean isForeground(Context context) {
        return PublicActivityLifeCycleCallback.isRunningActivity() != null;
    }

    /**
     * Only the top activity of the foremost task is compared, by its fully qualified class name. A
     * null context or empty name returns false, and so does an empty task list.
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
     * The content must be a JSON object with a "title" string. Otherwise a JSONException is caught
     * and nothing is published. The entry uses the fast-code icon both as a resource id and as an
     * android.resource URI.
     */
    public static void saveMessageInMessageCenter(Context context, String content, int state, String classifyName, long time) {
        try {
            MessageNotifyEvent messageNotify = new MessageNotifyEvent("", state);
            List<BusinessMessageDTO> bContactDtos = new ArrayList<BusinessMessageDTO>();
            BusinessMessageDTO bDto = new BusinessMessageDTO();
            bDto.setBusinessJson("FastpassSecurityCode");
            bDto.setLoginUserId(ContextDTO.getCurrentUserId());
            JSONObject data = new JSONObject(content);
            String title = data.getString("title");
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
            messageNotify.setMsgCode("FastpassSecurityCode");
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
     * The content is parsed anew for each key read below, six times per message.
     */
    private void showNotificationIntent(String content) {
        if (!isForeground(AppSystem.getInstance().getContext())) {
            String name = getValue(content,"title");
            String text = getValue(content, "tip");
            String msg = getValue(content,"content");
            String type = getValue(content, "subType");
            String storeid = getValue(content, "storeId");
            String companyName = getValue(content, "companyName");
            // subType stays -1 when the field is missing or not an integer. For example, "abc"
            // gives -1 and the notification is skipped, while "3" gives 3.
            int subType = -1;
            try {
                subType = Integer.valueOf(type);
            } catch (Exception e) {
            }
            IMessageNotify iMessageNotify = (IMessageNotify) ImplerControl.getInstance().getImpl("MessageRemind", "IMessageNotify", null);
            // A notification needs all of these: a numeric subType, a non-empty title and content,
            // and a registered notifier.
            if (subType != -1 && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(msg) && iMessageNotify != null) {
                // These extras travel with the notification to NotificationReceiver, keyed by the
                // same "flag" business code.
                Intent intent = new Intent(AppSystem.getInstance().getContext(), NotificationReceiver.class);
                intent.putExtra("flag", "FastpassSecurityCode");
                intent.putExtra("subtype", subType);
                intent.putExtra("companyName", companyName);
                intent.putExtra("storeid", storeid);
                iMessageNotify.messageNotifyBroadcastReceiver("FastpassSecurityCode", text, R.drawable.icon, name, msg,
                        intent, queue++, null, new Random().nextInt(1000) + 300, 2000);
            }
        }
    }

    /**
     * Returns an empty string whenever parsing fails or the key is absent, so callers test for
     * emptiness instead of catching exceptions.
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


}
