/*
 * Puts the process in the foreground on every start command by posting an ongoing notification and
 * removes it when the service is destroyed. Tapping the notification opens PendingActivity. On
 * Android 8 and later a channel named after the package is created first, since notifications
 * there need a channel.
 */
package com.zennomex.baselibrary.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.zennomex.baselibrary.activity.PendingActivity;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;

public class ForegroundService extends Service {
    private static final String TAG = "ForegroundService";
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.e(TAG,"onStartCommand");
        //创建构造器
        Notification.Builder builder = new Notification.Builder(Hippius.getApplicationContext());

        //获取管理器
        NotificationManager notificationManager = (NotificationManager)Hippius.getApplicationContext().getSystemService(NOTIFICATION_SERVICE);

        //获取PendingIntent
        Intent mainIntent = new Intent(Hippius.getApplicationContext(), PendingActivity.class);
        // Request code 0 with no flags, so repeated starts get the same PendingIntent for
        // PendingActivity.
        PendingIntent mainPendingIntent = PendingIntent.getActivity(Hippius.getApplicationContext(), 0, mainIntent, 0);

        //设置参数
        builder.setContentIntent(mainPendingIntent)
                .setContentTitle("在线中")           //标题
                .setSmallIcon(Utils.getDrawableResId("ic_launcher",Hippius.getApplicationContext()))  //小图标
                .setContentText("应用在线中，重要消息不错过")       //内容
                .setAutoCancel(false)//点击通知后不自动删除通知
                //如果要在activity中销毁通知，其NotificationManager调用cancle(id)方法，id为通知的唯一标识，int类型。
                .setWhen(System.currentTimeMillis());

        // Channel id and builder channel id must match; both use the package name. Creating a
        // channel that already exists leaves it as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel mChannel = new NotificationChannel(Hippius.getApplicationContext().getPackageName(), "hippius",
                    NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(mChannel);
            builder.setChannelId(Hippius.getApplicationContext().getPackageName());
        }
        //创建通知
        Notification notification = builder.build();
        // Replaces all defaults with sound only, so no default vibration or lights.
        notification.defaults =  Notification.DEFAULT_SOUND;
        // A fixed id 11, so each new start command replaces the same notification rather than
        // adding one.
        startForeground(11, notification);

        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        // Passing true also removes the notification when the service stops.
        stopForeground(true);
        super.onDestroy();
    }
}
