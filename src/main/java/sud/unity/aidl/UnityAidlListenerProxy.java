/*
 * Sends listener callbacks across a binder: each method writes the listener interface token and
 * its arguments into a Parcel, calls remote.transact with its own code and flag 0, then rethrows
 * any exception the receiver wrote to the reply. The codes are 1 for onReady, 2 for
 * onGameCustomCommand and 3 for onAppCustomCommandEventCallback, and the receiver must read
 * arguments in the same order. UnityAidlStub creates instances and sets remote when a listener
 * binder comes from another process.
 */
package sud.unity.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class UnityAidlListenerProxy implements UnityAidlListener
{
    /**
     * Set by UnityAidlStub right after construction; a call made before that would dereference
     * null.
     */
    public IBinder remote;

    public final IBinder asBinder()
    {
        return remote;
    }

    public final void onAppCustomCommandEventCallback(long ctxId, String state, String dataJson)
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlListener");
            // ctxId goes first as a long, then the two strings in parameter order.
            data.writeLong(ctxId);
            data.writeString(state);
            data.writeString(dataJson);
            remote.transact(3, data, reply, 0);
            reply.readException();
        }
        finally{
            reply.recycle();
            data.recycle();
        }
    }

    public final void onGameCustomCommand(long ctxId, String msgType, String msgId, String msgContent, String playerId)
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlListener");
            data.writeLong(ctxId);
            data.writeString(msgType);
            data.writeString(msgId);
            data.writeString(msgContent);
            data.writeString(playerId);
            remote.transact(2, data, reply, 0);
            reply.readException();
        }finally {
            reply.recycle();
            data.recycle();
        }

    }

    public final void onReady()
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlListener");
            remote.transact(1, data, reply, 0);
            reply.readException();

        }finally {
            reply.recycle();
            data.recycle();
        }

    }
}
