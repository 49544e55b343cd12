/*
 * Client-side binder proxy for the player service: each call packs the interface token and its
 * arguments into a data Parcel, sends it through remote.transact with a numeric code, then reads
 * the reply. The code numbers and write order here must match what UnityAidlStub.onTransact reads
 * for the same code, or the far side reads the wrong fields. Calls wait for the reply because flag
 * 0 is passed instead of FLAG_ONEWAY, and both Parcels are recycled in finally even when an
 * exception is thrown.
 */
package sud.unity.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

public final class UnityAidlProxy implements UnityAidlInterface
{
    /**
     * Binder of the service; it must be assigned before any call, as every transaction method uses
     * it without a null check.
     */
    public IBinder remote;

    public final IBinder asBinder()
    {
        return remote;
    }

    public final void addListener(UnityAidlListener listener)
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            android.os.IBinder iBinder;
            // A null listener is sent as a null binder, and the stub then passes null to
            // addListener.
            if(listener != null)
                iBinder = listener.asBinder();
            else
                iBinder = null;
            data.writeStrongBinder(iBinder);
            // FLAGS_NONE is 0, so this is code 9, which the stub routes to addListener; every call
            // here uses the same sum form with a flag of 0.
            remote.transact(UnityAidlStub.FLAGS_NONE + 9, data, reply, UnityAidlStub.FLAGS_NONE);
            // Throws here if the service wrote an exception to the reply instead of
            // writeNoException.
            reply.readException();
        }finally {
            reply.recycle();
            data.recycle();
        }

    }

    public final void destroyMG()
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            // Code 14 reaches destroyMG in the stub and carries nothing but the token.
            remote.transact(UnityAidlStub.FLAGS_NONE + 14, data, reply, UnityAidlStub.FLAGS_NONE);
            reply.readException();
        }finally {
            reply.recycle();
            data.recycle();
        }

    }

    public final boolean injectKeyEvent(KeyEvent event)
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            boolean flag;
            data.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            // Writes 1 then the event, or 0 alone for null; the stub reads this int first and
            // parses a KeyEvent only when it is nonzero, so null arrives on the far side as null.
            if(event != null)
            {
                data.writeInt(1);
                event.writeToParcel(data, 0);
            } else
            {
                data.writeInt(0);
            }
            remote.transact(UnityAidlStub.FLAGS_NONE + 12, data, reply, UnityAidlStub.FLAGS_NONE);
            reply.readException();
            // The stub writes its result as 1 or 0 after writeNoException; any nonzero value
            // counts as handled.
            flag = reply.readInt() != 0;
            return flag;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public final boolean injectMotionEvent(MotionEvent event)
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            boolean flag;
            data.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            if(event != null)
            {
                data.writeInt(1);
                event.writeToParcel(data, 0);
            } else
            {
                data.writeInt(0);
            }
            // Same presence-marker layout as injectKeyEvent; code 11 reaches injectMotionEvent.
            remote.transact(UnityAidlStub.FLAGS_NONE + 11, data, reply, UnityAidlStub.FLAGS_NONE);
            reply.readException();
            flag = reply.readInt() != 0;
            return flag;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public final boolean isReady()
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            // Code 1 sends no arguments; the reply holds one int, nonzero meaning ready.
            remote.transact(UnityAidlStub.FLAGS_NONE + 1, data, reply, UnityAidlStub.FLAGS_NONE);
            reply.readException();
            boolean flag = reply.readInt() != 0;
            return flag;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public final void pause()
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            // Code 6 is pause in the stub; like start (4) and resume (5) it sends only the token.
            remote.transact(UnityAidlStub.FLAGS_NONE + 6, data, reply, UnityAidlStub.FLAGS_NONE);
            reply.readException();
        }finally {
            reply.recycle();
            data.recycle();
        }

    }

    public final void removeListener(UnityAidlListener listener)
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            android.os.IBinder iBinder;
            if(listener != null)
                iBinder = listener.asBinder();
            else
                iBinder = null;
            data.writeStrongBinder(iBinder);
            // Code 8 reaches removeListener; the binder is written the same way as in addListener,
            // including the null case.
            remote.transact(UnityAidlStub.FLAGS_NONE + 8, data, reply, UnityAidlStub.FLAGS_NONE);
            reply.readException();
        }finally {
            reply.recycle();
            data.recycle();
        }

    }

    public final void resume()
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            remote.transact(UnityAidlStub.FLAGS_NONE + 5, data, reply, UnityAidlStub.FLAGS_NONE);
            reply.readException();
        }finally {
            reply.recycle();
            data.recycle();
        }

    }

    public final void sendCustomCommand(String objectName, String methodName, String message)
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            // the first argument is always sent as "SudMGSDK"
            data.writeString("SudMGSDK");
            // Method name and message follow as the second and third strings, in the order the
            // stub reads them for code 10.
            data.writeString(methodName);
            data.writeString(message);
            remote.transact(UnityAidlStub.FLAGS_NONE + 10, data, reply, UnityAidlStub.FLAGS_NONE);
            reply.readException();
        }finally {
            reply.recycle();
            data.recycle();
        }

    }

    public final void sendMessage(String message)
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            data.writeString(message);
            // Code 2 carries one string, read back by the stub with readString.
            remote.transact(UnityAidlStub.FLAGS_NONE + 2, data, reply, UnityAidlStub.FLAGS_NONE);
            reply.readException();
        }finally {
            reply.recycle();
            data.recycle();
        }

    }

    public final void setFocus(boolean focused)
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            // Booleans travel as int 1 or 0, and the stub treats any nonzero int as true; code 7
            // is setFocus.
            data.writeInt(focused ? 1 : 0);
            remote.transact(UnityAidlStub.FLAGS_NONE + 7, data, reply, UnityAidlStub.FLAGS_NONE);
            reply.readException();
        }finally {
            reply.recycle();
            data.recycle();
        }

    }

    public final void setMuted(boolean muted)
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            data.writeInt(muted ? 1 : 0);
            // Code 13 is setMuted, with the same 1 or 0 encoding as setFocus.
            remote.transact(UnityAidlStub.FLAGS_NONE + 13, data, reply, UnityAidlStub.FLAGS_NONE);
            reply.readException();
        }finally {
            reply.recycle();
            data.recycle();
        }

    }

    public final void setSurface(Surface surface)
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            // A null surface is sent as a lone 0, which the stub turns back into a null Surface;
            // otherwise 1 comes before the surface data.
            if(surface != null)
            {
                data.writeInt(1);
                surface.writeToParcel(data, 0);
            } else
            {
                data.writeInt(0);
            }
            remote.transact(UnityAidlStub.FLAGS_NONE + 3, data, reply, UnityAidlStub.FLAGS_NONE);
            reply.readException();
        }finally {
            reply.recycle();
            data.recycle();
        }

    }

    public final void start()
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            // Code 4 reaches start in the stub.
            remote.transact(UnityAidlStub.FLAGS_NONE + 4, data, reply, UnityAidlStub.FLAGS_NONE);
            reply.readException();
        }finally {
            reply.recycle();
            data.recycle();
        }

    }
}
