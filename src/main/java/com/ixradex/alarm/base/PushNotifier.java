/*
 * Receives batches of system push messages through the event interfaces and keeps them both in a
 * static in-memory list and in the LocalPushCache. It then either asks the cache to refresh the
 * open list screen or posts a status-bar notification. onPushMessageArrive drives this flow, and
 * showNotification builds the notification from the first push of the batch via buildContentText
 * and buildNotification. onFetchPushCache replays every push held in memory to the cache's
 * listeners. The context given to the constructor must be the IxradexApplication instance, because
 * it is cast back to read the foreground flag.
 */
package com.ixradex.alarm.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ixradex.alarm.R;
import com.ixradex.alarm.activity.MainActivity;
import com.ixradex.alarm.activity.SearchInfoActivity;
import com.ixradex.alarm.controller.LocalPushCache;
import com.ixradex.alarm.event.EventFetchPushCache;
import com.ixradex.alarm.event.EventHandler;
import com.ixradex.alarm.event.EventPushMessageArrive;
import com.ixradex.alarm.model.SystemPushInfo;
import com.ixradex.alarm.util.CommonUtils;
import com.ixradex.alarm.util.Logger;
import com.ixradex.alarm.util.StatusFormatter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * @function: 用于处理系统通知消息
 */
public class PushNotifier extends EventHandler implements EventFetchPushCache,EventPushMessageArrive {
    /**
     * Reused by buildContentText, which clears it before each message.
     */
    private StringBuffer sb      = new StringBuffer();

    private Context context;
    private NotificationManager notificationManager;
    private LocalPushCache pushCache;
    private Bitmap largeIcon;

    // Host	                                     number of the host
    // Loop / Water Sensor Id/Gas Sensor/FireDisc	number of the loop
    // Address/Smoke Sensor Id/	Temperature Sensor	 number of the alarm point
    // Zone                                       zone number
    /* 主机，回路号，地址，防区 */
    private static List<SystemPushInfo> pendingPushes = new LinkedList<>();
    /** The channel the notifications are posted on (Android 8.0 and up). */
    private static final String CHANNEL_ID = "ixradex_channel_id";

    public PushNotifier(Context context) {
        super(context);
        this.context = context;
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        pushCache = LocalPushCache.getInstance(context);
    }

    @Override
    public void onPushMessageArrive(ArrayList<SystemPushInfo> pushList) {
        Logger.info("receive push message");
        // A null or empty batch is ignored: nothing is stored or shown.
        if (pushList == null || pushList.size() == 0) {
            return;
        }
        /** store into memory */
        pendingPushes.addAll(0, pushList);

        /** store into local push cache */
        IxradexApplication app = (IxradexApplication)context;
        // Just before this, the batch is inserted at the front of the static pendingPushes list,
        // so memory holds the newest batches first. Nothing in this class removes entries.
        pushCache.savePushList(pushList);
        /** if activity is running, send notification to refresh UI, otherwise, show notification */
        boolean searchOnTop = CommonUtils.isTopActivity(context, SearchInfoActivity.class.getName());
        boolean mainOnTop = CommonUtils.isTopActivity(context, MainActivity.class.getName());
        // The batch goes to the cache listeners with false only when MainActivity or
        // SearchInfoActivity is on top and the foreground flag is set. In every other case a
        // notification is posted, including when one of those screens is on top but the flag is
        // unset.
        if ((CommonUtils.isTopActivity(context, MainActivity.class.getName())
                ||CommonUtils.isTopActivity(context, SearchInfoActivity.class.getName())
                )
                && app.isForeground()){
            pushCache.notifyRefreshPushList(pushList, false);
        } else {
            showNotification(pushList);
        }
    }

    /** display system push notification in notification bar */
    private void showNotification(ArrayList<SystemPushInfo> pushList) {
        /** create new intent */
        Intent intent = MainActivity.createSystemPushIntent(context, pushList);

        /** create pending intent */
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String title = context.getString(R.string.text_push_title);
        // Only the first push of the batch supplies the text; the batch size is passed on as the
        // notification number.
        SystemPushInfo pushInfo = pushList.get(0);
        // In the buildNotification call below, the localized push title becomes the ticker, this
        // warning description the content title, and the location text the content text.
        String content = StatusFormatter.describeWarningMessage(context, pushInfo.eventType, pushInfo.eventValue);

        String text = buildContentText(context, pushInfo.addId, pushInfo.hid, pushInfo.loopId, pushInfo.zoneId_X, pushInfo.eventType);

        /** build a notification */
        Notification notification = buildNotification(title, content, text, pendingIntent, pushList.size());

        // Android 8.0 创建通知渠道
        if (Build.VERSION.SDK_INT >= 26)
        {
            // Runs on every notification on API 26 and above; the system keeps a single channel
            // per id.
            String channelId = CHANNEL_ID ;
            String channelNm = "ixradex_channel_name" ;
            int importance = android.app.NotificationManager.IMPORTANCE_DEFAULT ;
            NotificationChannel mChannel = new NotificationChannel(channelId, channelNm,importance) ;
            mChannel.canBypassDnd();//可否绕过，请勿打扰模式
            mChannel.enableLights(true);//闪光
            mChannel.setLockscreenVisibility(-1);//锁屏显示通知
            mChannel.setLightColor(Color.RED);//指定闪光是的灯光颜色。
            mChannel.canShowBadge();//桌面launcher消息角标的功能
            mChannel.enableVibration(true);//是否可以震动
            mChannel.getAudioAttributes(); //获取系统通知响铃声音配置
            mChannel.getGroup();//获取通知渠道组
            mChannel.setBypassDnd(true);//设置可绕过，请勿打扰模式，
            mChannel.setVibrationPattern(new long[]{100, 100, 200});//震动的模式，震3次，第一次100，第二次100，第三次200毫秒
            mChannel.shouldShowLights();//检测是否支持闪关

            notificationManager.createNotificationChannel(mChannel) ;
        }

        /** show notification */
        int timeStamp = (int)pushInfo.timeStamp;

        // The timestamp is cast to int and a random 0 to 8 is added, so a timestamp of 1000 gives
        // an id from 1000 to 1008. Two pushes with the same timestamp usually, but not always, get
        // different ids and so do not replace each other.
        int id = timeStamp + new Random().nextInt(9);
        notificationManager.notify(id, notification);
    }

    /*
    ticker：显示在状态栏中的滚动文字
    title: Detail View显示标题
    text:Detail View显示内容
     */
    private Notification buildNotification(String ticker, String title, String text, PendingIntent pendingIntent, int number) {
        // Decoded once on first use and kept for later notifications.
        if(largeIcon == null) {
            largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);

        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setTicker(ticker)//显示在状态栏中的滚动文字
                .setDefaults(Notification.DEFAULT_SOUND)//声音
                .setSmallIcon(R.drawable.icon)//通知信息左侧图标
                .setContentTitle(title)//标题
                .setContentText(text)//内容
                .setAutoCancel(true)//点击后清除
                .setLargeIcon(largeIcon)
                .setLights(Color.argb(0,0,255,0), 1000, 1000)  //闪光
                .setNumber(number)
                .setContentIntent(pendingIntent)//点击后发送的pendingIntent
                .build();
    }

    /**
     * 格式化内容字符，内容为"主机:xx; 消防联:xx;点位:xx;防区:xx”
     */
    private String buildContentText(Context ctx, int id, int hid, int loopid, int zone,int iEvent) {
        sb.delete(0, sb.length());

        // Event types 32 to 35 use the host, disk and node labels; every other type uses host,
        // loop, address and zone. For example, event 33 with hid 1, loopid 2 and id 3 gives
        // "<host> : 1; <disk> : 2 ;<node> : 3", with the labels taken from resources.
        if ((iEvent >= 32)
                && (iEvent <= 35)) {
            sb.append(ctx.getString(R.string.host)) // 描述信息
                    .append(" : ").append(hid).append("; ")
                    .append(ctx.getString(R.string.disk))
                    .append(" : ").append(loopid).append(" ;")
                    .append(ctx.getString(R.string.node))
                    .append(" : ").append(id);
        } else {

                // A zone of -1 is printed as an empty value after its label.
                sb.append(ctx.getString(R.string.host)) // 描述信息
                        .append(" : ").append(hid).append("; ")
                        .append(ctx.getString(R.string.loop))
                        .append(" : ").append(loopid).append("; ")
                        .append(ctx.getString(R.string.address))
                        .append(" : ").append(id).append(" ;")
                        .append(ctx.getString(R.string.zone))
                        .append(" : ").append(zone == -1 ? "" : zone)
                        .append(" ;");
        }
        // Returns a copy of the buffer, so the result is not affected when the next call
        // overwrites sb.
        return sb.toString();
    }

    /**
     * 请求分发通知消息到所有已注册的监听器
     */
    @Override
    public void onFetchPushCache() {
        // 从内存中分发，所有监听器触发处理
        pushCache.notifyRefreshPushList(pendingPushes, true);
    }
}
