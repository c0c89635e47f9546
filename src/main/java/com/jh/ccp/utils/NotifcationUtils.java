/*
 * Builds and posts status-bar notifications for incoming chat messages and company messages, and
 * also provides helpers that attach an empty-list placeholder view to list widgets. One shared
 * instance reads the current user's unread counts through SummaryDao and gets a display name and
 * avatar from the group or user DAOs. It picks a title and text from how many chats and messages
 * are unread, and passes them to createNotification. createNotification stores its result in the
 * notification field, which manager.notify posts right after. Chat and company messages are posted
 * under different ids, so each kind replaces only its own earlier notification.
 */
package com.jh.ccp.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.jh.ccp.activity.ChatActivity;
import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.bean.MessageSummary;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.GroupDao;
import com.jh.ccp.dao.SummaryDao;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.message.CCPMessageHandler;
import com.jh.ccp.plug_in.PlatformPlug_in;
import com.jh.common.app.util.CommonUtils;
import com.jh.common.messagecenter.notification.NotifyDto;
import com.jh.common.messagecenter.notification.NotifyManager;
import com.jh.platformComponentInterface.model.MessageItemModel;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lazily created singleton. It keeps the Context from the first getInstance call for its whole
 * life. The ownerid and notification fields are rewritten by each show call and read later within
 * that same call.
 */
public class NotifcationUtils {
    private static NotifcationUtils instance;
    private Context context;
    private NotificationManager manager;
    private GroupDao groupDao;
    private UserInfoDao userDao;
    private Notification notification;
    private String ownerid;
    /**
     * Layout resource ids are reused here as notification ids. Distinct resource ints give each
     * message kind its own slot, so cancel and notify with one id touch only that kind.
     */
    private int notifcationId = R.layout.notifcation_layout;
    private int shreId = R.layout.abs__action_bar_home;
    private int companyId = R.layout.ccp_view_message_layout;//company msg id
    private int applyOrgId = R.layout.notifcation_layout_apply;//apply org msg id

    private String tickerText;
    String temp;

    /**
     * Emoji data is loaded up front so that later getEmojiText calls can convert message text.
     */
    private NotifcationUtils(Context context) {
        this.context = context;
        manager = NotifyManager.getManager().getNotificationManager();
        groupDao = GroupDao.getInstance(context);
        userDao = UserInfoDao.getInstance(context);
        EmojiUtil.getInstace().getEmojiDatas(context);
    }

    /**
     * The synchronized check means only one instance is ever created across threads. Later calls
     * ignore their context argument.
     */
    public static synchronized NotifcationUtils getInstance(Context context) {
        if (instance == null)
            instance = new NotifcationUtils(context);
        return instance;
    }

    /**
     * Posts the notification for one newly received chat message. The unread map from the database
     * does not yet count this message, so this chat's count is raised by one before the text is
     * chosen.
     */
    @SuppressLint("StringFormatMatches")
    public void showNotifcation(MessageSummary summary) {
        // Removes the earlier chat notification before the new one is posted under the same id.
        manager.cancel(notifcationId);

        String time = TimeUtils.formatDateTime(summary.getMessageDate(),
                context);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon);
        String name = "";
        String chatid = summary.getChatid();
        ownerid = CCPMessageHandler.getInstance().getCurrentUserId();
        HashMap<String, Integer> map = SummaryDao.getInstance(context)
                .findUnReadSummary(ownerid);
        // Example: stored {A:2} and a new message in A gives {A:3}; a new message in B instead
        // gives {A:2, B:1}.
        if (map.containsKey(chatid)) {
            int count = map.get(chatid);
            map.put(chatid, count + 1);
        } else {
            map.put(chatid, 1);
        }

        int chattype = summary.getChattype();
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatId", chatid);
        intent.putExtra("chatType", chattype);

        // Chat type 0 is looked up as a group and any other type as a single user. If the lookup
        // returns null, the name stays empty and the app icon stays as the avatar.
        if (chattype == 0) {
            GroupInfoDTO group = groupDao.findGroup(ownerid, chatid);
            if (group != null) {
                name = group.getGroupName();
                String member = group.getMembers();
                bitmap = showGroupHeader(member);
            }
        } else {
            UserInfoDTO user = userDao.getUserInfo(chatid);
            if (user != null) {
                name = user.getName();
                String url = user.getHeaderIcon();
                bitmap = showUserHeader(url, chatid);
            }
        }

        if (TextUtils.isEmpty(name)) {
            name = context.getString(R.string.app_name);
        }

        String title;
        String message;

        int size = map.size();
        // Several chats have unread messages, so the text reports the chat count and the total
        // message count. The avatar returns to the app icon because no single chat is meant.
        // Example: {A:2, B:1} gives size 2 and count 3.
        if (size > 1) {
            int count = 0;
            for (String key : map.keySet()) {
                count += map.get(key);
            }
            tickerText = String.format(context.getString(R.string.str_recive_n_message), count);
            title = context.getString(R.string.app_name) + tickerText;
            message = format(R.string.str_recive_n_user_message, size, count);
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        } else {
            // Only this chat is unread here, and its entry is present because it was put just
            // above.
            int count = map.get(chatid);
            // Example: {A:3} shows the chat name as title and a three-message text instead of the
            // message body.
            if (count > 1) {
                title = name;
                message = format(R.string.str_recive_n_message, count);
            } else {
                tickerText = context.getString(R.string.str_recive_1_message);
                title = name + tickerText;
                int filetype = summary.getFiletype();
                String content = summary.getContent();

                String fromid = summary.getFromid();
                String fromname = "";
                // In group chats the body is prefixed with "sender:". The prefix is skipped when
                // the sender id is empty, equals the chat id, has no stored user, or has an empty
                // name.
                if (chattype == 0 && !TextUtils.isEmpty(fromid) && !fromid.equals(chatid)) {
                    UserInfoDTO user = userDao.getUserInfo(fromid);
                    if (user != null) {
                        fromname = user.getName();
                        if (!TextUtils.isEmpty(fromname)) {
                            fromname += ":";
                        }
                    }
                }


                // file type 0 is plain text; other types are formatted first
                if (filetype == 0) {
                    content = EmojiUtil.getInstace().getEmojiText(context,
                            content);
                } else {
                    content = StringUtils.fileTypeFormat(context, filetype,
                            content);
                    // Type 7 text is passed through emoji conversion again after its type-specific
                    // formatting.
                    if (7 == filetype) {
                        content = EmojiUtil.getInstace().getEmojiText(context, content);
                    }
                }
                message = fromname + content;
            }
        }

        // The ticker always reads as one message from this name, even in the branches that report
        // several messages.
        String nameOneMessage = name + context.getString(R.string.str_recive_1_message);
        createNotification(intent, nameOneMessage, time, title, message, bitmap);

        manager.notify(notifcationId, notification);

    }

    /**
     * Same flow as showNotifcation, but the summary stands for a batch of offline messages. The
     * chat's unread count grows by summary.getCount() instead of by one.
     */
    @SuppressLint("StringFormatMatches")
    public void showOfflineNotifcation(MessageSummary summary) {
        manager.cancel(notifcationId);

        String time = TimeUtils.formatDateTime(summary.getMessageDate(),
                context);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon);
        String name = "";
        String chatid = summary.getChatid();
        ownerid = CCPMessageHandler.getInstance().getCurrentUserId();
        HashMap<String, Integer> map = SummaryDao.getInstance(context)
                .findUnReadSummary(ownerid);
        // Example: stored {A:1} with a summary count of 4 gives {A:5}.
        if (map.containsKey(chatid)) {
            int count = map.get(chatid);
            map.put(chatid, count + summary.getCount());
        } else {
            map.put(chatid, summary.getCount());
        }

        int chattype = summary.getChattype();
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatId", chatid);
        intent.putExtra("chatType", chattype);
        // Only this path adds this marker extra to the ChatActivity intent.
        intent.putExtra("NotifcationUtils", "NotifcationUtils");

        if (chattype == 0) {
            GroupInfoDTO group = groupDao.findGroup(ownerid, chatid);
            if (group != null) {
                name = group.getGroupName();
                String member = group.getMembers();
                bitmap = showGroupHeader(member);
            }
        } else {
            UserInfoDTO user = userDao.getUserInfo(chatid);
            if (user != null) {
                name = user.getName();
                String url = user.getHeaderIcon();
                bitmap = showUserHeader(url, chatid);
            }
        }

        if (TextUtils.isEmpty(name)) {
            name = context.getString(R.string.app_name);
        }

        String title;
        String message;

        int size = map.size();
        if (size > 1) {
            int count = 0;
            for (String key : map.keySet()) {
                count += map.get(key);
            }
            tickerText = String.format(context.getString(R.string.str_recive_n_message), count);
            title = context.getString(R.string.app_name) + tickerText;
            message = format(R.string.str_recive_n_user_message, size, count);
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        } else {
            // A total of 0 or 1 for this chat falls to the single-message branch below and shows
            // the message body.
            int count = map.get(chatid);
            if (count > 1) {
                title = name;
                message = format(R.string.str_recive_n_message, count);
            } else {
                tickerText = context.getString(R.string.str_recive_1_message);
                title = name + tickerText;
                int filetype = summary.getFiletype();
                String content = summary.getContent();

                String fromid = summary.getFromid();
                String fromname = "";
                if (chattype == 0 && !TextUtils.isEmpty(fromid) && !fromid.equals(chatid)) {
                    UserInfoDTO user = userDao.getUserInfo(fromid);
                    if (user != null) {
                        fromname = user.getName();
                        if (!TextUtils.isEmpty(fromname)) {
                            fromname += ":";
                        }
                    }
                }


                // file type 0 is plain text; other types are formatted first
                if (filetype == 0) {
                    content = EmojiUtil.getInstace().getEmojiText(context,
                            content);
                } else {
                    content = StringUtils.fileTypeFormat(context, filetype,
                            content);
                    if (7 == filetype) {
                        content = EmojiUtil.getInstace().getEmojiText(context, content);
                    }
                }
                message = fromname + content;
            }
        }

        String nameOneMessage = name + context.getString(R.string.str_recive_1_message);
        createNotification(intent, nameOneMessage, time, title, message, bitmap);

        manager.notify(notifcationId, notification);

    }

    /**
     * Removes only the chat-message notification; company notifications stay.
     */
    public void clearCCPMessage() {
        if (null != manager)
            manager.cancel(notifcationId);
    }

    /**
     * Removes only the notification posted under the apply id.
     */
    public void clearApplyMessage() {
        if (null != manager)
            manager.cancel(applyOrgId);
    }

    /**
     * Posts the company-message notification under its own id and opens the platform's main
     * activity. Company unread counts come from a separate query keyed by the fixed chatid below.
     * An existing count is kept as stored rather than raised, and 1 is used only when none is
     * stored.
     */
    public void showNotifcation(MessageItemModel itemModel) {
        manager.cancel(companyId);
        String title;
        String message = "";
        String time = TimeUtils.formatDateTime(itemModel.getSendtime(),
                context);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon);
        // Fixed key that this method reads from the company map and also sends as the
        // notify_chatId extra.
        String chatid = "0z0z0z0z0z0z0z0z0zz0z0z0z";
        ownerid = CCPMessageHandler.getInstance().getCurrentUserId();
        HashMap<String, Integer> map = SummaryDao.getInstance(context)
                .findCompanyUnReadSummary(ownerid);
        if (map.containsKey(chatid)) {
            int count = map.get(chatid);
            map.put(chatid, count);
        } else {
            map.put(chatid, 1);
        }

        // Logo name and URL are read for the organisation user and passed in the intent. They also
        // supply the avatar and title below.
        String logoName = StoreUtils.getInstance().getLogoName(context, OrgUserInfoDTO.getInstance().getUserId());
        String logoUrl = StoreUtils.getInstance().getLogoUrl(context, OrgUserInfoDTO.getInstance().getUserId());
        Class clazz = PlatformPlug_in.getInstance().getMainActivityClass();
        Intent intent = new Intent(context, clazz);
        intent.putExtra("logo_name", logoName);
        intent.putExtra("logo_url", logoUrl);
        intent.putExtra("notify_ownerId",ownerid);
        intent.putExtra("notify_chatId",chatid);
        intent.putExtra("isNotify", true);
        // The logo is loaded as the avatar only when a URL is stored. Otherwise the app icon
        // decoded above stays.
        if (!TextUtils.isEmpty(logoUrl)) {
            bitmap = showUserHeader(logoUrl, chatid);
        }
        if (TextUtils.isEmpty(logoName)) {
            logoName = context.getString(R.string.app_name);
        }


        // The map holds this key because it was put above, so unboxing cannot meet a missing
        // entry.
        int count = map.get(chatid);
        if (count > 1) {
           title = logoName;
            message = format(R.string.str_recive_n_message, count);
        } else {
            tickerText = context.getString(R.string.str_recive_1_message);
            title = logoName + tickerText;
            // Message types map as 0 title, 1 description, 2 emoji-converted content, 3 voice
            // placeholder, 4 image placeholder and 5 video placeholder. Any other type leaves the
            // text empty.
            if (itemModel.getMsgType() == 0) {
                message = itemModel.getTitle();
            } else if (itemModel.getMsgType() == 1) {
                message = itemModel.getDescription();
            } else if (itemModel.getMsgType() == 2) {
                String content = itemModel.getContent();
                message = EmojiUtil.getInstace().getEmojiText(context, content);
            } else if (itemModel.getMsgType() == 4) {
                message = "[图片]";
            } else if (itemModel.getMsgType() == 5) {
                message = "[视频]";
            } else if (itemModel.getMsgType() == 3) {
                message = "[语音]";
            }
        }

        String nameOneMessage = logoName + context.getString(R.string.str_recive_1_message);
        createNotification(intent, nameOneMessage, time, title, message, bitmap);

        manager.notify(companyId, notification);

    }

    /**
     * Variant where the caller supplies the unread count as size. The company map is still queried
     * and updated, but the branch below decides only on size. A size of 0 or 1 takes the
     * single-message text.
     */
    public void showNotifcation2(MessageItemModel itemModel, int size) {
        manager.cancel(companyId);
        String title;
        String message = "";
        String time = TimeUtils.formatDateTime(itemModel.getSendtime(),
                context);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon);
        String chatid = "0z0z0z0z0z0z0z0z0zz0z0z0z";
        ownerid = CCPMessageHandler.getInstance().getCurrentUserId();
        HashMap<String, Integer> map = SummaryDao.getInstance(context)
                .findCompanyUnReadSummary(ownerid);
        if (map.containsKey(chatid)) {
            int count = map.get(chatid);
            map.put(chatid, count);
        } else {
            map.put(chatid, 1);
        }

        String logoName = StoreUtils.getInstance().getLogoName(context, OrgUserInfoDTO.getInstance().getUserId());
        String logoUrl = StoreUtils.getInstance().getLogoUrl(context, OrgUserInfoDTO.getInstance().getUserId());
        Class clazz = PlatformPlug_in.getInstance().getMainActivityClass();
        Intent intent = new Intent(context, clazz);
        intent.putExtra("logo_name", logoName);
        intent.putExtra("logo_url", logoUrl);
        intent.putExtra("isNotify", true);
        intent.putExtra("notify_ownerId",ownerid);
        intent.putExtra("notify_chatId",chatid);


        if (!TextUtils.isEmpty(logoUrl)) {
            bitmap = showUserHeader(logoUrl, chatid);
        }
        if (TextUtils.isEmpty(logoName)) {
            logoName = context.getString(R.string.app_name);
        }


        int count = size;
        if (count > 1) {
            title = logoName;
            message = format(R.string.str_recive_n_message, count);
        } else {
            tickerText = context.getString(R.string.str_recive_1_message);
            title = logoName + tickerText;
            if (itemModel.getMsgType() == 0) {
                message = itemModel.getTitle();
            } else if (itemModel.getMsgType() == 1) {
                message = itemModel.getDescription();
            } else if (itemModel.getMsgType() == 2) {
                String content = itemModel.getContent();
                message = EmojiUtil.getInstace().getEmojiText(context, content);
            } else if (itemModel.getMsgType() == 4) {
                message = "[图片]";
            } else if (itemModel.getMsgType() == 5) {
                message = "[视频]";
            } else if (itemModel.getMsgType() == 3) {
                message = "[语音]";
            }
        }

        String nameOneMessage = logoName + context.getString(R.string.str_recive_1_message);
        createNotification(intent, nameOneMessage, time, title, message, bitmap);

        manager.notify(companyId, notification);
    }

    /**
     * The pending intent, title, message and ticker reach the notification; time and bitmap go
     * unused here. Request code 0 with FLAG_UPDATE_CURRENT means every call replaces the extras on
     * the same pending intent.
     */
    private void createNotification(Intent intent, String nameOneMessage, String time, String title, String message, Bitmap bitmap) {
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotifyDto notifyDto = new NotifyDto();
        notifyDto.setMessagePendingIntent(pendingIntent);
        notifyDto.setContentTitle(title);
        notifyDto.setContentText(message);
        notifyDto.setTickerText(nameOneMessage);
        // The LED blinks 100 ms on and 2000 ms off.
        notifyDto.setLedOnMS(100);
        notifyDto.setLedOffMS(2000);
        // The result goes into the shared field that the calling show method posts right after
        // this returns.
        notification = NotifyManager.getManager().createNotification(notifyDto);
        // 免打扰时段（消息提醒的设置）：作为不提醒的分组成员发出，不响铃、不振动
        if (StoreUtils.getInstance().isInNotificationTime(context, ownerid)) {
            // Notification.Builder.recoverBuilder needs API level 24, and setGroupAlertBehavior
            // needs API level 26.
            notification = Notification.Builder.recoverBuilder(context, notification).setGroup("message_remind_disturb")
                    .setGroupAlertBehavior(Notification.GROUP_ALERT_SUMMARY).build();
            // Clearing defaults drops the default sound, vibration and light flags that
            // NotifyManager may have set.
            notification.defaults = 0;
        }
    }

    /**
     * Builds a notification by hand with the apply layout instead of through NotifyManager. It
     * only fills the notification field, so the caller must still post it. When isApply is 1 it is
     * labelled an application notice; any other value labels it a review notice.
     */
    private void createNotificationSystem(Intent intent, String nameOneMessage, String time, String title, String message, Bitmap bitmap, int isApply) {

        notification = new Notification();
        notification.icon = R.drawable.icon;
        notification.contentView = new RemoteViews(context.getPackageName(),
                R.layout.notifcation_layout_apply);
        // Auto-cancel removes the notification when tapped. The later |= keeps this flag while
        // adding the light flag.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.ledARGB = Color.GREEN;
        notification.ledOnMS = 100;
        notification.ledOffMS = 2000;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        // Sound and vibration are added only outside the quiet period, and each one only if the
        // user's own setting allows it.
        if (!StoreUtils.getInstance().isInNotificationTime(context, ownerid)) {
            if (StoreUtils.getInstance().isPromptTone(context, ownerid)) {
                notification.defaults |= Notification.DEFAULT_SOUND;
            }

            if (StoreUtils.getInstance().isShake(context, ownerid))
                notification.defaults |= Notification.DEFAULT_VIBRATE;
        }

        // A null intent leaves the notification with no tap action.
        if (intent != null) {
            notification.contentIntent = PendingIntent.getActivity(context, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        notification.tickerText = nameOneMessage;
        notification.when = System.currentTimeMillis();

        notification.contentView.setTextViewText(R.id.iv_time, time);
        notification.contentView.setTextViewText(R.id.iv_title, title);
        notification.contentView.setTextViewText(R.id.tv_message, message);
        notification.contentView.setImageViewBitmap(R.id.iv_header, bitmap);
        if (1 == isApply) {
            notification.contentView.setTextViewText(R.id.tv_message_type, "申请通知");
        } else {
            notification.contentView.setTextViewText(R.id.tv_message_type, "审核通知");
        }

    }

    /**
     * Parses the member JSON into an id list and asks ImageLoader for a combined group avatar. An
     * empty member string, a null result or any exception falls back to the app icon.
     */
    private Bitmap showGroupHeader(String member) {
        Bitmap bitmap = null;
        try {
            if (!TextUtils.isEmpty(member)) {
                ArrayList<String> ids = StringUtils.json2List(member);
                bitmap = ImageLoader.getInstance(context).getGroupHeader(ids);
            }
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
            }
        } catch (Exception e) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        }
        return bitmap;
    }

    /**
     * Loads the avatar at 48 dp converted to pixels for both sides. The chatid argument is not
     * read. An empty URL, a null bitmap or an exception all yield the app icon.
     */
    private Bitmap showUserHeader(String url, String chatid) {
        Bitmap bitmap = null;
        try {
            if (!TextUtils.isEmpty(url)) {
                int size = CommonUtils.dp2px(context, 48);
                bitmap = ImageLoader.getInstance(context).getBitmap(url, size, size);
            }
        } catch (Exception e) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        }
        return bitmap;
    }


    /**
     * The userid argument is not read. Every notification of the app is cancelled, as in clear().
     */
    public void clear(String userid) {
        manager.cancelAll();
    }

    public void clear() {
        manager.cancelAll();
    }

    /**
     * Fills the resource's format string with the arguments in order. Too few arguments for its
     * placeholders throws at run time.
     */
    public String format(int resId, Object... objects) {
        return String.format(context.getString(resId), objects);
    }

    /**
     * Uses the default hint and shows the icon, through the overload chain below.
     */
    public static void setNoDataView(Context context, AbsListView absListView, View.OnClickListener listener) {
        setNoDataView(context, absListView, context.getString(R.string.str_no_data), listener);
    }

    public static void setNoDataView(Context context, AbsListView absListView, String hint, View.OnClickListener listener) {
        setNoDataView(context, absListView, hint, true, listener);
    }

    /**
     * Precondition: the list must already sit in a ViewGroup parent. Each call adds one more
     * placeholder view to that parent.
     */
    public static void setNoDataView(Context context, AbsListView absListView, String hint, boolean isIcon, View.OnClickListener listener) {
        RelativeLayout view = (RelativeLayout) View.inflate(context, R.layout.view_no_data, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tv = (TextView) view.findViewById(R.id.tv_no_data_hint);
        ImageView icon = (ImageView) view.findViewById(R.id.iv_no_data_icon);
        if (!isIcon) {
            icon.setVisibility(View.GONE);
        }
        // A null hint falls back to the default no-data text.
        String s = hint == null ? context.getString(R.string.str_no_data) : hint;
        SpannableStringBuilder style = new SpannableStringBuilder(s);
        tv.setText(style);
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        ViewGroup parentView = (ViewGroup) absListView.getParent();
        parentView.addView(view);
        // The list then shows the placeholder itself whenever its adapter is empty.
        absListView.setEmptyView(view);
    }

    /**
     * Same as setNoDataView, but the placeholder is pushed down by top pixels. The hint TextView
     * is returned so the caller can change the text later.
     */
    public static TextView setNoDataViewReturn(Context context, AbsListView absListView, String hint, boolean isIcon, View.OnClickListener listener, int top) {
        RelativeLayout view = (RelativeLayout) View.inflate(context, R.layout.view_no_data, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // topMargin is in pixels, so callers working in dp must convert first.
        layoutParams.topMargin = top;
        view.setLayoutParams(layoutParams);
        TextView tv = (TextView) view.findViewById(R.id.tv_no_data_hint);
        ImageView icon = (ImageView) view.findViewById(R.id.iv_no_data_icon);
        if (!isIcon) {
            icon.setVisibility(View.GONE);
        }
        String s = hint == null ? context.getString(R.string.str_no_data) : hint;
        SpannableStringBuilder style = new SpannableStringBuilder(s);
        tv.setText(style);
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        ViewGroup parentView = (ViewGroup) absListView.getParent();
        parentView.addView(view);
        absListView.setEmptyView(view);
        return tv;
    }

}
