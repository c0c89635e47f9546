/*
 * Posts status-bar notifications from one shared instance. Each is first built with the legacy
 * Notification constructor and, on API 16 and up, rebuilt through Notification.Builder. The
 * notifyMessageTo* methods, and notifyMessage for MsgNote objects, wrap an Intent in a
 * PendingIntent for an activity, service or broadcast receiver and pass it to notifyBar. notifyBar
 * fills a NotifyDto, has createNotification apply defaults and build, and posts through the
 * NotificationManager set in init, so init must be called on the instance before any post. A flag
 * that a Timer resets after 5000 ms lets only the first notification in each window carry sound,
 * vibration or LED settings.
 */
package com.jh.common.messagecenter.notification.version;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.jh.common.bean.MsgNote;
import com.jh.common.messagecenter.notification.INotify;
import com.jh.common.messagecenter.notification.NotifyDto;
import com.pelmedor.commonlib.R;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class MessageNotification extends INotify {

    /**
     * 消息类
     */
    public static final int MSGNOTIFY_TYPE_INFO = 1;
    /**
     * 资讯地址
     */
    public static final int MSGNOTIFY_TYPE_URL = 2;
    public static final String BUNDLE = "BUNDLE";
    /** 通知栏管理器 */
    private NotificationManager messageNotificationManager;
    /**
     * Cleared when a notification alerts and restored by a timer task 5000 ms later. While it is
     * false, setVibraLED is skipped.
     */
    private boolean mIsCanRemind = true;
    /**
     * Held so a leftover task can be cancelled before a new one is scheduled.
     */
    private TimerTask mChangeCanRemindTask;
    /**
     * Its background thread runs the reset tasks for the lifetime of the shared instance.
     */
    private Timer mChangeCanRemindTimer = new Timer();
    @Override
    protected void init(Context mContext) {
        super.init(mContext);
        // Until this runs, the manager is null and every notifyBar call would fail on it.
        this.messageNotificationManager = (NotificationManager) this.mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Created when the class loads. getInstance always returns this object, but init still has to
     * be given a Context before anything is posted.
     */
    private static final MessageNotification MessageClassNotification = new MessageNotification();

    public static MessageNotification getInstance() {
        return MessageClassNotification;
    }

    /**
     * 创建消息通知
     *
     * @param notifyDto
     */
    @Override
    public Notification createNotification(NotifyDto notifyDto) {
        // The fallback tap target opens the class named here with request code 1; if the class is
        // missing the Intent is built without a component.
        if (notifyDto.getMessagePendingIntent() == null) {
            Class cla = null;
            try {
                cla = Class.forName("com.jh.placerTemplate.activity.MainActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            PendingIntent messagePendingIntent = PendingIntent.getActivity(mContext, 1,
                    cla != null ? new Intent(mContext, cla) : new Intent(),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // Stored back on the DTO so both build paths below read the tap target from the same
            // place.
            notifyDto.setMessagePendingIntent(messagePendingIntent);
        }
        // 0 is treated as no icon and replaced by the library icon.
        if (notifyDto.getIcon() == 0) {
            notifyDto.setIcon(R.drawable.icon);
        }
        if (notifyDto.getChannelId() == null) {
            notifyDto.setChannelId(INotify.NOTIFY_ID.PUSH);
        }
        // Only ledOnMS is tested. For example 0/700 becomes 300/300, while 150/0 is left as it is.
        if (notifyDto.getLedOnMS() == 0) {
            notifyDto.setLedOffMS(300);
            notifyDto.setLedOnMS(300);
        }

        // The legacy constructor sets the icon, ticker and timestamp. Below API 16 this object is
        // posted; above it, the object only carries alert fields.
        Notification messageNotification = new Notification(notifyDto.getIcon(), notifyDto.getTickerText(),
                System.currentTimeMillis());
        messageNotification.tickerText = notifyDto.getTickerText();

        // A custom layout is attached only when one was supplied.
        if (notifyDto.getContentView() != null) {
            messageNotification.contentView = notifyDto.getContentView();
        }
        // 设置自动退出
        messageNotification.flags = Notification.FLAG_AUTO_CANCEL;

        // Throttle example: posts at 0 s, 3 s and 5.5 s. The first gets setVibraLED settings and
        // arms the 5 s reset, the second gets none, and the third alerts again.
        if (mIsCanRemind) {
            mIsCanRemind = false;
            // A used TimerTask cannot be rescheduled, so a new one replaces it.
            if (mChangeCanRemindTask != null) {
                mChangeCanRemindTask.cancel();
            }
            mChangeCanRemindTask = new TimerTask() {
                @Override
                public void run() {
                    mIsCanRemind = true;
                }
            };
            mChangeCanRemindTimer.schedule(mChangeCanRemindTask, 5000);
            // On API 16 and up this notification object is replaced below, and the sound,
            // vibration and LED settings set here are copied onto the rebuilt one.
            setVibraLED(messageNotification, notifyDto.getLedOnMS(), notifyDto.getLedOffMS());
        }

        // 给Notification设置点击Intent
        if (Build.VERSION.SDK_INT < 16) {
            // setLatestEventInfo is found and called through reflection. If either step throws,
            // only the stack trace is printed, and the notification is posted without title, text
            // or tap target.
            Class clazz = messageNotification.getClass();
            try {
                Method method = clazz.getDeclaredMethod("setLatestEventInfo", Context.class, CharSequence.class, CharSequence.class, PendingIntent.class);
                method.invoke(messageNotification, mContext, notifyDto.getContentTitle(), notifyDto.getContentText(), notifyDto.getMessagePendingIntent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The rebuilt notification carries the small icon, ticker, content view and alert settings.
            Notification alerts = messageNotification;
            messageNotification = new Notification.Builder(mContext)
                    .setSmallIcon(notifyDto.getIcon())
                    .setTicker(notifyDto.getTickerText())
                    .setContent(notifyDto.getContentView())
                    .setAutoCancel(true)
                    .setContentTitle(notifyDto.getContentTitle())
                    .setContentText(notifyDto.getContentText())
                    .setContentIntent(notifyDto.getMessagePendingIntent())
                    .setWhen(System.currentTimeMillis())
                    .build();
            // Assigned after build() so these values override what the builder produced.
            messageNotification.defaults = alerts.defaults;
            messageNotification.audioStreamType = alerts.audioStreamType;
            messageNotification.ledARGB = alerts.ledARGB;
            messageNotification.ledOnMS = alerts.ledOnMS;
            messageNotification.ledOffMS = alerts.ledOffMS;
            // OR-ing keeps the builder's own flags, including auto-cancel, and adds
            // FLAG_AUTO_CANCEL plus, when the LED is on, FLAG_SHOW_LIGHTS from the legacy object.
            messageNotification.flags |= alerts.flags;
        }

        return messageNotification;
    }

    /**
     * Tapping the notification sends a broadcast with action RECEIVER.ACTION.NOTIFY carrying the
     * note under the extra "MsgNote". The note's content serves as both ticker and body text, and
     * the icon is the application icon from ApplicationInfo.
     */
    public void notifyMessage(Context activity, MsgNote mMsgNote, int notifyId, int requestCode) {
        Intent i = new Intent("RECEIVER.ACTION.NOTIFY");
        i.putExtra("MsgNote", mMsgNote);
        // requestCode becomes the PendingIntent request code and notifyId the notification id.
        // With no RemoteViews, the standard title/text layout is used, with 300 ms LED times.
        notifyMessageToBroadcastReceiver(mMsgNote.content, activity.getApplicationInfo().icon, mMsgNote.title, mMsgNote.content, i, requestCode, notifyId, null);
    }

    @Override
    public NotificationManager getNotificationManager() {
        // Null until init has run.
        return messageNotificationManager;
    }

    @Override
    public void notifyMessageToBroadcastReceiver(String tickerText,
                                                 int icon, String contentTitle, String contentText,
                                                 Intent messageIntent, int messageInteneCode, int notificationCode,
                                                 RemoteViews remoteViews) {
        // FLAG_CANCEL_CURRENT cancels an earlier PendingIntent with the same request code and
        // Intent, so taps on older notifications built from it deliver nothing.
        PendingIntent messagePendingIntent = PendingIntent.getBroadcast(this.mContext,
                messageInteneCode, messageIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        this.notifyBar(mContext, tickerText, icon, contentTitle, contentText,
                notificationCode, remoteViews, messagePendingIntent);
    }

    @Override
    public void notifyMessageToService(String tickerText, int icon,
                                       String contentTitle, String contentText, Intent messageIntent,
                                       int messageInteneCode, int notificationCode, RemoteViews remoteViews) {
        // 创建一个PendingIntent类,封装了intent类，成为PendingIntent类
        PendingIntent messagePendingIntent = PendingIntent.getService(this.mContext,
                messageInteneCode, messageIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // The eight-argument notifyBar adds the 300 ms LED on and off times.
        this.notifyBar(mContext, tickerText, icon, contentTitle, contentText,
                notificationCode, remoteViews, messagePendingIntent);
    }

    @Override
    public void notifyMessageToActivity(String tickerText, int icon,
                                        String contentTitle, String contentText, Intent messageIntent,
                                        int messageInteneCode, int notificationCode, RemoteViews remoteViews) {
        // Fills in the same 300/300 LED times as the other short forms.
        this.notifyMessageToActivity(tickerText, icon, contentTitle,
                contentText, messageIntent, messageInteneCode, notificationCode,
                remoteViews, 300, 300);
    }

    @Override
    public void notifyMessageToActivity(String tickerText,
                                        int icon, String contentTitle, String contentText, Intent messageIntent,
                                        int messageInteneCode, int notificationCode, RemoteViews remoteViews,
                                        int unknowOnMS, int unknowOffMS) {
        // No check is made that an activity can handle the Intent. FLAG_UPDATE_CURRENT reuses a
        // matching PendingIntent and replaces its extras with this Intent's.
        PendingIntent messagePendingIntent = PendingIntent.getActivity(
                this.mContext, messageInteneCode, messageIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        this.notifyBar(mContext, tickerText, icon, contentTitle, contentText,
                notificationCode, remoteViews, messagePendingIntent,
                unknowOnMS, unknowOffMS);
    }

    /**
     * 创建 notify
     */
    private void notifyBar(Context mContext, String tickerText, int icon,
                           String contentTitle, String contentText, int notificationCode,
                           RemoteViews remoteViews, PendingIntent messagePendingIntent,
                           int unknowOnMS, int unknowOffMS) {
        // Fields left 0 or null here, such as the icon, tap target or LED times, are filled in by
        // createNotification.
        NotifyDto notifyDto = new NotifyDto();
        notifyDto.setTickerText(tickerText);
        notifyDto.setIcon(icon);
        notifyDto.setContentTitle(contentTitle);
        notifyDto.setContentText(contentText);
        notifyDto.setMessagePendingIntent(messagePendingIntent);
        notifyDto.setContentView(remoteViews);
        notifyDto.setLedOnMS(unknowOnMS);
        notifyDto.setLedOffMS(unknowOffMS);
        // Posting with an id that is already shown replaces that notification.
        messageNotificationManager.notify(notificationCode,
                createNotification(notifyDto));
    }

    /**
     * Starts from defaults 0, so only the hasSound, hasVibrate and hasLED switches inherited from
     * INotify add alert flags.
     */
    private void setVibraLED(Notification messageNotification,
                             int unknowOnMS, int unknowOffMS) {
        // 设置点亮 灭掉灯光 以及其它情况的情况
        messageNotification.defaults = 0;
        if (this.hasSound) {
            messageNotification.defaults |= Notification.DEFAULT_SOUND;
            messageNotification.audioStreamType = -1;
        }
        if (this.hasVibrate) {
            messageNotification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (this.hasLED) {
            messageNotification.defaults |= Notification.DEFAULT_LIGHTS;
            messageNotification.ledARGB = 0x0000FF00;
            // On and off durations in milliseconds, 300/300 unless the caller gave a non-zero on
            // time.
            messageNotification.ledOnMS = unknowOnMS;
            messageNotification.ledOffMS = unknowOffMS;
            // Without FLAG_SHOW_LIGHTS the LED fields above are not applied.
            messageNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
        }
    }

    /**
     * Short form that fixes the LED timing at 300 ms on and 300 ms off.
     */
    private void notifyBar(Context mContext, String tickerText, int icon,
                           String contentTitle, String contentText, int notificationCode,
                           RemoteViews remoteViews, PendingIntent messagePendingIntent) {
        this.notifyBar(mContext, tickerText, icon, contentTitle, contentText,
                notificationCode, remoteViews, messagePendingIntent, 300, 300);

    }

    @Override
    public void notifyMessageToBroadcastReceiver(String tickerText, int icon,
                                                 String contentTitle, String contentText, Intent messageIntent,
                                                 int messageInteneCode, int notificationCode, RemoteViews remoteViews,
                                                 int unknowOnMS, int unknowOffMS) {
        // Passes the caller's LED times through; the eight-argument form above fixes them at
        // 300/300.
        PendingIntent messagePendingIntent = PendingIntent.getBroadcast(
                this.mContext, messageInteneCode, messageIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        this.notifyBar(mContext, tickerText, icon, contentTitle, contentText,
                notificationCode, remoteViews, messagePendingIntent,
                unknowOnMS, unknowOffMS);
    }

}
