package com.valdara.on_audio_query;

import android.app.Activity;
import android.content.Context;
import io.flutter.plugin.common.MethodChannel;
import java.lang.ref.WeakReference;

/** The plugin's context, activity and the result of the call in progress, as the plugin sets them. */
public final class PluginProvider {
    /**
     * Weak references never keep a finished activity or context alive. get() may return null at
     * any time, including before the plugin sets them.
     */
    public static WeakReference<Context> context = new WeakReference<>(null);
    public static WeakReference<Activity> activity = new WeakReference<>(null);
    /**
     * A result that nothing else still holds can vanish, so a reply should check get() for null.
     */
    public static WeakReference<MethodChannel.Result> result = new WeakReference<>(null);

    /** Exception for not initialized context exception */
    public static final class UninitializedPluginProviderException extends Exception {

        /**
         * The message is passed to Exception unchanged and returned by getMessage.
         */
        public UninitializedPluginProviderException(String message) {
            super(message);
        }
    }
}
