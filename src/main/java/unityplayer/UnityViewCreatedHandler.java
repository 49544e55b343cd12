package unityplayer;

import android.content.Context;

import sud.unity.aidl.SudUnityPlayer;

/**
 * Hands the created player, set up for this context and config, to its callback.
 */
public final class UnityViewCreatedHandler implements OnUnityViewCreatedListener {
    public interface Callback {
        void onUnityPlayerCreated(SudUnityPlayer player);
    }

    public final Context context;
    public final UnityConfig unityConfig;
    public final Callback callback;

    public UnityViewCreatedHandler(Context context, UnityConfig unityConfig, Callback callback) {
        this.context = context;
        this.unityConfig = unityConfig;
        this.callback = callback;
    }
}
