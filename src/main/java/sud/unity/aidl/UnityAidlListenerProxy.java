package sud.unity.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the listener callbacks; transaction codes 1 to 3 must match what the listener's
 * server side expects.
 */
public final class UnityAidlListenerProxy implements UnityAidlListener
{
    /**
     * Must be set before any call, or each method throws NullPointerException.
     */
    public IBinder remote;

    public final IBinder asBinder()
    {
        return remote;
    }

    public final void onAppCustomCommandEventCallback(long id, String command, String data)
        throws RemoteException
    {
        Parcel parcelWriteer = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try
        {
            parcelWriteer.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlListener");
            parcelWriteer.writeLong(id);
            parcelWriteer.writeString(command);
            parcelWriteer.writeString(data);
            // Flags 0 makes the call synchronous, so readException can rethrow an error raised on
            // the far side.
            remote.transact(3, parcelWriteer, parcel2, 0);
            parcel2.readException();
        }
        finally{
            // Both parcels are recycled even when transact or readException throws.
            parcel2.recycle();
            parcelWriteer.recycle();
        }
    }

    public final void onGameCustomCommand(long id, String first, String second, String third, String fourth)
        throws RemoteException
    {
        Parcel parcelWriteer = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try
        {
            parcelWriteer.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlListener");
            parcelWriteer.writeLong(id);
            parcelWriteer.writeString(first);
            parcelWriteer.writeString(second);
            parcelWriteer.writeString(third);
            parcelWriteer.writeString(fourth);
            remote.transact(2, parcelWriteer, parcel2, 0);
            parcel2.readException();
        }finally {
            parcel2.recycle();
            parcelWriteer.recycle();
        }

    }

    public final void onReady()
        throws RemoteException
    {
        Parcel parcelWriteer = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try
        {
            parcelWriteer.writeInterfaceToken("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlListener");
            remote.transact(1, parcelWriteer, parcel2, 0);
            parcel2.readException();

        }finally {
            parcel2.recycle();
            parcelWriteer.recycle();
        }

    }
}
