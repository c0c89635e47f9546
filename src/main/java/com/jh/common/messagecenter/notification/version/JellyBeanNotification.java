/*
 * Turns notification requests into posted status-bar notifications built with NotificationCompat.
 * Each notifyMessageTo* method wraps the caller's Intent in a PendingIntent for an activity,
 * service or broadcast receiver and passes it, with the texts, to notifyBar. notifyBar packs
 * everything into a NotifyDto, lets createNotification fill in defaults and build, and posts the
 * result through the NotificationManager fetched in init, so init has to run before any notify
 * call. A flag and a Timer shared by all calls on the instance keep sound, vibration and LED
 * settings off any notification built within five seconds of one that alerted.
 */
package com.jh.common.messagecenter.notification.version;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.jh.common.messagecenter.notification.INotify;
import com.jh.common.messagecenter.notification.NotifyDto;
import com.pelmedor.commonlib.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class JellyBeanNotification extends INotify{
    /** 通知栏管理器 */
    private NotificationManager mNotificationManager;

    /**
     * True while the next notification may alert. createNotification clears it, and a timer task
     * sets it back 5000 ms later on the Timer's own thread.
     */
    private boolean mIsCanRemind = true;
    /**
     * The last reset task scheduled, kept so it can be cancelled before a new one replaces it.
     */
    private TimerTask mChangeCanRemindTask;

    /**
     * One Timer per instance; its background thread runs every reset task.
     */
    private Timer mChangeCanRemindTimer = new Timer();

    /**
     * 创建消息通知
     *
     * @param notifyDto
     */
    @Override
    public Notification createNotification(NotifyDto notifyDto) {
        // With no tap target given, fall back to the main activity class looked up by name, under
        // request code 1 with FLAG_UPDATE_CURRENT. Every fallback therefore maps to the same
        // PendingIntent, which is refreshed each time.
        if (notifyDto.getMessagePendingIntent() == null) {
            // Stays null if the class is missing; the Intent is then built without a component.
            Class cla = null;
            try {
                cla = Class.forName("com.jh.placerTemplate.activity.MainActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            PendingIntent messagePendingIntent = PendingIntent.getActivity(mContext, 1,
                    cla != null ? new Intent(mContext, cla) : new Intent(),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notifyDto.setMessagePendingIntent(messagePendingIntent);
        }
        // An icon id of 0 counts as unset and is replaced by the library icon, so build() always
        // has a small icon.
        if (notifyDto.getIcon() == 0) {
            notifyDto.setIcon(R.drawable.icon);
        }
        // Defaults the channel to PUSH. getChannelId() is dereferenced in the builder chain below,
        // so without this a null channel would throw there.
        if (notifyDto.getChannelId() == null) {
            notifyDto.setChannelId(INotify.NOTIFY_ID.PUSH);
        }
        // Only the on time is tested. For example on=0, off=500 becomes 300/300, while on=200,
        // off=0 is kept as 200/0.
        if (notifyDto.getLedOnMS() == 0) {
            notifyDto.setLedOffMS(300);
            notifyDto.setLedOnMS(300);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
        // Auto-cancel removes the notification when it is tapped; the ticker may be null here.
        mBuilder.setContentTitle(notifyDto.getContentTitle())
                .setContentText(notifyDto.getContentText())
                .setContentIntent(notifyDto.getMessagePendingIntent())
                .setChannelId(notifyDto.getChannelId().getId())
                .setTicker(notifyDto.getTickerText())
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setOngoing(false)
                .setSmallIcon(notifyDto.getIcon());
        if (notifyDto.getContentView() != null) {
            mBuilder.setContent(notifyDto.getContentView());
        }

        Notification notify;

        // Throttle example: calls at 0 s, 2 s and 6 s. The first alerts and arms the 5 s reset,
        // the second is built plain, and the third alerts again because the flag was restored at 5
        // s.
        if (mIsCanRemind) {
            Log.i("通知栏显示loger", "开始发消息了~" + mIsCanRemind);
            mIsCanRemind = false;
            // A TimerTask cannot be scheduled twice, so any old task is cancelled and a fresh one
            // is created.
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


            // setVibraLED below sets defaults back to 0 and re-adds only what hasSound, hasVibrate
            // and hasLED (inherited from INotify) enable. Those switches, not this call, decide
            // the final alerts.
            mBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);//默认值无声音
            notify = mBuilder.build();
            setVibraLED(notify, notifyDto.getLedOnMS(), notifyDto.getLedOffMS());
        } else {
            Log.i("通知栏显示loger", "开始发消息了~" + mIsCanRemind);

            // Inside the quiet window this code adds no sound, vibration or light settings.
            notify = mBuilder.build();
        }

        return notify;

    }

    @Override
    public NotificationManager getNotificationManager() {
        return mNotificationManager;
    }

    @Override
    protected void init(Context mContext) {
        super.init(mContext);
        this.mNotificationManager = (NotificationManager) this.mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void notifyMessageToBroadcastReceiver(String tickerText,
                                                 int icon, String contentTitle, String contentText,
                                                 Intent messageIntent, int messageInteneCode, int notificationCode,
                                                 RemoteViews remoteViews) {
        // Delegates with the 300 ms LED on and off times used for every short form in this class.
        this.notifyMessageToBroadcastReceiver(tickerText, icon, contentTitle, contentText, messageIntent, messageInteneCode,
                notificationCode, remoteViews, 300, 300);
    }


    /**
     * 发送消息通知到service
     */
    @Override
    public void notifyMessageToService(String tickerText, int icon,
                                       String contentTitle, String contentText, Intent messageIntent,
                                       int messageInteneCode, int notificationCode, RemoteViews remoteViews) {
        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent with the same request code and
        // Intent. Older notifications that shared them then no longer start the service when
        // tapped.
        PendingIntent messagePendingIntent = PendingIntent.getService(this.mContext, messageInteneCode,
                messageIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        this.notifyBar(mContext, tickerText, icon, contentTitle, contentText,
                notificationCode, remoteViews, messagePendingIntent);
    }

    /**
     * 发送消息通知到activity
     */
    @Override
    public void notifyMessageToActivity(String tickerText, int icon,
                                        String contentTitle, String contentText, Intent messageIntent,
                                        int messageInteneCode, int notificationCode, RemoteViews remoteViews) {
        this.notifyMessageToActivity(tickerText, icon, contentTitle, contentText, messageIntent, messageInteneCode,
                notificationCode, remoteViews, 300, 300);
    }

    /**
     * 发送消息通知到activity
     *
     * @param tickerText  状态栏上提示文字
     * @param icon        标题栏显示的icon
     * @param contentTitle 标题
     * @param contentText  展示的文字
     * @param messageIntent Intent
     * @param messageInteneCode
     * @param notificationCode
     * @param remoteViews
     */
    @Override
    public void notifyMessageToActivity(String tickerText, int icon,
                                        String contentTitle, String contentText, Intent messageIntent,
                                        int messageInteneCode, int notificationCode, RemoteViews remoteViews,
                                        int unknowOnMS, int unknowOffMS) {
        // Posts nothing, and reports nothing, when the context or Intent is null or when no
        // installed activity resolves the Intent.
        if (mContext != null && messageIntent != null) {
            PackageManager packageManager = mContext.getPackageManager();
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(
                    messageIntent, 0);
            boolean canResponse = resolveInfos.size() > 0;
            if (canResponse) {
                // FLAG_UPDATE_CURRENT keeps a matching PendingIntent and swaps in this Intent's
                // extras, so older notifications sharing the request code open with the newest
                // extras.
                PendingIntent messagePendingIntent = PendingIntent
                        .getActivity(this.mContext, messageInteneCode, messageIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                this.notifyBar(mContext, tickerText, icon, contentTitle, contentText,
                        notificationCode, remoteViews, messagePendingIntent,
                        unknowOnMS, unknowOffMS);
            }
        }
    }


    /**
     * 创建 notify
     */
    private void notifyBar(Context mContext, String tickerText, int icon,
                           String contentTitle, String contentText, int notificationCode,
                           RemoteViews remoteViews, PendingIntent messagePendingIntent,
                           int unknowOnMS, int unknowOffMS) {
        // Only the caller's values go in. createNotification fills in the icon, channel, tap
        // target and LED defaults for whatever is still 0 or null.
        NotifyDto notifyDto = new NotifyDto();
        notifyDto.setTickerText(tickerText);
        notifyDto.setIcon(icon);
        notifyDto.setContentTitle(contentTitle);
        notifyDto.setContentText(contentText);
        notifyDto.setMessagePendingIntent(messagePendingIntent);
        notifyDto.setContentView(remoteViews);
        notifyDto.setLedOnMS(unknowOnMS);
        notifyDto.setLedOffMS(unknowOffMS);
        // Posting under an id that is already shown replaces that notification.
        mNotificationManager.notify(notificationCode,
                createNotification(notifyDto));
    }

    /**
     * Writes straight into the built Notification's public fields after build(), so these values
     * win over whatever the builder set.
     */
    private void setVibraLED(Notification messageNotification,
                             int unknowOnMS, int unknowOffMS) {
        // 设置点亮 灭掉灯光 以及其它情况的情况
        messageNotification.defaults = 0;
        // Each enabled switch adds one flag; with all three off, defaults ends at 0.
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
            messageNotification.ledOnMS = unknowOnMS;
            messageNotification.ledOffMS = unknowOffMS;
            // FLAG_SHOW_LIGHTS is what makes the LED colour and on/off durations take effect.
            messageNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
        }
    }

    /**
     * Short form for the service path, with fixed 300 ms on and off.
     */
    private void notifyBar(Context mContext, String tickerText, int icon,
                           String contentTitle, String contentText, int notificationCode,
                           RemoteViews remoteViews, PendingIntent messagePendingIntent) {
        this.notifyBar(mContext, tickerText, icon, contentTitle, contentText,
                notificationCode, remoteViews, messagePendingIntent, 300, 300);

    }
    /**
     * 发送消息通知到广播接收器
     */
    @Override
    public void notifyMessageToBroadcastReceiver(String tickerText, int icon,
                                                 String contentTitle, String contentText, Intent messageIntent,
                                                 int messageInteneCode, int notificationCode, RemoteViews remoteViews,
                                                 int unknowOnMS, int unknowOffMS) {
        Log.i("通知栏显示loger", "开始发消息了~");
        // Unlike the activity path, no resolve check is made, so the notification is posted even
        // if no receiver matches. FLAG_CANCEL_CURRENT invalidates any earlier matching
        // PendingIntent.
        PendingIntent messagePendingIntent = PendingIntent.getBroadcast(
                this.mContext, messageInteneCode, messageIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        this.notifyBar(mContext, tickerText, icon, contentTitle, contentText,
                notificationCode, remoteViews, messagePendingIntent,
                unknowOnMS, unknowOffMS);
    }
}
