/*
 * Binder that a separate Unity service process calls into, routing its callbacks to the owning
 * DorveBexManager. onTransact decodes transaction codes 1, 2 and 3 into onReady,
 * onGameCustomCommand and onAppCustomCommandEventCallback, reading arguments in the order the
 * caller wrote them. onReady marks the player ready and pushes the manager's resume, focus and
 * surface state to the service. The two command callbacks arrive on a binder thread and are posted
 * to the UI thread as runnables.
 */
package app.dorvebex;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import tech.renlefen.mgp.base.ThreadUtils;
import tech.renlefen.mgp.logger.SudLogger;

import gamecommand.GameCommandRunnable;

import sud.unity.aidl.UnityAidlListener;

import app.task.TaskRunnable;

import app.rominfo.Log2;

public final class UnityAidlListenerStub extends Binder implements UnityAidlListener {

    public static final int initialCode = 0;

    public final DorveBexManager outerManager;

    public UnityAidlListenerStub(DorveBexManager manager) {
        super();
        outerManager = manager;
        // Registering the descriptor lets a same-process queryLocalInterface return this object
        // directly instead of a proxy.
        attachInterface(this, "tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlListener");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final void onReady() {
        Log2.log("SudUnityMPBridgeMgr", "onUnityCreated");
        SudLogger.d(DorveBexManager.logTag, "onUnityCreated");
        // The ready flag is set before the destroy check, so createUnityPlayer stops resending
        // launch params even after destroy.
        outerManager.isUnityPlayerReady = true;
        // Returns whenever isGameDestroyed is true, leaving the player without resume, focus or
        // surface updates.
        if (!(!outerManager.isGameDestroyed && !outerManager.isGameDestroyed)) {
            return;
        }
        if (outerManager.unityService != null) {
            try {
                // The first exception from the service skips the remaining calls.
                if (outerManager.shouldResumeOnCreate) {
                    outerManager.unityService.resume();
                } else {
                    outerManager.unityService.pause();
                }
                outerManager.unityService.setFocus(outerManager.audioFocusEnabled);
                outerManager.unityService.setSurface(outerManager.surface);
            } catch (Exception exception) {
                exception.printStackTrace();
                return;
            }
        }
    }

    @Override
    public final void onGameCustomCommand(long ctxId, String msgType, String msgId, String msgContent, String playerId) {
        // Binder calls run on a binder thread, so the work is posted to the UI thread where the
        // manager's maps and flags are used.
        ThreadUtils.postUITask(new GameCommandRunnable(this, ctxId, msgType, msgId, msgContent, playerId, 1));
    }

    @Override
    public final void onAppCustomCommandEventCallback(long ctxId, String state, String dataJson) {
        ThreadUtils.postUITask(new TaskRunnable(this, ctxId, state, dataJson, 1));
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                // Rejects a parcel whose interface token does not match this descriptor.
                data.enforceInterface("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlListener");
                onReady();
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlListener");
                // Reads must follow the writer's order: one long, then four strings.
                onGameCustomCommand(data.readLong(), data.readString(), data.readString(), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlListener");
                onAppCustomCommandEventCallback(data.readLong(), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            // Answers interface queries with the descriptor that attachInterface registered.
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlListener");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
