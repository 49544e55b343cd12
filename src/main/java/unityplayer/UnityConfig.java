package unityplayer;

import android.content.Context;

import com.unity3d.player.IUnityPlayerLifecycleEvents;

import app.rominfo.Log2;
import sud.unity.aidl.SudUnityPlayer;

/**
 * The shared Unity player and its application context; also the player's lifecycle listener.
 */
public final class UnityConfig implements IUnityPlayerLifecycleEvents {
    public static final String TAG = "SudMGP SudUnityPlayerMgr";
    public static final UnityConfig defaultConfig = new UnityConfig();
    public Context applicationContext;
    public SudUnityPlayer unityPlayer;

    /** The player takes input focus, as a Unity player does once it is shown. */
    public void initUnityPlayer() {
        unityPlayer.requestFocus();
    }

    @Override
    public void onUnityPlayerUnloaded() {
        Log2.log("SudUnityPlayerMgr", "onUnityPlayerUnloaded");
    }

    @Override
    public void onUnityPlayerQuitted() {
        Log2.log("SudUnityPlayerMgr", "onUnityPlayerQuitted");
    }
}
