/*
 * Runs a foreground service whose notification names the room the user is in, built from a channel
 * id and a room name passed as intent extras. onStartCommand reads both extras and stops that
 * start if either is missing. Otherwise it builds the notification from the app icon, an optional
 * notification icon and the app label, all cached in static fields, plus a pending intent that
 * relaunches the app. It enters the foreground through ForegroundHelper on API 30 and up, or
 * through startForeground with id 1 below that; on API 31 and up a failure is logged and the
 * service stops. Removing the task, destroying the service or a timeout each stop it.
 */
package com.lorrovia.flutter.module.room.module_room.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.LifecycleService;

import foreground.ForegroundHelper;

import notification.NotificationBuilder;

import text.TextChecks;

public final class RoomService extends LifecycleService {

    @Override
    public final void onDestroy() {
        super.onDestroy();
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Both extras are read null-safely because a sticky restart can deliver a null intent.
        final String androidNotificationChannel = intent != null ? intent.getStringExtra("androidNotificationChannel") : null;
        final String roomName = intent != null ? intent.getStringExtra("roomName") : null;
        Log.d("RoomService", "onStartCommand "
                + "androidNotificationChannel:" + androidNotificationChannel
                + " roomName:" + roomName
        );
        if (androidNotificationChannel == null || roomName == null) {
            // Stopping with startId ends the service only if no later start request has arrived
            // since.
            stopSelf(startId);
        } else {
            Log.d("RoomService", "notification "
                    + "androidNotificationChannel:" + androidNotificationChannel
                    + " roomName:" + roomName
            );
            final NotificationBuilder notificationBuilder = new NotificationBuilder(this, androidNotificationChannel);
            final int iconAppRes = getIconAppRes(this);
            // A resource id of 0 means the icon lookup failed, so no large icon is set.
            if (iconAppRes != 0) notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), iconAppRes));
            final Integer iconAppNotificationRes = getIconAppNotificationRes();
            // The small icon is overridden only when a value was stored in the static field
            // beforehand.
            if(iconAppNotificationRes != null) notificationBuilder.notification.icon = iconAppNotificationRes;
            notificationBuilder.ongoing = false;
            final String appName = getAppName(this);
            // appName may still be null here if the label lookup failed.
            notificationBuilder.notification.tickerText = NotificationBuilder.wrapText(appName);
            notificationBuilder.contentText = NotificationBuilder.wrapText("in the room");
            notificationBuilder.contentTitle = NotificationBuilder.wrapText(roomName);
            final Intent appLaunchIntent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
            final int sdkInt = Build.VERSION.SDK_INT;
            // Request code 0 with FLAG_UPDATE_CURRENT reuses and refreshes any earlier pending
            // intent from this service, and FLAG_IMMUTABLE is required for pending intents from
            // API 31 on.
            final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, appLaunchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.contentIntent = pendingIntent;
            // From API 31 on, entering the foreground can be refused and throw, so the error is
            // caught and the service removes its notification and stops instead of crashing.
            if (sdkInt >= 31) {
                try {
                    Log.d("RoomService", "startForeground "
                            + "androidNotificationChannel:" + androidNotificationChannel
                            + " roomName:" + roomName);
                    ForegroundHelper.startForeground(this, notificationBuilder.build());
                } catch (Exception e) {
                    Log.e("RoomService", e.toString());
                    stopForeground(STOP_FOREGROUND_REMOVE);
                    stopSelf();
                }
            } else {
                if (sdkInt >= 30) ForegroundHelper.startForeground(this, notificationBuilder.build());
                else startForeground(1, notificationBuilder.build());
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent that the checks above turn into a stop.
        return START_STICKY;
    }

    @Override
    public final void onTimeout(int startId) {
        // Stops only the start request whose time limit was reached.
        stopSelf(startId);
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Swiping the app away from recents ends the service and its room notification.
        stopSelf();
    }

    /**
     * 0 means not yet resolved; getIconAppRes fills it from the application info on first use.
     */
    public static int iconAppRes = 0;

    /**
     * Cached app label; a null or blank value makes getAppName look it up again.
     */
    public static String appName = null;

    /**
     * Optional small-icon resource set from outside this class; null leaves the notification icon
     * unchanged.
     */
    public static Integer iconAppNotificationRes = null;

    private static String getAppName(final Context context) {
        // Resolves the label resource from the application info; on any failure the previous
        // value, possibly null, is returned.
        if (appName == null || TextChecks.isBlank(appName)) {
            try {
                final PackageManager packageManager = context.getPackageManager();
                final PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                appName = context.getString(packageInfo.applicationInfo.labelRes);
            } catch (Exception ignored) {
            }
        }
        return appName;
    }

    private static int getIconAppRes(final Context context) {
        if (iconAppRes == 0) {
            try {
                // A failure leaves the field at 0, so the lookup is retried on the next call.
                iconAppRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.icon;
            } catch (Exception ignored) {
            }
        }
        return iconAppRes;
    }

    private Integer getIconAppNotificationRes() {
        // Returns the static field as it is; null means no notification icon was configured.
        return iconAppNotificationRes == null ? null : iconAppNotificationRes;
    }
}
