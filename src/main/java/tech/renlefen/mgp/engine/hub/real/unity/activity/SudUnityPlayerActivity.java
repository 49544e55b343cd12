/*
 * Creates one shared Unity player whose native libraries load from a directory passed in the
 * launching intent, hands that player to a pending listener, and then sends its own task to the
 * background. The static fields carry state between launches: the listener has to be set before
 * the activity starts, and it is cleared after one handoff. Apart from onCreate, the lifecycle
 * callbacks only log.
 */
package tech.renlefen.mgp.engine.hub.real.unity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.SurfaceView;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import tech.renlefen.mgp.logger.SudLogger;

import unityplayer.UnityViewCreatedHandler;
import unityplayer.UnityConfig;
import unityplayer.OnUnityViewCreatedListener;
import sud.unity.aidl.SudUnityPlayer;

import app.util2.ReflectUtil;

import app.rominfo.Log2;

public class SudUnityPlayerActivity extends Activity {
    private static final String FILE_TAG = "SudUnityPlayerActivity";
    /**
     * Intent extra key whose value is the directory holding the native libraries; if the extra is
     * absent, new File(null) throws NullPointerException, which onCreate catches and logs.
     */
    public static final String LIBRARY_PATH = "SudUnityPlayer-LIBRARYPATH";

    private static final String _TAG = "SudMGP " + FILE_TAG;

    /**
     * Static, so the player outlives this activity instance; once it is set, later onCreate calls
     * skip creation and reuse it.
     */
    public static SudUnityPlayer _unityPlayer;
    /**
     * Read by createUnityPlayer, which creates nothing while this is null; onCreate clears it
     * after delivering the player, so each listener receives at most one player.
     */
    public static OnUnityViewCreatedListener onUnityViewCreatedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SudLogger.d(_TAG, "onCreate");
        Log2.log(FILE_TAG, "onCreate");

        if (_unityPlayer == null) {
            try {
                // Any Throwable here is logged and swallowed; _unityPlayer then stays null and the
                // handoff below is skipped.
                createUnityPlayer();
            } catch (Throwable e) {
                e.printStackTrace();
                Log2.log(FILE_TAG, "发生了错误：" + Log2.getStackTraceString(e));
                SudLogger.e(_TAG, "发生了错误：" + e.getMessage());
            }
        }

        SudUnityPlayer unityPlayer = _unityPlayer;
        if (unityPlayer != null) {
            OnUnityViewCreatedListener listener = onUnityViewCreatedListener;
            if (listener != null) {
                // Hand the created player over to the waiting handler
                UnityViewCreatedHandler handler = (UnityViewCreatedHandler) listener;
                SudLogger.d(UnityConfig.TAG, "onUnityViewCreated:" + unityPlayer);
                Log2.log("SudUnityPlayerMgr", "onUnityViewCreated:" + unityPlayer);
                Context context = handler.context;
                Context applicationContext = context.getApplicationContext();
                UnityConfig unityConfig = handler.unityConfig;
                unityConfig.applicationContext = applicationContext;
                unityConfig.unityPlayer = unityPlayer;
                // Rebinds the player to the handler's context and clears UnityPlayer's mActivity
                // and currentActivity, so the player stops referring to this activity before it is
                // moved to the background.
                unityPlayer.setContextByReflect(context);
                ReflectUtil.INSTANCE.setContextField(UnityPlayer.class, unityConfig.unityPlayer, "mActivity", null);
                UnityPlayer.currentActivity = null;
                // Runs only after the config holds both the player and the application context.
                unityConfig.initUnityPlayer();
                handler.callback.onUnityPlayerCreated(unityConfig.unityPlayer);
                onUnityViewCreatedListener = null;
            }
        }
        // Runs whether or not creation succeeded, pushing the whole task behind other tasks.
        moveTaskToBack(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        SudLogger.d(_TAG, "onStart");
        Log2.log(FILE_TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        SudLogger.d(_TAG, "onStop");
        Log2.log(FILE_TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SudLogger.d(_TAG, "onDestroy");
        Log2.log(FILE_TAG, "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        SudLogger.d(_TAG, "onPause");
        Log2.log(FILE_TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        SudLogger.d(_TAG, "onResume");
        Log2.log(FILE_TAG, "onResume");
    }

    private void createUnityPlayer() throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        if (onUnityViewCreatedListener == null) {
            SudLogger.e(_TAG, "createUnityPlayer listener is null");
            Log2.log(FILE_TAG, "createUnityPlayer listener is null");
            return;
        }

        String libraryPath = getIntent().getStringExtra(LIBRARY_PATH);

        Log2.log(FILE_TAG, "init dynamic so");
        SudLogger.d(_TAG, "init dynamic so");

        // Point native library lookup at the given path while the player is created
        ReflectUtil.INSTANCE.installNativeLibrary(getClassLoader(), new File(libraryPath));
        // nativeLibraryDir is swapped only for the constructor call, so the player resolves its
        // libraries from libraryPath while the app keeps its own directory afterwards.
        ApplicationInfo applicationInfo = getApplicationInfo();
        String nativeLibraryDir = applicationInfo.nativeLibraryDir;
        applicationInfo.nativeLibraryDir = libraryPath;
        try {
            SudUnityPlayer unityPlayer = new SudUnityPlayer(this, UnityConfig.defaultConfig);
            // appContext stays null while the background colour is set to 0 (fully transparent),
            // and is set to the application context only afterwards.
            unityPlayer.appContext = null;
            unityPlayer.setBackgroundColor(0);
            unityPlayer.appContext = getApplicationContext();
            _unityPlayer = unityPlayer;
        } finally {
            // Restored even if the constructor throws.
            applicationInfo.nativeLibraryDir = nativeLibraryDir;
        }

        // The view id is resolved by name at runtime; if no such resource exists, getIdentifier
        // returns 0, no view is found, and the surface setup is skipped.
        int unitySurfaceViewRid = getResources().getIdentifier("unitySurfaceView", "id", getPackageName());
        SurfaceView unitySurfaceView = (SurfaceView) _unityPlayer.findViewById(unitySurfaceViewRid);
        if (unitySurfaceView != null) {
            // A translucent format with the surface kept off the top lets the Unity surface be
            // composited beneath the other views.
            unitySurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            unitySurfaceView.setZOrderOnTop(false);
        }
    }
}
