/*
 * Server-side binder for the player service: a concrete subclass supplies the fourteen
 * UnityAidlInterface methods, and onTransact turns each incoming transaction code into a call on
 * them. For each handled code it checks the interface token, reads arguments in the order
 * UnityAidlProxy writes them, invokes the method, then writes writeNoException and any result. A
 * listener binder from the caller becomes either a local listener object or a new
 * UnityAidlListenerProxy, so the implementation can call back across processes. Codes it does not
 * handle go to Binder's default handling.
 */
package sud.unity.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

public abstract class UnityAidlStub extends Binder implements UnityAidlInterface {
    /**
     * Zero; the proxy adds it to every transaction code and passes it as the transact flags, so
     * each call waits for its reply.
     */
    public static final int FLAGS_NONE = 0;

    @Override
    public final IBinder asBinder() {
        // The stub is its own binder, so returning it is enough to hand the service to a client.
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // INTERFACE_TRANSACTION is the framework's descriptor query; all other codes go through
        // the switch.
        if (code != IBinder.INTERFACE_TRANSACTION) {
            UnityAidlListener listener = null;
            // value starts false and is set to true only in cases 7 and 13 when the read int is
            // nonzero, or by the isReady result in case 1.
            boolean value = false;
            UnityAidlListenerProxy proxy;
            switch (code) {
                default:
                    // Codes outside 1 to 14 go to Binder.onTransact, which handles the framework's
                    // own codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                case 1:
                    // enforceInterface throws SecurityException when the caller wrote a different
                    // descriptor, so a mismatched client fails before any argument is read.
                    data.enforceInterface("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");

                    value = isReady();

                    // writeNoException must come before the result int, because the proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(value ? 1 : 0);
                    return true;
                case 2:
                    data.enforceInterface("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
                    String message = data.readString();
                    sendMessage(message);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
                    Surface surface = null;
                    // Reads the presence marker written by the proxy: 0 means a null surface, any
                    // other value means a Surface follows.
                    if (data.readInt() != 0) {
                        surface = Surface.CREATOR.createFromParcel(data);
                    }
                    setSurface(surface);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
                    start();
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
                    resume();
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
                    pause();
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
                    if (data.readInt() != 0) {
                        value = true;
                    }
                    setFocus(value);
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
                    IBinder iBinder = data.readStrongBinder();
                    if (iBinder != null) {
                        // queryLocalInterface returns an object only when the binder is local and
                        // registered under the listener descriptor; otherwise the binder is
                        // wrapped in a proxy that transacts back to the caller.
                        IInterface iInterface = iBinder.queryLocalInterface("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlListener");
                        if ((iInterface != null) && ((iInterface instanceof UnityAidlListener))) {
                            listener = (UnityAidlListener) iInterface;
                        } else {
                            proxy = new UnityAidlListenerProxy();
                            listener = proxy;
                            proxy.remote = iBinder;
                        }
                    }
                    // A null binder leaves listener null, and removeListener receives null.
                    removeListener(listener);
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
                    IBinder listenerBinder = data.readStrongBinder();
                    if (listenerBinder != null) {
                        // Same unwrapping as case 8; a new UnityAidlListenerProxy is built on each
                        // call, so two calls with the same remote binder give two distinct wrapper
                        // objects.
                        IInterface listenerInterface = listenerBinder.queryLocalInterface("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlListener");
                        if ((listenerInterface != null) && ((listenerInterface instanceof UnityAidlListener))) {
                            listener = (UnityAidlListener) listenerInterface;
                        } else {
                            proxy = new UnityAidlListenerProxy();
                            listener = proxy;
                            proxy.remote = listenerBinder;
                        }
                    }
                    addListener(listener);
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
                    String objectName = data.readString();
                    String methodName = data.readString();
                    // Three strings, read in the order the proxy writes them.
                    String commandMessage = data.readString();
                    sendCustomCommand(objectName, methodName, commandMessage);
                    reply.writeNoException();
                    return true;
                case 11:
                    data.enforceInterface("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
                    MotionEvent motionEvent;
                    if (data.readInt() != 0) {
                        motionEvent = MotionEvent.CREATOR.createFromParcel(data);
                    } else {
                        motionEvent = null;
                    }
                    boolean motionHandled = injectMotionEvent(motionEvent);
                    reply.writeNoException();
                    // The result goes back as 1 or 0 after writeNoException.
                    reply.writeInt(motionHandled ? 1 : 0);
                    return true;
                case 12:
                    data.enforceInterface("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
                    KeyEvent keyEvent;
                    if (data.readInt() != 0) {
                        keyEvent = KeyEvent.CREATOR.createFromParcel(data);
                    } else {
                        keyEvent = null;
                    }
                    boolean keyHandled = injectKeyEvent(keyEvent);
                    reply.writeNoException();
                    reply.writeInt(keyHandled ? 1 : 0);
                    return true;
                case 13:
                    data.enforceInterface("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
                    // Any nonzero int means muted, matching the 1 or 0 the proxy writes.
                    if (data.readInt() != 0) {
                        value = true;
                    }
                    setMuted(value);
                    reply.writeNoException();
                    return true;
                case 14:
                    data.enforceInterface("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
                    // Code 14 carries no arguments beyond the token.
                    destroyMG();
                    reply.writeNoException();
                    return true;
            }
        } else {
            // INTERFACE_TRANSACTION: answer with the interface descriptor
            reply.writeString("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            return true;
        }
    }
}
