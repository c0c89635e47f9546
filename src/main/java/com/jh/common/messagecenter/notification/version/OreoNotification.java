/*
 * Builds and posts notifications for API 26 and up with Notification.Builder, attaching each one
 * to a notification channel. init fetches the NotificationManager and passes every NOTIFY_ID
 * constant's id and name to NotifyUtils.createNotificationChannel, so it must run before anything
 * is posted. The notifyMessageTo* methods wrap the caller's Intent in a PendingIntent for an
 * activity, service or broadcast receiver and send it through notifyBar. notifyBar fills a
 * NotifyDto, lets createNotification default missing values and build, and posts under the
 * caller's id. A flag cleared on each alert and reset by a Timer 5000 ms later keeps sound,
 * vibration and LED settings to the first notification in each window.
 */
package com.jh.common.messagecenter.notification.version;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.widget.RemoteViews;

import com.jh.common.messagecenter.notification.INotify;
import com.jh.common.messagecenter.notification.NotifyDto;
import com.jh.common.messagecenter.notification.unusedforlongtime.NotifyUtils;
import com.pelmedor.commonlib.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Oreo 8.0,API 26以上版本的统一通知栏
 */
public class OreoNotification extends INotify {
    /**
     * 通知栏管理器
     */
    private NotificationManager mNotificationManager;

    /**
     * True when the next notification may alert; the Timer's thread sets it back 5000 ms after
     * each alert.
     */
    private boolean mIsCanRemind = true;
    /**
     * Kept so a leftover task can be cancelled before its replacement is scheduled.
     */
    private TimerTask mChangeCanRemindTask;

    /**
     * Background thread for the reset tasks, one per instance.
     */
    private Timer mChangeCanRemindTimer = new Timer();

    /**
     * 创建消息通知
     *
     * @param notifyDto
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public Notification createNotification(NotifyDto notifyDto) {
        // With no tap target given, fall back to the main activity class looked up by name, or to
        // a component-less Intent if it is absent. The fallback uses request code 1 and
        // FLAG_UPDATE_CURRENT, so every fallback shares one PendingIntent.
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

            notifyDto.setMessagePendingIntent(messagePendingIntent);
        }
        // 0 means unset; the library icon fills in.
        if (notifyDto.getIcon() == 0) {
            notifyDto.setIcon(R.drawable.icon);
        }
        // PUSH is used when no channel was chosen. getChannelId() is dereferenced at setChannelId
        // below, so a null channel would otherwise throw.
        if (notifyDto.getChannelId() == null) {
            notifyDto.setChannelId(INotify.NOTIFY_ID.PUSH);
        }
        // Only the on time is checked. For example on 0 with off 400 gives 300/300, while on 100
        // with off 0 stays 100/0.
        if (notifyDto.getLedOnMS() == 0) {
            notifyDto.setLedOffMS(300);
            notifyDto.setLedOnMS(300);
        }
        // 新建Builer。
        Notification.Builder mBuilder = new Notification.Builder(mContext);
        // Auto-cancel removes the notification when it is tapped.
        mBuilder.setContentTitle(notifyDto.getContentTitle())
                .setContentText(notifyDto.getContentText())
                .setContentIntent(notifyDto.getMessagePendingIntent())
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)//相应后清除消息
                .setOngoing(false)
                .setSmallIcon(notifyDto.getIcon());
        // The ticker is set only when non-null.
        if (notifyDto.getTickerText() != null) {
            mBuilder.setTicker(notifyDto.getTickerText());
        }
        // The id comes from a NOTIFY_ID constant, the same values init hands to
        // NotifyUtils.createNotificationChannel. On API 26+, a notification whose channel does not
        // exist is not shown.
        mBuilder.setChannelId(notifyDto.getChannelId().getId());
        // A custom layout replaces the standard one only when supplied.
        if (notifyDto.getContentView() != null) {
            mBuilder.setContent(notifyDto.getContentView());
        }

        Notification notify;

        // Throttle example: notifications at 0 s, 4 s and 9 s. The first alerts and arms the
        // reset, the second is built plain, and the third alerts because the flag was restored at
        // 5 s.
        if (mIsCanRemind) {
            Log.i("通知栏显示loger", "开始发消息了~" + mIsCanRemind);
            mIsCanRemind = false;
            // TimerTask instances are single-use, so any old task is cancelled and a new one
            // created.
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


            // setVibraLED below resets defaults to 0 and re-adds only the enabled hasSound,
            // hasVibrate and hasLED settings, replacing these builder defaults. On this API level
            // the channel's own settings also govern sound and vibration.
            mBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);//默认值无声音
            notify = mBuilder.build();
            setVibraLED(notify, notifyDto.getLedOnMS(), notifyDto.getLedOffMS());
        } else {
            // Inside the quiet window this code adds no alert settings.
            notify = mBuilder.build();
        }

        return notify;
    }

    @Override
    protected void init(Context mContext) {
        super.init(mContext);
        // Held for notifyBar, which posts every notification through it.
        this.mNotificationManager = (NotificationManager) this.mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Hands every NOTIFY_ID constant's id and name to NotifyUtils before anything is posted.
        // The else branch passes PUSH alone.
        INotify.NOTIFY_ID[] yourEnums = INotify.NOTIFY_ID.class.getEnumConstants();
        if (yourEnums != null) {
            for (int i = 0; i < yourEnums.length; i++) {
                //把自己定义的id都注册渠道
                NotifyUtils.createNotificationChannel(mContext, this.mNotificationManager, yourEnums[i].getId(), yourEnums[i].getName());
            }
        } else {
            NotifyUtils.createNotificationChannel(mContext, this.mNotificationManager, INotify.NOTIFY_ID.PUSH.getId(), INotify.NOTIFY_ID.PUSH.getName());
        }
    }

    @Override
    public NotificationManager getNotificationManager() {
        // Null until init has run.
        return mNotificationManager;
    }


    @Override
    public void notifyMessageToBroadcastReceiver(String tickerText,
                                                 int icon,  String contentTitle, String contentText,
                                                 Intent messageIntent, int messageInteneCode, int notificationCode,
                                                 RemoteViews remoteViews) {
        // Delegates with the default 300 ms LED on and off times.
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
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code and
        // Intent, so older notifications sharing them stop working when tapped.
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
        // Silently posts nothing unless a context and Intent exist and at least one installed
        // activity can handle the Intent.
        if (mContext != null && messageIntent != null) {
            PackageManager packageManager = mContext.getPackageManager();
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(
                    messageIntent, 0);
            boolean canResponse = resolveInfos.size() > 0;
            if (canResponse) {
                // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras with
                // this Intent's.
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
    @TargetApi(Build.VERSION_CODES.O)
    private void notifyBar(Context mContext, String tickerText, int icon,
                           String contentTitle, String contentText, int notificationCode,
                           RemoteViews remoteViews, PendingIntent messagePendingIntent,
                           int unknowOnMS, int unknowOffMS) {
        // Only the caller's values go in. createNotification fills in the icon, channel, tap
        // target and LED defaults.
        NotifyDto notifyDto = new NotifyDto();
        notifyDto.setTickerText(tickerText);
        notifyDto.setIcon(icon);
        notifyDto.setContentTitle(contentTitle);
        notifyDto.setContentText(contentText);
        notifyDto.setMessagePendingIntent(messagePendingIntent);
        notifyDto.setContentView(remoteViews);
        notifyDto.setLedOnMS(unknowOnMS);
        notifyDto.setLedOffMS(unknowOffMS);
        // Reposting with the same notificationCode replaces the notification already shown.
        mNotificationManager.notify(notificationCode,
                createNotification(notifyDto));
    }

    /**
     * Applied after build() on the Notification's public fields. It starts from defaults 0, so
     * only the switches inherited from INotify that are enabled take effect.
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
            // Durations come from the DTO, 300/300 by default.
            messageNotification.ledOnMS = unknowOnMS;
            messageNotification.ledOffMS = unknowOffMS;
            // Without FLAG_SHOW_LIGHTS the LED fields above are not used.
            messageNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
        }
    }

    /**
     * Fixed 300 ms on and off for callers that give no LED timing.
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
        // Broadcasts get no resolve check, so the notification is posted whether or not a receiver
        // exists. FLAG_CANCEL_CURRENT replaces any earlier matching PendingIntent.
        PendingIntent messagePendingIntent = PendingIntent.getBroadcast(
                this.mContext, messageInteneCode, messageIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        this.notifyBar(mContext, tickerText, icon, contentTitle, contentText,
                notificationCode, remoteViews, messagePendingIntent,
                unknowOnMS, unknowOffMS);
    }
}
