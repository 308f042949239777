/*
 * Runs firmware updates as a subclass of the Nordic DFU base service and adds only setup around
 * it. On Android 8.0 and later, onCreate creates a low-importance notification channel. It then
 * puts the service in the foreground with a placeholder notification under ID 1. Tapping that
 * notification, or the base service's own, opens DfuNotificationActivity, which closes itself at
 * once.
 */
package com.melrelix.semi.sdk.ota;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * DFU 升级服务
 * <p>
 * 继承 {@link no.nordicsemi.android.dfu.DfuBaseService}，
 * 产品需在 AndroidManifest.xml 中注册此 Service 及 {@link DfuNotificationActivity}。
 * </p>
 */
public class DfuService extends DfuBaseService {

    private static final String CHANNEL_ID = "dfu_channel";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        // Channel creation and the foreground start happen only on API 26 and later; older
        // versions keep the base behaviour unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundWithDummyNotification();
        }
    }

    /**
     * 配置通知点击后的 Activity
     * <p>
     * 当用户点击 OTA 升级通知时，跳转到此 Activity。
     * </p>
     *
     * @return Activity 类
     */
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return DfuNotificationActivity.class;
    }

    /**
     * Android 8.0+ 上创建通知渠道并以占位通知启动前台服务
     */
    private void startForegroundWithDummyNotification() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        try {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                NotificationChannel channel = new NotificationChannel(
                        CHANNEL_ID,
                        "DFU Service",
                        NotificationManager.IMPORTANCE_LOW);
                channel.setDescription("Device Firmware Update");
                manager.createNotificationChannel(channel);
            }
            Intent intent = new Intent(this, DfuNotificationActivity.class);
            // FLAG_IMMUTABLE is required for PendingIntents in apps targeting Android 12 or later.
            // FLAG_UPDATE_CURRENT makes a repeated call with request code 0 reuse the same
            // PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle("DFU 升级服务")
                    .setContentText("正在准备升级...")
                    .setSmallIcon(android.R.drawable.stat_sys_upload)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true);
            startForeground(NOTIFICATION_ID, notification.build());
        } catch (Exception e) {
            // A failure anywhere above is only printed, so the service keeps running without
            // foreground status.
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isDebug() {
        // Returns true in every build, so the base service always runs with its debug flag on.
        return true;
    }

}
