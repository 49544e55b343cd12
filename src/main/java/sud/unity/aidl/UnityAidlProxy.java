package sud.unity.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

/**
 * Client side of UnityAidlInterface; every method writes the token, then arguments in the order
 * the stub reads them, and waits for the reply.
 */
public final class UnityAidlProxy implements UnityAidlInterface
{
    /**
     * Must be set before any call, or each method throws NullPointerException.
     */
    public IBinder remote;

    public final IBinder asBinder()
    {
        return remote;
    }

    public final void addListener(UnityAidlListener unityaidllistener)
        throws RemoteException
    {
        Parcel parcelRemote_Writer = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try
        {
            parcelRemote_Writer.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            android.os.IBinder iBinder;
            // A null listener is sent as a null binder, which the stub passes on as null.
            if(unityaidllistener != null)
                iBinder = unityaidllistener.asBinder();
            else
                iBinder = null;
            parcelRemote_Writer.writeStrongBinder(iBinder);
            // FLAGS_NONE is 0, so the code here is 9 and the call waits for a reply.
            remote.transact(UnityAidlStub.FLAGS_NONE + 9, parcelRemote_Writer, parcel1, UnityAidlStub.FLAGS_NONE);
            parcel1.readException();
        }finally {
            parcel1.recycle();
            parcelRemote_Writer.recycle();
        }

    }

    public final void destroyMG()
        throws RemoteException
    {
        Parcel parcelRemote_Writer = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try
        {
            parcelRemote_Writer.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            remote.transact(UnityAidlStub.FLAGS_NONE + 14, parcelRemote_Writer, parcel1, UnityAidlStub.FLAGS_NONE);
            parcel1.readException();
        }finally {
            parcel1.recycle();
            parcelRemote_Writer.recycle();
        }

    }

    public final boolean injectKeyEvent(KeyEvent keyevent)
        throws RemoteException
    {
        Parcel parcelRemote_Writer = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try
        {
            boolean flag;
            parcelRemote_Writer.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            // An int 1 or 0 tells the stub whether an event follows.
            if(keyevent != null)
            {
                parcelRemote_Writer.writeInt(1);
                keyevent.writeToParcel(parcelRemote_Writer, 0);
            } else
            {
                parcelRemote_Writer.writeInt(0);
            }
            remote.transact(UnityAidlStub.FLAGS_NONE + 12, parcelRemote_Writer, parcel1, UnityAidlStub.FLAGS_NONE);
            // A remote exception is rethrown before the result int is read.
            parcel1.readException();
            flag = parcel1.readInt() != 0;
            return flag;
        }
        finally
        {
            parcel1.recycle();
            parcelRemote_Writer.recycle();
        }
    }

    public final boolean injectMotionEvent(MotionEvent motionevent)
        throws RemoteException
    {
        Parcel parcelRemote_Writer = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try
        {
            boolean flag;
            parcelRemote_Writer.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            if(motionevent != null)
            {
                parcelRemote_Writer.writeInt(1);
                motionevent.writeToParcel(parcelRemote_Writer, 0);
            } else
            {
                parcelRemote_Writer.writeInt(0);
            }
            remote.transact(UnityAidlStub.FLAGS_NONE + 11, parcelRemote_Writer, parcel1, UnityAidlStub.FLAGS_NONE);
            parcel1.readException();
            flag = parcel1.readInt() != 0;
            return flag;
        }
        finally
        {
            parcel1.recycle();
            parcelRemote_Writer.recycle();
        }
    }

    public final boolean isReady()
        throws RemoteException
    {
        Parcel parcelRemote_Writer = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try
        {
            parcelRemote_Writer.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            remote.transact(UnityAidlStub.FLAGS_NONE + 1, parcelRemote_Writer, parcel1, UnityAidlStub.FLAGS_NONE);
            parcel1.readException();
            boolean flag = parcel1.readInt() != 0;
            return flag;
        }
        finally
        {
            parcel1.recycle();
            parcelRemote_Writer.recycle();
        }
    }

    public final void pause()
        throws RemoteException
    {
        Parcel parcelRemote_Writer = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcelRemote_Writer.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            remote.transact(UnityAidlStub.FLAGS_NONE + 6, parcelRemote_Writer, parcel1, UnityAidlStub.FLAGS_NONE);
            parcel1.readException();
        }finally {
            parcel1.recycle();
            parcelRemote_Writer.recycle();
        }

    }

    public final void removeListener(UnityAidlListener unityaidllistener)
        throws RemoteException
    {
        Parcel parcelRemote_Writer = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcelRemote_Writer.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            android.os.IBinder iBinder;
            if(unityaidllistener != null)
                iBinder = unityaidllistener.asBinder();
            else
                iBinder = null;
            parcelRemote_Writer.writeStrongBinder(iBinder);
            remote.transact(UnityAidlStub.FLAGS_NONE + 8, parcelRemote_Writer, parcel1, UnityAidlStub.FLAGS_NONE);
            parcel1.readException();
        }finally {
            parcel1.recycle();
            parcelRemote_Writer.recycle();
        }

    }

    public final void resume()
        throws RemoteException
    {
        Parcel parcelRemote_Writer = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try
        {
            parcelRemote_Writer.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            remote.transact(UnityAidlStub.FLAGS_NONE + 5, parcelRemote_Writer, parcel1, UnityAidlStub.FLAGS_NONE);
            parcel1.readException();
        }finally {
            parcel1.recycle();
            parcelRemote_Writer.recycle();
        }

    }

    public final void sendCustomCommand(String objectName, String methodName, String message)
        throws RemoteException
    {
        Parcel parcelRemote_Writer = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcelRemote_Writer.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            // the first argument is always sent as "SudMGSDK"
            parcelRemote_Writer.writeString("SudMGSDK");
            parcelRemote_Writer.writeString(methodName);
            parcelRemote_Writer.writeString(message);
            remote.transact(UnityAidlStub.FLAGS_NONE + 10, parcelRemote_Writer, parcel1, UnityAidlStub.FLAGS_NONE);
            parcel1.readException();
        }finally {
            parcel1.recycle();
            parcelRemote_Writer.recycle();
        }

    }

    public final void sendMessage(String s)
        throws RemoteException
    {
        Parcel parcelRemote_Writer = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcelRemote_Writer.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            parcelRemote_Writer.writeString(s);
            remote.transact(UnityAidlStub.FLAGS_NONE + 2, parcelRemote_Writer, parcel1, UnityAidlStub.FLAGS_NONE);
            parcel1.readException();
        }finally {
            parcel1.recycle();
            parcelRemote_Writer.recycle();
        }

    }

    public final void setFocus(boolean flag)
        throws RemoteException
    {
        Parcel parcelRemote_Writer = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try
        {
            parcelRemote_Writer.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            // Booleans travel as 1 or 0.
            parcelRemote_Writer.writeInt(flag ? 1 : 0);
            remote.transact(UnityAidlStub.FLAGS_NONE + 7, parcelRemote_Writer, parcel1, UnityAidlStub.FLAGS_NONE);
            parcel1.readException();
        }finally {
            parcel1.recycle();
            parcelRemote_Writer.recycle();
        }

    }

    public final void setMuted(boolean flag)
        throws RemoteException
    {
        Parcel parcelRemote_Writer = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try
        {
            parcelRemote_Writer.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            parcelRemote_Writer.writeInt(flag ? 1 : 0);
            remote.transact(UnityAidlStub.FLAGS_NONE + 13, parcelRemote_Writer, parcel1, UnityAidlStub.FLAGS_NONE);
            parcel1.readException();
        }finally {
            parcel1.recycle();
            parcelRemote_Writer.recycle();
        }

    }

    public final void setSurface(Surface surface)
        throws RemoteException
    {
        Parcel parcelRemote_Writer = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcelRemote_Writer.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            if(surface != null)
            {
                parcelRemote_Writer.writeInt(1);
                surface.writeToParcel(parcelRemote_Writer, 0);
            } else
            {
                parcelRemote_Writer.writeInt(0);
            }
            remote.transact(UnityAidlStub.FLAGS_NONE + 3, parcelRemote_Writer, parcel1, UnityAidlStub.FLAGS_NONE);
            parcel1.readException();
        }finally {
            parcel1.recycle();
            parcelRemote_Writer.recycle();
        }

    }

    public final void start()
        throws RemoteException
    {
        Parcel parcelRemote_Writer = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcelRemote_Writer.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
            remote.transact(UnityAidlStub.FLAGS_NONE + 4, parcelRemote_Writer, parcel1, UnityAidlStub.FLAGS_NONE);
            parcel1.readException();
        }finally {
            parcel1.recycle();
            parcelRemote_Writer.recycle();
        }

    }
}
