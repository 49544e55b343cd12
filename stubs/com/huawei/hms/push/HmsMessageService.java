// Stand-in for HMS Push's service base: HMS isn't here, so a message arrives as an intent to this
// service (action com.huawei.push.action.MESSAGING_EVENT, extras "message_id" and "data") and a
// new token as action NEW_TOKEN with extra "token".
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Every callback here has an empty body; onStartCommand calls only the Bundle form of onNewToken
 * (with an empty Bundle), logs any exception a callback throws, then stops for that start id.
 */
public abstract class HmsMessageService extends Service {
    public static final String ACTION_MESSAGE = "com.huawei.push.action.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.huawei.push.action.NEW_TOKEN";

    public void onMessageReceived(RemoteMessage message) throws Exception {
    }

    public void onNewToken(String token) {
    }

    public void onNewToken(String token, Bundle params) {
    }

    public void onTokenError(Exception exception) {
    }

    public void onTokenError(Exception exception, Bundle params) {
    }

    public void onMessageSent(String message) {
    }

    public void onSendError(String message, Exception exception) {
    }

    public void onMessageDelivered(String message, Exception exception) {
    }

    public void onDeletedMessages() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && ACTION_MESSAGE.equals(intent.getAction())) {
                onMessageReceived(new RemoteMessage(intent.getStringExtra("message_id"), intent.getStringExtra("data")));
            } else if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra("token"), new Bundle());
            }
        } catch (Exception e) {
            android.util.Log.e("HmsMessageService", "message failed", e);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
