package app.push2;

import android.app.Application;
import android.content.Context;

import app.pushrequest.PushRequest;

/**
 * Yields a push token for a PushRequest as an untyped Object, and hooks Application setup.
 */
public interface PushProvider {
    Object getPushToken(Context demoActivity, PushRequest pushRequest);

    void supportCommonActivityMgrInit(Application application);
}
