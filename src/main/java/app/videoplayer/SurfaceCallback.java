/*
 * Relays a SurfaceHolder's created, changed and destroyed events to one target object, with each
 * callback switching on type. The video-player case hands the surface to the target and then calls
 * the target's 䀁 with its texture id. The DorveBexManager case stores the surface, pushes it
 * through callSetSurface, then binds or starts the Unity service. The renderer case tracks whether
 * a surface exists and connects, resizes or stops the FlutterRenderer unless the state is
 * disposed. Both fields are final, so an instance serves one target for its whole life.
 */
package app.videoplayer;

import android.view.SurfaceHolder;

import androidx.fragment.app.u1117_2;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

import tech.renlefen.mgp.logger.SudLogger;

import app.dispatch.SurfaceTarget;

import app.rendering.SurfaceRendererState;

import app.rominfo.Log2;

import app.dorvebex.DorveBexManager;

import sud.unity.aidl.UnityAidlInterface;

/**
 * type fixes what target must be: 0 a VideoPlayerHost that is also a SurfaceTarget and u1117_2, 1
 * a DorveBexManager, anything else a SurfaceRendererState. A mismatch throws ClassCastException
 * on the first callback.
 */
public final class SurfaceCallback implements SurfaceHolder.Callback {
    /**
     * Every callback switches on this value, and any value other than 0 or 1 takes the default
     * branch.
     */
    public final int type;
    public final Object target;

    public SurfaceCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    private final void onSurfaceEvent(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        switch (type) {
            case 0:
                // Size changes are ignored here; the surface handed over in surfaceCreated stays
                // in place.
                return;
            case 1:
                ((DorveBexManager)target).surface = holder.getSurface();
                SudLogger.d(DorveBexManager.logTag, "surfaceChanged：" + ((DorveBexManager)target).surface);
                Log2.log("SudUnityMPBridgeMgr", "surfaceChanged：" + ((DorveBexManager)target).surface);
                // Runs after the field is set, so the target it receives already holds the new
                // surface.
                DorveBexManager.callSetSurface((DorveBexManager) target);
                UnityAidlInterface unityService = ((DorveBexManager)target).unityService;
                String message;
                // start is only tried when a service reference exists; both the null case and a
                // thrown exception end in the single Log2.log below.
                if (unityService != null) {
                    try {
                        unityService.start();
                        // Returning on success skips the error log at the end of this case.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        SudLogger.d(DorveBexManager.logTag, "callOnSurfaceChanged error:" + Log2.stackTraceOf(e));
                        message = "callOnSurfaceChanged error:" + Log2.stackTraceOf(e);
                    }
                } else {
                    message = "callOnSurfaceChanged mBinder is null";
                }
                Log2.log("SudUnityMPBridgeMgr", message);
                return;
            default:
                SurfaceRendererState surfaceRendererState = (SurfaceRendererState) target;
                FlutterRenderer flutterRenderer = surfaceRendererState.flutterRenderer;
                boolean rendererReady = false;
                // Ready only when a renderer exists and the state is not disposed; for example,
                // disposed true with a renderer set sends no size.
                if (flutterRenderer != null && !surfaceRendererState.disposed) {
                    rendererReady = true;
                }
                if (rendererReady) {
                    if (flutterRenderer == null) {
                        throw new IllegalStateException("changeSurfaceSize() should only be called when flutterRenderer is non-null.");
                    }
                    // Only width and height reach the engine; format is not used.
                    flutterRenderer.flutterJNI.onSurfaceChanged(width, height);
                }
                return;
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        switch (type) {
            case 0:
                ((SurfaceTarget) target).setSurface(holder.getSurface());
                u1117_2 surfaceOwner = (u1117_2) target;
                // Passes the target's own texture id together with 1L, after the surface has been
                // set.
                surfaceOwner.䀁(((SurfaceTarget) surfaceOwner).getTextureId(), 1L);
                return;
            case 1:
                ((DorveBexManager)target).surface = holder.getSurface();
                SudLogger.d(DorveBexManager.logTag, "surfaceCreated：" + ((DorveBexManager)target).surface);
                Log2.log("SudUnityMPBridgeMgr", "surfaceCreated：" + ((DorveBexManager)target).surface);
                DorveBexManager.callSetSurface((DorveBexManager) target);
                ((DorveBexManager)target).bindUnityService();
                return;
            default:
                SurfaceRendererState surfaceRendererState = (SurfaceRendererState) target;
                // The flag is set before the check, so the surface is recorded even when no
                // renderer is attached yet.
                surfaceRendererState.surfaceAvailable = true;
                if (surfaceRendererState.flutterRenderer != null && !surfaceRendererState.disposed) {
                    // Connects only for a live renderer; otherwise the surfaceAvailable flag is
                    // the only change.
                    surfaceRendererState.connectSurfaceToRenderer();
                }
                return;
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        switch (type) {
            case 0:
                ((SurfaceTarget) target).setSurface(null);
                return;
            case 1:
                SudLogger.d(DorveBexManager.logTag, "surfaceDestroyed");
                Log2.log("SudUnityMPBridgeMgr", "surfaceDestroyed");
                ((DorveBexManager)target).surface = null;
                DorveBexManager.callSetSurface((DorveBexManager) target);
                return;
            default:
                SurfaceRendererState surfaceRendererState = (SurfaceRendererState) target;
                // Cleared before the renderer check, so the flag drops even when no renderer is
                // attached.
                surfaceRendererState.surfaceAvailable = false;
                FlutterRenderer flutterRenderer = surfaceRendererState.flutterRenderer;
                if (flutterRenderer != null && !surfaceRendererState.disposed) {
                    if (flutterRenderer == null) {
                        throw new IllegalStateException("disconnectSurfaceFromRenderer() should only be called when flutterRenderer is non-null.");
                    }
                    // Rendering stops only for a renderer that exists and is not disposed.
                    flutterRenderer.stopRenderingToSurface();
                }
                return;
        }
    }
}
