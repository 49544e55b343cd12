/*
 * Subclasses the Unity player so the host can block kill(), send touch, key and generic motion
 * events straight to injectEvent, and swap the Activity and Context that the player and its helper
 * objects hold. The swap writes named fields in place through ReflectUtil: first on the player
 * itself, then on each helper object fetched from the player. A helper whose field is still null
 * when the swap is called is not updated by that call. kill() reaches the engine only after
 * killAllowed has been set to true.
 */
package sud.unity.aidl;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.unity3d.player.AudioVolumeHandler;
import com.unity3d.player.Camera2Wrapper;
import com.unity3d.player.HFPStatus;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.OrientationLockListener;
import com.unity3d.player.UnityPlayer;

import tech.renlefen.mgp.logger.SudLogger;

import app.util2.ReflectUtil;

import app.rominfo.Log2;

    public final class SudUnityPlayer extends UnityPlayer {
        public static final String TAG = ("SudMGP " + SudUnityPlayer.class.getSimpleName());
        /**
         * Gate for kill(); a new instance starts with false, so kill() does nothing until a caller
         * sets this to true.
         */
        public boolean killAllowed;
        /** The application context the host activity gives the player. */
        public Context appContext;
        public SudUnityPlayer(Context context, IUnityPlayerLifecycleEvents iunityplayerlifecycleevents)
        {
            super(context, iunityplayerlifecycleevents);
        }
    @Override
        public final void kill() {
            Log2.log("SudMPUnityPlayer", "SudMPUnityPlayer can kill:" + this.killAllowed);
            SudLogger.d(TAG, "SudMPUnityPlayer can kill:" + this.killAllowed);
            // When the gate is false the superclass teardown is skipped entirely and the call only
            // logs.
            if (this.killAllowed) {
                super.kill();
            }
        }

    @Override
        public final void onConfigurationChanged(Configuration configuration) {
            super.onConfigurationChanged(configuration);
        }

    /**
     * Touch, key and generic motion events all go to injectEvent instead of the view's normal
     * handling, and its result is returned as the handled flag.
     */
    @Override
        public final boolean onGenericMotionEvent(MotionEvent event) {
            return injectEvent(event);
        }

    @Override
        public final boolean onKeyDown(int keyCode, KeyEvent event) {
            return injectEvent(event);
        }

    @Override
        public final boolean onKeyUp(int keyCode, KeyEvent event) {
            return injectEvent(event);
        }

    @Override
        public final boolean onTouchEvent(MotionEvent event) {
            return injectEvent(event);
        }

    /**
     * Points the player at a new Activity by writing UnityPlayer's private mActivity field, then
     * the "b" field of the persistent surface object if the player has one.
     */
    public void setActivityByReflect(Activity activity)
    {
        ReflectUtil.INSTANCE.setContextField(UnityPlayer.class, this, "mActivity", activity);
        Object persistentSurface = ReflectUtil.INSTANCE.getFieldValue(UnityPlayer.class, this, "m_PersistentUnitySurface");
        if (persistentSurface != null) {
            // The field is looked up on the surface object's runtime class, not on a fixed type.
            ReflectUtil.INSTANCE.setContextField(persistentSurface.getClass(), persistentSurface, "b", activity);
        }
    }

    /**
     * Replaces the Context the player and its helpers hold, so later work by them uses the given
     * context.
     */
    public void setContextByReflect(Context context)
    {
        ReflectUtil.INSTANCE.setContextField(UnityPlayer.class, this, "mContext", context);
        // View keeps its own mContext, which getContext() returns, apart from UnityPlayer's field,
        // so both are written.
        ReflectUtil.INSTANCE.setContextField(View.class, this, "mContext", context);
        Object hfpStatus = ReflectUtil.INSTANCE.getFieldValue(UnityPlayer.class, this, "m_HFPStatus");
        if (hfpStatus != null)
        {
            ReflectUtil.INSTANCE.setContextField(HFPStatus.class, hfpStatus, "a", context);
        }
        Object cameraWrapper = ReflectUtil.INSTANCE.getFieldValue(UnityPlayer.class, this, "m_Camera2Wrapper");
        if (cameraWrapper != null)
        {
            ReflectUtil.INSTANCE.setContextField(Camera2Wrapper.class, cameraWrapper, "a", context);
        }
        Object glView = ReflectUtil.INSTANCE.getFieldValue(UnityPlayer.class, this, "mGlView");
        if (glView != null)
        {
            // The GL view is a View too, so its context is set through the View class field.
            ReflectUtil.INSTANCE.setContextField(View.class, glView, "mContext", context);
        }
        Object audioVolumeHandler = ReflectUtil.INSTANCE.getFieldValue(UnityPlayer.class, this, "m_AudioVolumeHandler");
        if (audioVolumeHandler != null)
        {
            // the handler's inner object keeps its own context
            Object handlerInner = ReflectUtil.INSTANCE.getFieldValue(AudioVolumeHandler.class, audioVolumeHandler, "a");
            if (handlerInner != null)
            {
                // The field is looked up on the inner object's runtime class.
                ReflectUtil.INSTANCE.setContextField(handlerInner.getClass(), handlerInner, "a", context);
            }
        }
        Object orientationLockListener = ReflectUtil.INSTANCE.getFieldValue(UnityPlayer.class, this, "m_OrientationLockListener");
        if (orientationLockListener != null)
        {
            ReflectUtil.INSTANCE.setContextField(OrientationLockListener.class, orientationLockListener, "b", context);
        }
    }
}
