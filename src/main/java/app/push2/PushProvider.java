package app.push2;

import android.app.Application;
import android.content.Context;

import kotlin.coroutines.Continuation;

/**
 * Yields a push token (a suspend function, as compiled) as an untyped Object, and hooks Application setup.
 */
public interface PushProvider {
    Object getPushToken(Context context, Continuation<Object> continuation);

    void supportCommonActivityMgrInit(Application application);
}
